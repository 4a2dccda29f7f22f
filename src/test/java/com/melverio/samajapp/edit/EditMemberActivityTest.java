/*
 * Tests the member editor against the test server, signed in as head of family 1001 through
 * AddMemberFragmentTest.signInHead. The editor is opened either from the profile's edit menu or
 * directly, with a record fetched through the app's Retrofit Request and passed as JSON in the
 * data extra. Picked images are faked by registering a content URI with the shadow content
 * resolver and answering the editor's GET_CONTENT intent with it. Outcomes are checked by reading
 * members back from the server or by opening the profile again.
 */
package com.melverio.samajapp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.EditMemberActivity;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.activities.SuccessActivity;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.retrofit.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class EditMemberActivityTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        AddMemberFragmentTest.signInHead("1001");
    }


    /** The own profile, as the Home tile opens it, once the record is shown. */
    static MemberDetailActivity profile() {
        // isProfile makes the detail show the signed-in member's own record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class).putExtra("isProfile", true);
        MemberDetailActivity profile = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        // The name field stays empty until the record arrives, so a non-empty name marks the load
        // as finished.
        TestServer.waitFor(() -> ((TextView) profile.findViewById(R.id.txtName)).length() > 0);
        return profile;
    }

    @Test
    public void editingTheProfileChangesWhatItsDetailShows() {
        MemberDetailActivity profile = profile();
        // The editor is built from the intent this menu click queued, so it receives exactly the
        // extras the profile puts.
        shadowOf(profile).clickMenuItem(R.id.edit);
        EditMemberActivity activity = Robolectric.buildActivity(EditMemberActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((TextView) activity.findViewById(R.id.edtFirstName)).setText("Rajeshkumar");
        ((TextView) activity.findViewById(R.id.edtCompanyName)).setText("Patel Exports");
        activity.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(R.string.edit_member_updated), started.getStringExtra("message"));

        // A new detail loads from the server again, so it shows what was saved rather than the old
        // screen's values.
        MemberDetailActivity after = profile();
        // Only the first name was changed; the rest of the full name comes from the unchanged
        // record.
        assertEquals("Patel Rajeshkumar Govindbhai Mohanbhai", text(after, R.id.txtName));
        assertEquals("Patel Exports", text(after, R.id.txtCompanyName));
        // What the form was filled with goes back unchanged.
        assertEquals("Self", text(after, R.id.txtRelation));
        assertEquals("Rampur", text(after, R.id.txtVillage));
        assertEquals("B+", text(after, R.id.txtBloodGroup));
        assertEquals("12-04-1970", text(after, R.id.txtBirthDate));
        assertEquals(activity.getString(R.string.yes), text(after, R.id.txtInterestedBlood));
    }

    static String text(MemberDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MemberList member(int id) throws Exception {
        // A synchronous call that takes the first record the server returns for the id.
        return Request.create().view_members_by_id("com.melverio.samajapp", id).execute().body().getData().get(0);
    }

    static EditMemberActivity open(int id, boolean isPhoto) throws Exception {
        // Puts the extras for editing one's own record; isPhoto is true for the extra-photo test
        // and false for the save test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMemberActivity.class)
                .putExtra("data", new Gson().toJson(member(id)))
                .putExtra("isProfile", true)
                .putExtra("isPhoto", isPhoto);
        return Robolectric.buildActivity(EditMemberActivity.class, intent).setup().get();
    }

    /** Answers the image picker that the tapped view opened with a picked image. */
    static void pickImage(EditMemberActivity activity, int viewId) {
        Uri photo = Uri.parse("content://com.melverio.samajapp.test/photo.jpg");
        // Registering a stream makes reading this URI return these three bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        activity.findViewById(viewId).performClick();
        // The tap must start a GET_CONTENT pick; the result is then delivered to the activity as
        // if that URI had been chosen.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void anExtraPhotoIsSentOnItsOwnAsItIsPicked() throws Exception {
        EditMemberActivity activity = open(3, true);
        pickImage(activity, R.id.imgImage2);
        // The extra image is uploaded as soon as it is picked, without pressing submit, and a
        // toast confirms it.
        TestServer.waitFor(() -> "Image updated".equals(ShadowToast.getTextOfLatestToast()));
        // Read back from the server: the second image is set while the first stays empty, so only
        // the tapped slot was written.
        assertFalse(member(3).getImage2().isEmpty());
        assertTrue(member(3).getImage1().isEmpty());
    }

    @Test
    public void withoutPhotoTheSaveAsksForOneFirst() throws Exception {
        // As the OTP screen opens it for a member without a photo: the pending head of 1002.
        EditMemberActivity activity = open(2, false);
        activity.findViewById(R.id.btnSubmit).performClick();
        // The photo check runs before any request, so the toast is already there without waiting.
        assertEquals(activity.getString(R.string.edit_msg_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once a photo is picked the save goes through and the member has a photo.
        pickImage(activity, R.id.txtPhoto);
        activity.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Member 2 had no photo before, as the refused save showed.
        assertFalse(member(2).getPhoto().isEmpty());
    }
}
