package com.melverio.samajapp.search;

import static com.melverio.samajapp.search.SearchScreens.home;
import static com.melverio.samajapp.search.SearchScreens.latest;
import static com.melverio.samajapp.search.SearchScreens.pick;
import static com.melverio.samajapp.search.SearchScreens.waitForNames;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.dialog.AgeFromDialog;
import com.melverio.samajapp.dialog.AgeToDialog;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.MaritalStatusDialog;
import com.melverio.samajapp.fragment.MatrimonalMemberFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        waitForNames(list, Arrays.asList("Patel Amit Mohanbhai", "Patel Pooja Mohanbhai", "Vachhani Rohan Lalji"));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        // Amit's age, on any date; no other matrimonial member shares it.
        String age = SearchScreens.age(LocalDate.of(1998, 2, 14));
        pick(filter.findViewById(R.id.llAgeFrom), AgeFromDialog.class, age);
        pick(filter.findViewById(R.id.llAgeTo), AgeToDialog.class, age);
        filter.findViewById(R.id.btn_filter).performClick();
        waitForNames(list, Collections.singletonList("Patel Amit Mohanbhai"));

        // Reopened, the dialog shows no ages, so none are sent.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        filter = latest(Dialog.class);
        pick(filter.findViewById(R.id.llVillage), CityDialog.class, "Rampur");
        pick(filter.findViewById(R.id.llMaritalStatus), MaritalStatusDialog.class, "Unmarried");
        filter.findViewById(R.id.btn_filter).performClick();

        waitForNames(list, Arrays.asList("Patel Amit Mohanbhai", "Patel Pooja Mohanbhai"));
    }
}
