/*
 * Exercises MatrimonalMemberFragment, opened on MainActivity by the home helper, against the test
 * server. It covers the fragment's list of matrimonial members, the filter dialog opened from
 * menu_refresh, and how refreshes, filters and going back interact with a page that waits two
 * seconds. Tests that need paging first give more members matrimonial_status=2, so the list passes
 * ten rows. Ages are computed with SearchScreens.age from birth dates, so the picks match whatever
 * today's date.
 */
package com.melverio.samajapp.search;

import static com.melverio.samajapp.search.SearchScreens.home;
import static com.melverio.samajapp.search.SearchScreens.latest;
import static com.melverio.samajapp.search.SearchScreens.pick;
import static com.melverio.samajapp.search.SearchScreens.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.dialog.AgeFromDialog;
import com.melverio.samajapp.dialog.AgeToDialog;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.EducationSubTypeDialog;
import com.melverio.samajapp.dialog.EducationTypeDialog;
import com.melverio.samajapp.dialog.MaritalStatusDialog;
import com.melverio.samajapp.fragment.MatrimonalMemberFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

/**
 * The Home tile "matrimonial": the members open for matrimony, and its filter.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrimonialTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
    }

    @Test
    public void listsTheMatrimonialMembersAndFiltersThem() {
        MatrimonalMemberFragment fragment = new MatrimonalMemberFragment();
        MainActivity main = home(fragment, MatrimonalMemberFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Before any filter, three members are listed for matrimony.
        waitForNames(list, Arrays.asList("Patel Amit Mohanbhai", "Patel Pooja Mohanbhai", "Vachhani Rohan Lalji"));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        // Amit's age, on any date; no other matrimonial member shares it.
        String age = SearchScreens.age(LocalDate.of(1998, 2, 14));
        // Setting From and To to the same age picks out the members of exactly that age.
        pick(filter.findViewById(R.id.llAgeFrom), AgeFromDialog.class, age);
        pick(filter.findViewById(R.id.llAgeTo), AgeToDialog.class, age);
        filter.findViewById(R.id.btn_filter).performClick();
        waitForNames(list, Collections.singletonList("Patel Amit Mohanbhai"));

        // Reopened, the dialog shows no ages, so none are sent.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        filter = latest(Dialog.class);
        // Village, marital status and education are sent together, and only Pooja meets all of
        // them.
        pick(filter.findViewById(R.id.llVillage), CityDialog.class, "Rampur");
        pick(filter.findViewById(R.id.llMaritalStatus), MaritalStatusDialog.class, "Unmarried");
        // A new education type drops the sub type picked under the old one.
        pick(filter.findViewById(R.id.llEductionType), EducationTypeDialog.class, "Diploma");
        pick(filter.findViewById(R.id.llEductionSubType), EducationSubTypeDialog.class, "Civil");
        // The query goes out with Post Graduate and no sub type.
        pick(filter.findViewById(R.id.llEductionType), EducationTypeDialog.class, "Post Graduate");
        filter.findViewById(R.id.btn_filter).performClick();

        waitForNames(list, Collections.singletonList("Patel Pooja Mohanbhai"));
    }

    @Test
    public void aRefreshOrFilterAfterAPageShowsItsOwnResult() {
        // Seven more members make ten, exactly one full page. The list therefore asks for a next
        // page, which turns out empty.
        SearchScreens.update("matrimonial_status=2", 1, 3, 6, 8, 9, 10, 11);
        MatrimonalMemberFragment fragment = new MatrimonalMemberFragment();
        MainActivity main = home(fragment, MatrimonalMemberFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_refresh);
        TestServer.waitFor(() -> SearchScreens.names(list).size() == 10);

        // Pulled while the next page waits its two seconds; that page then finds no more.
        TestServer.pull(swipe);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still ten names: the refresh reloaded page one and the waiting page added nothing.
        TestServer.waitFor(() -> !swipe.isRefreshing() && SearchScreens.names(list).size() == 10);
        // Idles once more, so no page load is left pending when the filter goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        ((EditText) filter.findViewById(R.id.edtContact)).setText("555");
        // A contact of 555 matches nobody, so the empty panel shows.
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> fragment.getView().findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);

        // Refreshes answered with an error status or not at all stop their spinner.
        TestServer.fail(500);
        TestServer.pull(swipe);
        TestServer.waitFor(() -> !swipe.isRefreshing());
        TestServer.fail(0);
        TestServer.pull(swipe);
        TestServer.waitFor(() -> !swipe.isRefreshing());
        // Gone back before the failure arrives, the screen has nothing to toast in.
        TestServer.pull(swipe);
        // The fragment is popped at once after the pull; the wait passes only if the spinner stops
        // and nothing fails.
        main.getSupportFragmentManager().popBackStackImmediate();
        TestServer.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void filteredThenReopenedAndClosedTheNextPageKeepsTheFilter() {
        // Ten more members make thirteen. With the age cap at 75 one of them drops out, leaving
        // twelve: ten on the first page, then two.
        SearchScreens.update("matrimonial_status=2", 1, 3, 6, 8, 9, 10, 11, 13, 14, 15);
        MatrimonalMemberFragment fragment = new MatrimonalMemberFragment();
        MainActivity main = home(fragment, MatrimonalMemberFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> SearchScreens.names(list).size() == 10);

        // Up to 75 leaves out Kashiben alone.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        pick(filter.findViewById(R.id.llAgeTo), AgeToDialog.class, "75");
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> SearchScreens.names(list).contains("Vachhani Riya Lalji"));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        // The close button, like cancel, must keep the age cap, so the second page lists Harish
        // and Kanta.
        latest(Dialog.class).findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> SearchScreens.names(list).size() > 10);
        assertEquals(Arrays.asList("Bhalodiya Harish Shamjibhai", "Bhalodiya Kanta Premjibhai"),
                SearchScreens.names(list).subList(10, SearchScreens.names(list).size()));
    }

    @Test
    public void goneBackWhileAPageWaitsTheScreenLoadsNoMore() {
        // Ten matrimonial members, one full page, so a next page is scheduled.
        SearchScreens.update("matrimonial_status=2", 1, 3, 6, 8, 9, 10, 11);
        MatrimonalMemberFragment fragment = new MatrimonalMemberFragment();
        MainActivity main = home(fragment, MatrimonalMemberFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> SearchScreens.names(list).size() == 10);

        // The page waiting its two seconds goes with the screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Idling past the delay after the pop must not load into the removed screen; the test
        // passes as long as nothing fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
