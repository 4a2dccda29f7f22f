package com.melverio.samajapp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.EditMemberActivity;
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

@RunWith(RobolectricTestRunner.class)
public class EditMemberActivityTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        AddMemberFragmentTest.signInHead("1001");
    }

    static MemberList member(int id) throws Exception {
        return Request.create().view_members_by_id("com.melverio.samajapp", id).execute().body().getData().get(0);
    }

    /** The intent as the profile's edit item builds it. */
    static EditMemberActivity open(int id, boolean isPhoto) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMemberActivity.class)
                .putExtra("data", new Gson().toJson(member(id)))
                .putExtra("isProfile", true)
                .putExtra("isPhoto", isPhoto);
        return Robolectric.buildActivity(EditMemberActivity.class, intent).setup().get();
    }

    @Test
    public void savedChangesAreWhatTheMemberThenHas() throws Exception {
        EditMemberActivity activity = open(1, true);
        ((TextView) activity.findViewById(R.id.edtFirstName)).setText("Rajeshkumar");
        ((TextView) activity.findViewById(R.id.edtCompanyName)).setText("Patel Exports");
        // The seed's head has no grandfather's name, which the form requires.
        ((TextView) activity.findViewById(R.id.edtLastName)).setText("Kanjibhai");
        activity.findViewById(R.id.btnSubmit).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(R.string.edit_member_updated), started.getStringExtra("message"));

        MemberList saved = member(1);
        assertEquals("Rajeshkumar", saved.getFirstName());
        assertEquals("Patel Exports", saved.getCompanyName());
        // What the form was filled with goes back unchanged.
        assertEquals("Self", saved.getRelationName());
        assertEquals("Rampur", saved.getVillageName());
        assertEquals("B+", saved.getBloodGroup());
        assertEquals("1970-04-12", saved.getBirthdate());
        assertEquals("2", saved.getBloodDonateStatus());
    }

    @Test
    public void withoutPhotoSaveAsksForOneFirst() throws Exception {
        EditMemberActivity activity = open(2, false);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.edit_msg_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
