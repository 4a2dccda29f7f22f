/*
 * Checks the blood-donor screens against the test server. The first is the group grid of
 * BloodDonateSelectionFragment, whose O+ tile opens BloodDonerMemberActivity for that group. The
 * second is BloodDonateFragment, which lists the donors of all groups. Tests open a screen, wait
 * for its names, then open the filter dialog from the menu_refresh item and press Filter, or pull
 * the swipe layout while the server fails. Some tests first call SearchScreens.update to make more
 * members donors, so the list passes one page of ten, and the next page is waited for by idling
 * the main looper for two seconds.
 */
package com.melverio.samajapp.search;

import static com.melverio.samajapp.search.SearchScreens.home;
import static com.melverio.samajapp.search.SearchScreens.latest;
import static com.melverio.samajapp.search.SearchScreens.names;
import static com.melverio.samajapp.search.SearchScreens.pick;
import static com.melverio.samajapp.TestServer.pull;
import static com.melverio.samajapp.search.SearchScreens.rows;
import static com.melverio.samajapp.search.SearchScreens.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.BloodDonerMemberActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.dialog.BloodGroupDialog;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.fragment.BloodDonateFragment;
import com.melverio.samajapp.fragment.BloodDonateSelectionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Home tile "Blood Donors" (the groups, then a group's donors) and the drawer's list of all
 * donors.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodDonorsTest {

    /**
     * Unlike VillageTest, no user is signed in before these tests.
     */
    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
    }

    /** The donors of O+, opened by tapping its tile as a user would. */
    private BloodDonerMemberActivity donorsOfOPositive() {
        BloodDonateSelectionFragment fragment = new BloodDonateSelectionFragment();
        MainActivity main = home(fragment, BloodDonateSelectionFragment.TAG);
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        List<String> groups = new ArrayList<>();
        // Waits only for the grid to get an adapter; the loop below then reads whatever tiles are
        // bound.
        TestServer.waitFor(() -> grid.getAdapter() != null);
        View tile = null;
        // Collects every tile's label so their order can be checked, and keeps the O+ tile to tap.
        for (View row : rows(grid)) {
            String name = ((TextView) row.findViewById(R.id.textView)).getText().toString();
            groups.add(name);
            if (name.equals("O+")) {
                tile = row;
            }
        }
        // The eight groups must appear in this fixed order. If O+ were absent, tile would stay
        // null and the click below would throw.
        assertEquals(Arrays.asList("A+", "A-", "B+", "B-", "O+", "O-", "AB+", "AB-"), groups);
        tile.performClick();
        // The tap starts an activity, and its intent is checked and then reused to build that
        // activity, so the extras come from a real tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BloodDonerMemberActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("O+", intent.getStringExtra("blood_group"));
        return Robolectric.buildActivity(BloodDonerMemberActivity.class, intent).setup().get();
    }

    @Test
    public void aGroupsDonorsFilteredByVillage() {
        BloodDonerMemberActivity donors = donorsOfOPositive();
        RecyclerView list = donors.findViewById(R.id.recyclerView);
        // Before any filter, the O+ group has these three donors.
        waitForNames(list, Arrays.asList("Patel Amit Mohanbhai", "Ghetiya Ketan Harjibhai", "Vachhani Rohan Lalji"));

        // In this activity the menu_refresh item opens the filter dialog rather than reloading.
        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        ((RadioButton) filter.findViewById(R.id.optFemale)).setChecked(true);
        // Female among these three O+ donors matches nobody, so the empty panel replaces the rows.
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> donors.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);

        // Reopened, the dialog shows no gender, so none is sent.
        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        filter = latest(Dialog.class);
        // With no gender sent, the village Sitapur alone narrows the three O+ donors to Ketan.
        pick(filter.findViewById(R.id.llVillage), CityDialog.class, "Sitapur");
        filter.findViewById(R.id.btn_filter).performClick();

        waitForNames(list, Collections.singletonList("Ghetiya Ketan Harjibhai"));
    }

    @Test
    public void allDonorsFilteredByGroupAndContact() {
        BloodDonateFragment fragment = new BloodDonateFragment();
        MainActivity main = home(fragment, BloodDonateFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Six donors across all groups before any filter.
        waitForNames(list, Arrays.asList("Patel Rajesh Govindbhai", "Patel Amit Mohanbhai", "Ghetiya Dinesh Valjibhai", "Ghetiya Ketan Harjibhai",
                "Vachhani Rohan Lalji", "Bhalodiya Harish Shamjibhai"));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        // O+ alone gives three donors, as the first test shows; the contact number then narrows
        // them to one.
        pick(filter.findViewById(R.id.llBloodGroup), BloodGroupDialog.class, "O+");
        ((EditText) filter.findViewById(R.id.edtContact)).setText("9800000013");
        filter.findViewById(R.id.btn_filter).performClick();

        waitForNames(list, Collections.singletonList("Ghetiya Ketan Harjibhai"));
    }

    /** Makes eleven members O+ donors, so a list of them pages, and opens O+'s donors. */
    private BloodDonerMemberActivity elevenOPositiveDonors() {
        // Marks eight more members as O+ donors, with O%2B being O+ URL-encoded. The later waits
        // show the result: eleven in all, so a first page of ten and a second page of one.
        SearchScreens.update("blood_donate_status=2&blood_group=O%2B", 1, 3, 5, 6, 10, 11, 13, 15);
        // Builds the activity straight from an intent that carries only the group extra, skipping
        // the grid tap.
        Intent intent = new Intent().putExtra("blood_group", "O+");
        return Robolectric.buildActivity(BloodDonerMemberActivity.class, intent).setup().get();
    }

    @Test
    public void aGroupsRefreshThatFailsStopsItsSpinnerAndSaysSo() {
        BloodDonerMemberActivity donors = elevenOPositiveDonors();
        RecyclerView list = donors.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = donors.findViewById(R.id.swipe_refresh);
        // Ten names means the first page is in and the second is still waiting.
        TestServer.waitFor(() -> names(list).size() == 10);

        // Pulled while the next page waits its two seconds, and answered with an error status.
        TestServer.fail(500);
        pull(swipe);
        // Advancing the main looper past the two-second wait lets the pending page run as well
        // before the spinner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> !swipe.isRefreshing());
        // The toast carries the HTTP reason phrase for status 500.
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());

        // With fail(0) the next refresh gets no answer at all. It must still stop the spinner and
        // show the second toast.
        TestServer.fail(0);
        pull(swipe);
        TestServer.waitFor(() -> !swipe.isRefreshing() && ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void aGroupsFilterAfterItsLastPageThatMatchesNobodyShowsTheEmptyText() {
        BloodDonerMemberActivity donors = elevenOPositiveDonors();
        RecyclerView list = donors.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> names(list).size() == 10);
        // Two seconds later the second page, holding the eleventh donor, is appended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> names(list).size() == 11);

        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        ((EditText) filter.findViewById(R.id.edtContact)).setText("555");
        // The filter comes after the last page. A contact of 555 matches none of the eleven, so
        // the empty panel must show instead of the old rows.
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> donors.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);

        // A filter on a dropped connection says so.
        TestServer.fail(0);
        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        // The reopened dialog is submitted as it stands, straight into the dropped connection, and
        // must produce this test's first toast.
        latest(Dialog.class).findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
    }

    @Test
    public void aGroupsFilterReopenedAndCancelledKeepsItsVillageOnLaterPages() {
        // Makes two more members O+ donors and sets village_id=1 on four members, so the Rampur
        // filter below fills one page and leaves one row for the next.
        SearchScreens.update("blood_donate_status=2&blood_group=O%2B", 8, 14);
        SearchScreens.update("village_id=1", 8, 9, 10, 11);
        // The helper then adds its eight O+ donors on top of the two above.
        BloodDonerMemberActivity donors = elevenOPositiveDonors();
        RecyclerView list = donors.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> names(list).size() == 10);

        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        pick(filter.findViewById(R.id.llVillage), CityDialog.class, "Rampur");
        filter.findViewById(R.id.btn_filter).performClick();
        // Harish showing up means the Rampur result has replaced the unfiltered list.
        TestServer.waitFor(() -> names(list).contains("Bhalodiya Harish Shamjibhai"));

        // Rampur's next page holds Kanta alone.
        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        // Cancelling must leave the village in force for the page still waiting.
        latest(Dialog.class).findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> names(list).size() > 10);
        // Rows from index 10 on form the second page; finding Kanta alone there proves that page
        // still asked for Rampur.
        assertEquals(Collections.singletonList("Bhalodiya Kanta Premjibhai"), names(list).subList(10, names(list).size()));
    }

    @Test
    public void allDonorsFilteredWhileAPageWaitsThenReopenedAndCancelledKeepTheFilter() {
        // The same eight O+ donors as in elevenOPositiveDonors, but seen through the all-donors
        // list, where they fill a first page of ten.
        SearchScreens.update("blood_donate_status=2&blood_group=O%2B", 1, 3, 5, 6, 10, 11, 13, 15);
        BloodDonateFragment fragment = new BloodDonateFragment();
        MainActivity main = home(fragment, BloodDonateFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> names(list).size() == 10);

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        // O+ is picked while the second page of the unfiltered list still waits; Riya's name shows
        // the O+ result has arrived.
        pick(filter.findViewById(R.id.llBloodGroup), BloodGroupDialog.class, "O+");
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> names(list).contains("Vachhani Riya Lalji"));

        // The O+ list's next page holds Kanta alone.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        // Cancel keeps O+, so the eleventh row, the O+ list's second page, is Kanta.
        latest(Dialog.class).findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> names(list).size() == 11);
        assertEquals("Bhalodiya Kanta Premjibhai", names(list).get(10));
    }

    @Test
    public void allDonorsFilterAfterTheLastPageThatMatchesNobodyShowsTheEmptyText() {
        // Seven more donors, in any group, make thirteen in all: ten on the first page, three on
        // the second.
        SearchScreens.update("blood_donate_status=2", 3, 5, 6, 10, 11, 13, 15);
        BloodDonateFragment fragment = new BloodDonateFragment();
        MainActivity main = home(fragment, BloodDonateFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_refresh);
        TestServer.waitFor(() -> names(list).size() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Thirteen names means the three-row second page was the last one.
        TestServer.waitFor(() -> names(list).size() == 13);

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        ((EditText) filter.findViewById(R.id.edtContact)).setText("555");
        // With nothing left to page, the empty panel must still replace the thirteen rows when 555
        // matches nobody.
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> fragment.getView().findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);

        // Refreshes answered with an error status or not at all stop their spinner.
        TestServer.fail(500);
        pull(swipe);
        // An error status and then a dropped connection must each end with the spinner stopped.
        TestServer.waitFor(() -> !swipe.isRefreshing());
        TestServer.fail(0);
        pull(swipe);
        TestServer.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void aRefreshOnlineHidesTheGroupsNoInternetPanel() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored after faking an offline
        // state.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the fragment show its no-internet panel when it is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BloodDonateSelectionFragment fragment = new BloodDonateSelectionFragment();
        home(fragment, BloodDonateSelectionFragment.TAG);
        View offline = fragment.getView().findViewById(R.id.const_no_internet);
        assertEquals(View.VISIBLE, offline.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online again, a pull must load the groups and hide the panel.
        pull(fragment.getView().findViewById(R.id.swipe_refresh));
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        // The grid gets its adapter only once the groups load, so the panel is checked after that.
        TestServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.GONE, offline.getVisibility());
    }
}
