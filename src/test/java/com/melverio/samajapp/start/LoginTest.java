/*
 * Tests the login screen reached from launch. A registered contact, after picks in the country
 * code picker, leads to OTPActivity with a four-character code, the photo flag set and "+91" as
 * the country code. An unregistered contact shows the server's refusal in a toast and stays on
 * login with nothing started.
 */
package com.melverio.samajapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.LoginActivity;
import com.melverio.samajapp.activities.OTPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity login;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        login = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
    }

    @Test
    public void knownContactPicksCountryCodeAndOpensTheOtpScreen() {
        // A search narrows the picker's own rows only: reopened, it lists every code again.
        StartFlow.pick(login, R.id.llCountry, "61", 0);
        // The second pick takes index 1 of the full list, which puts "+1" into txtCountry.
        StartFlow.pick(login, R.id.llCountry, 1);
        assertEquals("+1", ((TextView) login.findViewById(R.id.txtCountry)).getText().toString());

        Intent otp = StartFlow.login(login, "9800000001");
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        assertTrue(otp.getBooleanExtra("isPhoto", false));
        assertEquals(4, otp.getStringExtra("otp").length());
        assertEquals("+91", otp.getStringExtra("countryCode"));
    }

    @Test
    public void unknownContactIsRefusedWithTheServersMessage() {
        StartFlow.typeContact(login, "9000000000");
        // The toast appears only after the server answers, so the test waits for one before
        // comparing its text.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A login activity that is not finishing confirms the refusal keeps the user on the login
        // screen.
        assertFalse(login.isFinishing());
    }
}
