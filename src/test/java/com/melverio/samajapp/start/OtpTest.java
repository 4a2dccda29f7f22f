/*
 * Tests the OTP screen reached by logging in with a contact. The code the server put into the
 * intent signs in, stores the user id and opens MainActivity. The general contact 9999999999 signs
 * in with the typed "4321". A wrong code shows a toast and leaves the login flag and user id
 * unset. A member without a photo is sent to EditMemberActivity for their own record. otpScreen
 * repeats launch and login, so every test gets a fresh OTP activity.
 */
package com.melverio.samajapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.EditMemberActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtpTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
    }

    private Activity otpScreen(String contact) {
        Activity login = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
        return StartFlow.start(StartFlow.login(login, contact));
    }

    @Test
    public void theCodeTheServerSentSignsInAndOpensMain() {
        Activity otp = otpScreen("9800000001");
        StartFlow.typeOtp(otp, otp.getIntent().getStringExtra("otp"));
        Intent next = StartFlow.nextStarted(otp);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedConfig.getInstance(otp).isLogin());
        // Contact 9800000001 ends up stored as user id "1" once its code matches.
        assertEquals("1", SharedConfig.getInstance(otp).getUserId());
    }

    @Test
    public void theGeneralContactAlsoSignsInWithTheDynamicOtp() {
        Activity otp = otpScreen("9999999999");
        // The code here is typed as a fixed value instead of being read from the intent, as it is
        // for the other contacts.
        StartFlow.typeOtp(otp, "4321");
        Intent next = StartFlow.nextStarted(otp);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedConfig.getInstance(otp).isLogin());
    }

    @Test
    public void aWrongCodeIsRefusedAndDoesNotSignIn() {
        Activity otp = otpScreen("9800000001");
        // Chooses a code that always differs from the one sent: "0000", or "1111" when the sent
        // code is "0000".
        StartFlow.typeOtp(otp, "0000".equals(otp.getIntent().getStringExtra("otp")) ? "1111" : "0000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wrong OTP, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedConfig.getInstance(otp).isLogin());
        // The member's id is stored only once the code matches.
        assertEquals("", SharedConfig.getInstance(otp).getUserId());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void aMemberWithoutPhotoIsSentToEditTheOwnRecord() {
        Activity otp = otpScreen("9800000002");
        // The login reply already marks the missing photo on the OTP intent. The default of true
        // makes a missing extra fail this check.
        assertFalse(otp.getIntent().getBooleanExtra("isPhoto", true));
        StartFlow.typeOtp(otp, otp.getIntent().getStringExtra("otp"));
        Intent next = StartFlow.nextStarted(otp);
        assertEquals(EditMemberActivity.class.getName(), next.getComponent().getClassName());
        // The record is passed as JSON text in "data". family_member_id "2" shows it is the
        // signed-in member's own record, and isProfile is set with it.
        assertTrue(next.getStringExtra("data").contains("\"family_member_id\":\"2\""));
        assertTrue(next.getBooleanExtra("isProfile", false));
        assertFalse(next.getBooleanExtra("isPhoto", true));
        assertTrue(SharedConfig.getInstance(otp).isLogin());
    }
}
