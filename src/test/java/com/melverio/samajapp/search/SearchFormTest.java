/*
 * Fills in SearchFormActivity's pickers and radio buttons, taps Filter, then builds
 * SearchListAcitivity from the intent the form started and checks the names it lists from the test
 * server. setUp builds a fresh form after the server starts, and results() is the only path from
 * the form to the results. Each test therefore makes all its picks before calling it. Paging,
 * refresh failures and the empty panel are checked on the results screen.
 */
package com.melverio.samajapp.search;

import static com.melverio.samajapp.search.SearchScreens.pick;
import static com.melverio.samajapp.search.SearchScreens.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.SearchFormActivity;
import com.melverio.samajapp.activities.SearchListAcitivity;
import com.melverio.samajapp.dialog.AgeFromDialog;
import com.melverio.samajapp.dialog.AgeToDialog;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.CountryDialog;
import com.melverio.samajapp.dialog.EducationSubTypeDialog;
import com.melverio.samajapp.dialog.EducationTypeDialog;
import com.melverio.samajapp.dialog.MaritalStatusDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

/**
 * The Home tile "Search": the form's picks go to the results screen, which lists the members the
 * server finds for them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFormTest {

    /**
     * Built anew before each test; its picks reach the results screen only through the intent that
     * results() captures.
     */
    private SearchFormActivity form;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        form = Robolectric.buildActivity(SearchFormActivity.class).setup().get();
    }

    /** Taps Filter and opens the results screen with the intent the form starts. */
    private SearchListAcitivity results() {
        form.findViewById(R.id.btn_filter).performClick();
        // Taking the form's own started intent means the results screen sees exactly the extras
        // the form set.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(SearchListAcitivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchListAcitivity.class, intent).setup().get();
    }

    @Test
    public void villageAndGenderListExactlyTheMatchingMembers() {
        // A search narrows the picker's own rows only: reopened, it lists every village again.
        pick(form.findViewById(R.id.llVillage), CityDialog.class, "Sitapur");
        // Picking Rampur after Sitapur must replace the first pick, as the label check below
        // confirms.
        pick(form.findViewById(R.id.llVillage), CityDialog.class, "Rampur");
        ((RadioButton) form.findViewById(R.id.optMale)).setChecked(true);
        assertEquals("Rampur", ((TextView) form.findViewById(R.id.txtVillage)).getText().toString());

        RecyclerView list = results().findViewById(R.id.recyclerView);
        // Rampur together with male gives these three members.
        waitForNames(list, Arrays.asList("Patel Rajesh Govindbhai", "Patel Amit Mohanbhai", "Bhalodiya Harish Shamjibhai"));
    }

    @Test
    public void anAgeRangeListsTheMembersOfThoseAges() {
        // From Riya's age to Amit's, on any date: the youngest and the oldest of the four.
        pick(form.findViewById(R.id.llAgeFrom), AgeFromDialog.class, SearchScreens.age(LocalDate.of(2003, 4, 4)));
        pick(form.findViewById(R.id.llAgeTo), AgeToDialog.class, SearchScreens.age(LocalDate.of(1998, 2, 14)));

        RecyclerView list = results().findViewById(R.id.recyclerView);
        // Riya's age is the lower bound and Amit's the upper, and these four members fall between
        // them.
        waitForNames(list, Arrays.asList("Patel Amit Mohanbhai", "Patel Pooja Mohanbhai", "Vachhani Rohan Lalji", "Vachhani Riya Lalji"));
    }

    @Test
    public void educationItsSubTypeAndCountryNarrowTheSearch() {
        pick(form.findViewById(R.id.llEductionType), EducationTypeDialog.class, "Diploma");
        pick(form.findViewById(R.id.llEductionSubType), EducationSubTypeDialog.class, "Civil");
        // Diploma, Civil and India together leave Amit alone.
        pick(form.findViewById(R.id.llCountry), CountryDialog.class, "India");

        RecyclerView list = results().findViewById(R.id.recyclerView);
        waitForNames(list, Collections.singletonList("Patel Amit Mohanbhai"));
    }

    @Test
    public void aNewEducationTypeDropsTheOldSubType() {
        pick(form.findViewById(R.id.llEductionType), EducationTypeDialog.class, "Diploma");
        pick(form.findViewById(R.id.llEductionSubType), EducationSubTypeDialog.class, "Civil");
        pick(form.findViewById(R.id.llEductionType), EducationTypeDialog.class, "Post Graduate");
        // The sub type label is cleared, and the results match Post Graduate alone: three members.
        assertEquals("", ((TextView) form.findViewById(R.id.txtEductionSubType)).getText().toString());

        RecyclerView list = results().findViewById(R.id.recyclerView);
        waitForNames(list, Arrays.asList("Patel Pooja Mohanbhai", "Ghetiya Ketan Harjibhai", "Bhalodiya Harish Shamjibhai"));
    }

    @Test
    public void aRefreshThatFailsStopsItsSpinnerHidesTheOldRowsAndSaysSo() {
        SearchListAcitivity results = results();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = results.findViewById(R.id.swipe_refresh);
        // An empty search fills a first page of ten.
        TestServer.waitFor(() -> SearchScreens.names(list).size() == 10);

        // Pulled while the next page waits its two seconds, and answered with an error status.
        TestServer.fail(500);
        TestServer.pull(swipe);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> !swipe.isRefreshing());
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        // The old rows, no longer in the list that pages on, are hidden.
        assertEquals(View.GONE, list.getVisibility());

        // A dropped connection afterwards must also stop the spinner and bring the toast count to
        // two.
        TestServer.fail(0);
        TestServer.pull(swipe);
        TestServer.waitFor(() -> !swipe.isRefreshing() && ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void anEmptySearchPagesThroughEveryApprovedMember() {
        RecyclerView list = results().findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> SearchScreens.names(list).size() == 10);

        // A full page lets reaching its end ask for the next one, two seconds later.
        SearchScreens.rows(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Thirteen approved members in all, ten and then three, with Kanta last at index 12.
        TestServer.waitFor(() -> SearchScreens.names(list).size() == 13);
        assertEquals("Bhalodiya Kanta Premjibhai", SearchScreens.names(list).get(12));
    }

    @Test
    public void noMatchShowsTheEmptyText() {
        pick(form.findViewById(R.id.llVillage), CityDialog.class, "Sitapur");
        // No widowed member lives in Sitapur, so the server returns nobody.
        pick(form.findViewById(R.id.llMaritalStatus), MaritalStatusDialog.class, "Widowed");

        SearchListAcitivity results = results();
        View empty = results.findViewById(R.id.lnrEmpty);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty panel shows its text, and the list holds no rows.
        assertEquals("No member found yet.", ((TextView) results.findViewById(R.id.txtEmpty)).getText().toString());
        assertEquals(Collections.emptyList(), SearchScreens.names(results.findViewById(R.id.recyclerView)));
    }
}
