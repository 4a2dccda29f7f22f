/*
 * Checks the AppUtils helpers under Robolectric: reformatting server dates of the form
 * year-month-day, computing age from birth parts, and validating emails.
 */
package com.melverio.samajapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void serverDatesAreShownDayFirstAndSplitIntoTheirParts() {
        // 1990-03-05 is read as year 1990, month 03 and day 05, so the day-first form is
        // 05-03-1990.
        assertEquals("05-03-1990", AppUtils.getDateFormat("1990-03-05"));
        assertEquals("05", AppUtils.getDayDateFormat("1990-03-05"));
        assertEquals("03", AppUtils.getMonthDateFormat("1990-03-05"));
        assertEquals("1990", AppUtils.getYearDateFormat("1990-03-05"));
        // a text that is no date is shown as it came
        assertEquals("", AppUtils.getDateFormat(""));
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyPassed() {
        Calendar born = Calendar.getInstance();
        // A birthdate exactly 30 years ago today gives 30. Moving it one day later means the
        // birthday is still to come, so the age is 29.
        born.add(Calendar.YEAR, -30);
        assertEquals("30", age(born));
        born.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("29", age(born));
    }

    private static String age(Calendar born) {
        // Calendar.MONTH counts from 0, so one is added to pass March as 3.
        return AppUtils.getAge(born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void emailsNeedAUserAndADomain() {
        assertTrue(AppUtils.isValidEmail("head@village.org"));
        // Text with an @ but nothing after it counts as invalid.
        assertFalse(AppUtils.isValidEmail("head@"));
        assertFalse(AppUtils.isValidEmail(""));
    }
}
