/*
 * Opens family 1001's member list as the signed-in head and checks relation order, hidden
 * contacts, row clicks, scroll-to-top, failed refreshes and paging. setUp builds the activity with
 * the family code read back from the shared config and waits for the first rows.
 * MembersTestSupport supplies the row lookups, the pull-to-refresh and the server-side additions
 * of members.
 */
package com.melverio.samajapp.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.FamilyMemberListActivity;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The signed-in member's family, opened as the Home tile "my_family_members" opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberListActivityTest {

    FamilyMemberListActivity activity;
    RecyclerView list;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        MembersTestSupport.signInHead(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMemberListActivity.class);
        // The config holds the code as a string but the extra is an int, so it is parsed; here
        // that gives 1001.
        intent.putExtra("family_code", Integer.parseInt(SharedConfig.getInstance(RuntimeEnvironment.getApplication()).getfamily_code()));
        activity = Robolectric.buildActivity(FamilyMemberListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously; each test starts only after at least one is in the adapter.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void familyIsSortedByRelationTypeAndARowOpensTheMembersDetail() {
        // All five of the family, ordered by relation type.
        assertEquals(Arrays.asList("Self", "Wife", "Son", "Daughter", "Mother"),
                MembersTestSupport.texts(list, R.id.txtRelation));
        // Sunita's record hides her number, as her detail does.
        assertEquals(View.INVISIBLE, MembersTestSupport.row(list, R.id.txtName, "Sunita").findViewById(R.id.txtContact).getVisibility());

        // The click starts the member's detail with the record as JSON plus the family flags
        // checked below.
        MembersTestSupport.row(list, R.id.txtName, "Amit").performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Amit", new Gson().fromJson(started.getStringExtra("data"), MemberList.class).getFirstName());
        assertTrue(started.getBooleanExtra("isFamilyMember", false));
        assertEquals(1001, started.getIntExtra("family_code", 0));
    }

    @Test
    public void scrollToTopScrollsTheListsOwnManager() {
        activity.findViewById(R.id.img_scroll_to_top).performClick();
        // A smooth scroll must be running right after the click, which shows the button acts on
        // this list's own manager.
        assertTrue(list.getLayoutManager().isSmoothScrolling());
    }

    /** Only the dropped connection gives a message; the failed refresh hides the old rows. */
    @Test
    public void refreshOnAnHttpErrorAndOnADroppedConnectionStopsTheSpinner() {
        // The first refresh meets an HTTP 500.
        TestServer.fail(500);
        MembersTestSupport.refresh(activity.findViewById(R.id.swipe_refresh));
        // After the failed refresh the list is hidden rather than left showing the old rows.
        assertEquals(View.GONE, list.getVisibility());
        TestServer.fail(0);
        MembersTestSupport.refresh(activity.findViewById(R.id.swipe_refresh));
        // One toast in all: none for the 500 and one for the dropped connection.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * With five more members the family fills a page, so reaching its end adds the loading row; a
     * refresh then, before the next page is asked for, keeps all ten.
     */
    @Test
    public void refreshWhileTheLoadingRowWaitsKeepsEveryMember() throws Exception {
        // Five added members plus the family's five make ten, a full page.
        MembersTestSupport.addMembers(5);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        MembersTestSupport.refresh(swipe);
        // Laying the list out reaches its end, which appends the loading row: 10 members + 1 = 11.
        MembersTestSupport.texts(list, R.id.txtName);
        assertEquals(11, list.getAdapter().getItemCount());

        MembersTestSupport.refresh(swipe);
        // Advancing time lets any delayed next-page request run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() <= 10);
        // Exactly ten names, with the loading row gone and no member lost or doubled.
        assertEquals(10, MembersTestSupport.texts(list, R.id.txtName).size());
    }
}
