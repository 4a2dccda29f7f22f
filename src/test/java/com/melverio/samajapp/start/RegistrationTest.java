/*
 * Tests registration opened from the login screen's not-a-member link. A filled form with city,
 * sakh and country picks registers the contact and shows the success message. The flow then leads
 * back to login and on to OTP, with approval status "1" stored. A form with no sakh picked shows a
 * toast asking for it and starts nothing. setUp checks that the link starts RegistrationActivity,
 * and fillNames fills every text field, so the tests differ only in their picks.
 */
package com.melverio.samajapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.LoginActivity;
import com.melverio.samajapp.activities.OTPActivity;
import com.melverio.samajapp.activities.RegistrationActivity;
import com.melverio.samajapp.activities.SuccessActivity;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Activity registration;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        Activity login = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
        login.findViewById(R.id.txtNotMember).performClick();
        Intent intent = StartFlow.nextStarted(login);
        assertEquals(RegistrationActivity.class.getName(), intent.getComponent().getClassName());
        registration = StartFlow.start(intent);
    }

    private void type(int id, String text) {
        ((EditText) registration.findViewById(id)).setText(text);
    }

    private void fillNames() {
        type(R.id.edtSurname, "Vachhani");
        type(R.id.edtFirstName, "Kiran");
        type(R.id.edtMiddleName, "Jayantibhai");
        type(R.id.edtLastName, "Jayantibhai");
        type(R.id.edtContact, "9811111111");
        type(R.id.edtAddress, "7 Lake Road, Navagam");
    }

    @Test
    public void newMemberRegistersThenLogsInPendingApproval() {
        fillNames();
        // The city at index 3 fills txtCity with "Navagam", which the assert below checks.
        StartFlow.pick(registration, R.id.llCity, 3);
        // A search narrows the picker's own rows only: reopened, it lists every sakh again.
        StartFlow.pick(registration, R.id.llSakh, "vach", 0);
        StartFlow.pick(registration, R.id.llSakh, 3);
        // Picks country index 0; the test does not check which code that is.
        StartFlow.pick(registration, R.id.llCountry, 0);
        assertEquals("Navagam", ((TextView) registration.findViewById(R.id.txtCity)).getText().toString());
        registration.findViewById(R.id.btnSubmit).performClick();

        Intent success = StartFlow.nextStarted(registration);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity successScreen = StartFlow.start(success);
        assertEquals(registration.getString(R.string.sucessfully_registered),
                ((TextView) successScreen.findViewById(R.id.txt_message)).getText().toString());

        // The success screen starts LoginActivity itself, with no tap from the test.
        Intent login = StartFlow.nextStarted(successScreen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging in with the newly registered contact must reach OTP, which shows the server now
        // knows it.
        Intent otp = StartFlow.login(StartFlow.start(login), "9811111111");
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        // A fresh registration stores approval status "1", unlike the "2" set for the approved
        // head in the search tests.
        assertEquals("1", SharedConfig.getInstance(registration).getApprove_status());
    }

    @Test
    public void aMissingSakhIsAskedForAndNothingIsSent() {
        fillNames();
        // Only the city is picked and the sakh is left unset, so the submit must stop at the sakh
        // check.
        StartFlow.pick(registration, R.id.llCity, 0);
        registration.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast must carry R.string.select_sakh, and no activity may be started.
        assertEquals(registration.getString(R.string.select_sakh), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }
}
