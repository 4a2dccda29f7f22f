/*
 * Checks the member detail screen by walking from a village's head list to a head's detail and on
 * to a family member, and by opening the signed-in user's own profile. Each step builds the next
 * screen from the intent the previous one queued, through the private open helper, which waits
 * until the member card is visible. The family helper returns the detail's list of the family's
 * other members and text reads one field.
 */
package com.melverio.samajapp.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.EditMemberActivity;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.activities.MemberListActivity;
import com.melverio.samajapp.models.MemberList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * A member's detail, opened from a village's family heads, and the signed-in user's own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        MembersTestSupport.signInHead(RuntimeEnvironment.getApplication());
    }

    @Test
    public void headsDetailListsTheFamilysOtherMembersAndOneOpensItsOwn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class);
        // The same village extras a village row puts.
        intent.putExtra("village_id", 1);
        intent.putExtra("village_name", "Rampur");
        MemberListActivity heads = Robolectric.buildActivity(MemberListActivity.class, intent).setup().get();
        RecyclerView headList = heads.findViewById(R.id.recyclerView);
        // The head list loads asynchronously, so the test waits for a row before clicking.
        TestServer.waitFor(() -> headList.getAdapter().getItemCount() > 0);
        MembersTestSupport.row(headList, R.id.txtName, "Rajesh").performClick();

        MemberDetailActivity head = open(shadowOf(heads).getNextStartedActivity());
        assertEquals("Patel Rajesh Govindbhai Mohanbhai", text(head, R.id.txtName));
        assertEquals("Self", text(head, R.id.txtRelation));
        // The head's own row is absent: the list holds the four other members, in this order.
        assertEquals(Arrays.asList("Kashiben Govindbhai", "Sunita Mohanbhai", "Amit Mohanbhai", "Pooja Mohanbhai"),
                MembersTestSupport.texts(family(head), R.id.txtName));

        MembersTestSupport.row(family(head), R.id.txtName, "Amit").performClick();
        // Opening a member from the detail's list gives that member's own detail.
        MemberDetailActivity son = open(shadowOf(head).getNextStartedActivity());
        assertEquals("Patel Amit Mohanbhai Rajeshbhai", text(son, R.id.txtName));
        assertEquals("Son", text(son, R.id.txtRelation));
        // From the son's detail the head appears among the family's other members.
        assertTrue(MembersTestSupport.texts(family(son), R.id.txtName).contains("Rajesh Govindbhai"));
    }

    @Test
    public void ownProfileShowsTheSignedInMemberAndEditOpensTheEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class);
        // No data extra is given: isProfile alone makes the detail load the signed-in member.
        intent.putExtra("isProfile", true);
        MemberDetailActivity profile = open(intent);
        assertEquals("Patel Rajesh Govindbhai Mohanbhai", text(profile, R.id.txtName));
        assertEquals("9800000001", text(profile, R.id.txtContact));

        shadowOf(profile).clickMenuItem(R.id.edit);
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditMemberActivity.class.getName(), started.getComponent().getClassName());
        // Member id 1 is the user signInHead set, so the editor receives the profile's own record.
        assertEquals("1", new Gson().fromJson(started.getStringExtra("data"), MemberList.class).getFamilyMemberId());
    }

    /** Starts the detail with the intent and waits until the family's other members are shown. */
    private MemberDetailActivity open(Intent intent) {
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        // The card becomes visible only once the record is shown, so it marks the load as
        // finished.
        TestServer.waitFor(() -> activity.findViewById(R.id.cardMember).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static RecyclerView family(MemberDetailActivity activity) {
        // The lower-case recyclerview is a different view id from the recyclerView of the head
        // list.
        return activity.findViewById(R.id.recyclerview);
    }

    private static String text(MemberDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
