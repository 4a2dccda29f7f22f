/*
 * Opens the committee, member and donor screens straight from intents against the seeded
 * in-process server. Each list is first awaited at its seeded size (three committees, three
 * members of committee 1, four donors), so that a search dropping it to one row shows the filter
 * at work. The tests also follow a committee row into its members screen, refresh against a server
 * that fails, and check the scroll-to-top button.
 */
package com.melverio.samajapp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.CommitteListActivity;
import com.melverio.samajapp.activities.DonorsListActivity;
import com.melverio.samajapp.activities.PragatimandalListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Committees with their members, and donors.
 */
@RunWith(RobolectricTestRunner.class)
public class CommitteeTest extends ContentScreens {

    /**
     * The query is set without submitting it, so the list has to narrow as the text changes.
     */
    private static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    @Test
    public void committeesSearchAndOneOpensItsMembers() {
        PragatimandalListActivity committees = open(PragatimandalListActivity.class, intent(PragatimandalListActivity.class));
        RecyclerView list = list(committees);
        waitRows(list, 3);
        // "youth" leaves one of the three committees.
        search(committees, "youth");
        waitRows(list, 1);

        tapRow(list, 0);
        Intent intent = started(committees);
        // The remaining row passes committee id 2, and the intent it started then opens the
        // members screen just as the app would.
        assertEquals(2, intent.getIntExtra("committee_pragatimandal_id", 0));
        CommitteListActivity members = open(CommitteListActivity.class, intent);
        waitRows(list(members), 2);
        // text finds the first view with this id, which is the first member row.
        assertEquals("Kiran Kalariya", text(members, R.id.txtName));
    }

    @Test
    public void committeeMemberSearchNarrows() {
        CommitteListActivity members = open(CommitteListActivity.class,
                intent(CommitteListActivity.class).putExtra("committee_pragatimandal_id", 1));
        RecyclerView list = list(members);
        waitRows(list, 3);
        search(members, "ghetiya");
        waitRows(list, 1);
        // After narrowing, the first designation view is that of the only member left.
        assertEquals("Treasurer", text(members, R.id.txtDesignation_name));
    }

    @Test
    public void refreshOnAnHttpErrorOrADroppedConnectionStopsTheSpinnerAndSaysSo() {
        Activity members = open(CommitteListActivity.class,
                intent(CommitteListActivity.class).putExtra("committee_pragatimandal_id", 1));
        Activity donors = open(DonorsListActivity.class, intent(DonorsListActivity.class));
        waitRows(list(members), 3);
        waitRows(list(donors), 4);
        // Each status is tried first on the members screen and then on the donors screen;
        // fail(500) answers with an HTTP error, fail(0) drops the connection.
        for (int status : new int[]{500, 0}) {
            TestServer.fail(status);
            for (Activity activity : new Activity[]{members, donors}) {
                // The toast count is taken before the pull, so that each refresh has to show a
                // toast of its own, not just leave an earlier one.
                int toasts = ShadowToast.shownToastCount();
                SwipeRefreshLayout swipe = refresh(activity);
                TestServer.waitFor(() -> !swipe.isRefreshing() && ShadowToast.shownToastCount() > toasts);
            }
        }
    }

    @Test
    public void donorsListAndSearchNarrows() {
        DonorsListActivity donors = open(DonorsListActivity.class, intent(DonorsListActivity.class));
        RecyclerView list = list(donors);
        waitRows(list, 4);
        search(donors, "bhalodiya");
        waitRows(list, 1);
        assertEquals("Scholarships", text(donors, R.id.txtRemarks));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void scrollingDownShowsTheButtonThatScrollsToTheTop() {
        scrollDownAndToTheTop(open(CommitteListActivity.class,
                intent(CommitteListActivity.class).putExtra("committee_pragatimandal_id", 1)), 3);
        scrollDownAndToTheTop(open(DonorsListActivity.class, intent(DonorsListActivity.class)), 4);
    }

    /**
     * Waits for the given row count, scrolls down until the button shows, taps it and checks the
     * list is back at the top.
     */
    private static void scrollDownAndToTheTop(Activity activity, int rows) {
        RecyclerView list = list(activity);
        waitRows(list, rows);
        // The list is laid out before it is scrolled.
        idle();
        View top = activity.findViewById(R.id.img_scroll_to_top);
        // Two scrolls of 40 px, each followed by idling so the scroll listeners run before the
        // button is checked.
        for (int dy : new int[]{40, 40}) {
            list.scrollBy(0, dy);
            idle();
        }
        assertTrue(shown(top));

        top.performClick();
        // Two seconds of looper time let the scroll back up finish; canScrollVertically(-1) is
        // false only at the very top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(list.canScrollVertically(-1));
    }
}
