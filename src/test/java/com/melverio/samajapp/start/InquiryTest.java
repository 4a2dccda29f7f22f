/*
 * Tests the inquiry form that the drawer's inquiry item opens in MainActivity for a signed-in
 * head. A filled form is sent and starts SuccessActivity with the inquiry message. A reply that
 * arrives after the activity is recreated still lets the loader close. An empty subject sets an
 * error on the field and starts no activity. setUp signs in, opens the home and then the inquiry
 * item, and checks the "Inquiry" title, so each test begins on the form.
 */
package com.melverio.samajapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.SuccessActivity;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        StartFlow.signedIn("9800000001");
        main = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
        StartFlow.drawer(main, R.id.nav_inquiry);
        assertEquals("Inquiry", main.getSupportActionBar().getTitle());
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    @Test
    public void theInquiryIsSentAndTheSuccessScreenOpens() {
        // The contact field comes prefilled with the signed-in contact, so only the subject and
        // detail are typed.
        assertEquals("9800000001", field(R.id.edtContact).getText().toString());
        field(R.id.edtSubject).setText("Hall booking");
        field(R.id.edtDetail).setText("Is the hall free on Sunday?");
        main.findViewById(R.id.btnSubmit).performClick();

        Intent next = StartFlow.nextStarted(main);
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.sucessfully_inquiry), next.getStringExtra("message"));
    }

    @Test
    public void anAnswerThatComesAfterTheScreenTurnedIsLeftAlone() {
        field(R.id.edtSubject).setText("Hall booking");
        field(R.id.edtDetail).setText("Is the hall free on Sunday?");
        main.findViewById(R.id.btnSubmit).performClick();
        // Keeps the loading dialog shown by the submit before recreate. The recreated activity has
        // new views, and the wait must watch this same dialog close.
        android.app.Dialog loader = ShadowDialog.getLatestDialog();
        main.recreate();
        // The wait succeeds only once the old loader stops showing after the late answer.
        TestServer.waitFor(() -> !loader.isShowing());
    }

    @Test
    public void anEmptySubjectIsFlaggedAndNothingIsSent() {
        field(R.id.edtDetail).setText("Is the hall free on Sunday?");
        main.findViewById(R.id.btnSubmit).performClick();
        // Validation happens on the click itself. Idling runs anything posted, so a null next
        // activity shows the empty subject led to no further screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.msg_title), field(R.id.edtSubject).getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
