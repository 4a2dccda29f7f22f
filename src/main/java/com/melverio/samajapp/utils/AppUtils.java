/*
 * Gathers static helpers for the screens: smooth scrolling to a row, reformatting server dates,
 * working out an age, a full-screen image viewer, text sharing and email checking. All the date
 * helpers parse the yyyy-MM-dd form and hand back the input unchanged when it does not parse.
 */
package com.melverio.samajapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.bumptech.glide.Glide;
import com.melverio.samajapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * The server's page size: a page of this many rows may have a next one.
     */
    public static final int loadItemCount = 10;

    /**
     * The server's date form, as in 2020-01-31.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd";

    /**
     * Scrolls smoothly until the row at position sits at the top of the list, because
     * SNAP_TO_START aligns the target's start with the list's start.
     */
    public static void initSmoothScroll(Context context, LinearLayoutManager layoutManager, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * A server date as 31-01-2020; a text that is no date comes back as it is.
     */
    public static String getDateFormat(String date) {
        return formatDate(date, "dd-MM-yyyy");
    }

    /**
     * Gives the two-digit day of a server date, such as 07. MemberForm parses the day, month and
     * year back into numbers for getAge.
     */
    public static String getDayDateFormat(String date) {
        return formatDate(date, "dd");
    }

    public static String getMonthDateFormat(String date) {
        return formatDate(date, "MM");
    }

    public static String getYearDateFormat(String date) {
        return formatDate(date, "yyyy");
    }

    /**
     * Parses with the server form and then formats with pattern. A null date makes parse throw
     * NullPointerException, so null comes back as null.
     */
    private static String formatDate(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException | NullPointerException e) {
            // Both failures return the input itself, so text that is not a date is shown as it
            // came.
            return date;
        }
    }

    /**
     * Whole years from the given birth date (month 1 to 12) to today.
     */
    public static String getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // The year difference is counted first, and one year is taken off when this year's
        // birthday is still ahead. For a birth on day 15 of month 6, checked on day 14 of month 6,
        // the months tie and the day test removes the year.
        int age = today.get(Calendar.YEAR) - year;
        // Calendar months run from 0, so one is added to compare with the 1 to 12 month passed in.
        int thisMonth = today.get(Calendar.MONTH) + 1;
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * Shows the image at url full screen; a tap closes it.
     */
    public static void showImagePopup(Context context, String url, View view) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide shows the no_image placeholder until the URL has loaded.
        Glide.with(context).load(url).placeholder(R.drawable.no_image).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the target app each time.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static boolean isValidEmail(CharSequence email) {
        // A null email gives false without reaching the pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
