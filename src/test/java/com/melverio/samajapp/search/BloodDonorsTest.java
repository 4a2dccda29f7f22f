package com.melverio.samajapp.search;

import static com.melverio.samajapp.search.SearchScreens.home;
import static com.melverio.samajapp.search.SearchScreens.latest;
import static com.melverio.samajapp.search.SearchScreens.pick;
import static com.melverio.samajapp.search.SearchScreens.rows;
import static com.melverio.samajapp.search.SearchScreens.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
        TestServer.waitFor(() -> grid.getAdapter() != null);
        View tile = null;
        for (View row : rows(grid)) {
            String name = ((TextView) row.findViewById(R.id.textView)).getText().toString();
            groups.add(name);
            if (name.equals("O+")) {
                tile = row;
            }
        }
        assertEquals(Arrays.asList("A+", "A-", "B+", "B-", "O+", "O-", "AB+", "AB-"), groups);
        tile.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BloodDonerMemberActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("O+", intent.getStringExtra("blood_group"));
        return Robolectric.buildActivity(BloodDonerMemberActivity.class, intent).setup().get();
    }

    @Test
    public void aGroupsDonorsFilteredByVillage() {
        BloodDonerMemberActivity donors = donorsOfOPositive();
        RecyclerView list = donors.findViewById(R.id.recyclerView);
        waitForNames(list, Arrays.asList("Patel Amit Mohanbhai", "Ghetiya Ketan Harjibhai", "Vachhani Rohan Lalji"));

        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        ((RadioButton) filter.findViewById(R.id.optFemale)).setChecked(true);
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> donors.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);

        // Reopened, the dialog shows no gender, so none is sent.
        shadowOf(donors).clickMenuItem(R.id.menu_refresh);
        filter = latest(Dialog.class);
        pick(filter.findViewById(R.id.llVillage), CityDialog.class, "Sitapur");
        filter.findViewById(R.id.btn_filter).performClick();

        waitForNames(list, Collections.singletonList("Ghetiya Ketan Harjibhai"));
    }

    @Test
    public void allDonorsFilteredByGroupAndContact() {
        BloodDonateFragment fragment = new BloodDonateFragment();
        MainActivity main = home(fragment, BloodDonateFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        waitForNames(list, Arrays.asList("Patel Rajesh Govindbhai", "Patel Amit Mohanbhai", "Ghetiya Dinesh Valjibhai", "Ghetiya Ketan Harjibhai",
                "Vachhani Rohan Lalji", "Bhalodiya Harish Shamjibhai"));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        pick(filter.findViewById(R.id.llBloodGroup), BloodGroupDialog.class, "O+");
        ((EditText) filter.findViewById(R.id.edtContact)).setText("9800000013");
        filter.findViewById(R.id.btn_filter).performClick();

        waitForNames(list, Collections.singletonList("Ghetiya Ketan Harjibhai"));
    }
}
