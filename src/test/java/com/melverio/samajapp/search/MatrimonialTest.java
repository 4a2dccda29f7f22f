package com.melverio.samajapp.search;

import static com.melverio.samajapp.search.SearchScreens.home;
import static com.melverio.samajapp.search.SearchScreens.latest;
import static com.melverio.samajapp.search.SearchScreens.waitForNames;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.fragment.MatrimonalMemberFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        waitForNames(list, Arrays.asList("Patel Amit", "Patel Pooja", "Vachhani Rohan"));

        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Dialog filter = latest(Dialog.class);
        ((RadioButton) filter.findViewById(R.id.optFemale)).setChecked(true);
        filter.findViewById(R.id.btn_filter).performClick();

        waitForNames(list, Collections.singletonList("Patel Pooja"));
    }
}
