/*
 * Drives the village screens under Robolectric against the local test server, with a family head
 * signed in: the Home village tile shown inside MainActivity, the drawer's VillageListActivity and
 * VillageGridActivity. Each test first waits until five village rows are bound. It then taps a
 * row, types into the toolbar search, or pulls to refresh while the server is set to fail. setUp
 * resets the app, starts the server and signs in, in that order, before each test.
 */
package com.melverio.samajapp.members;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.MemberListActivity;
import com.melverio.samajapp.activities.VillageGridActivity;
import com.melverio.samajapp.activities.VillageListActivity;
import com.melverio.samajapp.fragment.VillageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VillageTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        MembersTestSupport.signInHead(RuntimeEnvironment.getApplication());
    }

    @Test
    public void villageTileListsVillagesAndARowOpensItsFamilyHeads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startNewFragment(new VillageFragment(), VillageFragment.TAG);
        // Right after the fragment starts, its RecyclerView may not exist yet, so the null check
        // comes before the adapter count is read; five is the number of villages every screen here
        // lists.
        TestServer.waitFor(() -> main.<RecyclerView>findViewById(R.id.recyclerView) != null
                && main.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 5);

        // Finds the row whose name text reads Sitapur and clicks that text view itself, not the
        // row around it.
        MembersTestSupport.row(main.findViewById(R.id.recyclerView), R.id.txtVillageName, "Sitapur")
                .findViewById(R.id.txtVillageName).performClick();

        // The click must start MemberListActivity and pass Sitapur's id, 2, and its name. The 0
        // default means a missing id extra fails the check instead of passing.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("village_id", 0));
        assertEquals("Sitapur", started.getStringExtra("village_name"));
    }

    @Test
    public void drawerVillageListShowsTheVillagesAndSearchNarrowsThem() {
        VillageListActivity activity = Robolectric.buildActivity(VillageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VillageListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The list is compared as an ordered list, so the screen must keep the server's order of
        // villages.
        assertEquals(Arrays.asList("Rampur", "Sitapur", "Devgadh", "Navagam", "Kherva"),
                MembersTestSupport.texts(list, R.id.txtVillageName));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("pur", false);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Rampur", "Sitapur"), MembersTestSupport.texts(list, R.id.txtVillageName));
    }

    /** The village tile's list, the drawer's village list and the village gallery's grid. */
    @Test
    public void refreshOnAnHttpErrorAndOnADroppedConnectionStopsTheSpinnerAndSaysSo() {
        // All three screens are built and loaded before any refresh, so each swipe layout below
        // belongs to a list that already shows its five rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startNewFragment(new VillageFragment(), VillageFragment.TAG);
        TestServer.waitFor(() -> main.<RecyclerView>findViewById(R.id.recyclerView) != null
                && main.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 5);
        VillageListActivity list = Robolectric.buildActivity(VillageListActivity.class).setup().get();
        VillageGridActivity grid = Robolectric.buildActivity(VillageGridActivity.class).setup().get();
        TestServer.waitFor(() -> list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 5
                && grid.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 5);

        // Each of the three swipe layouts gets one refresh against an error status and one against
        // a dropped connection.
        for (SwipeRefreshLayout swipe : Arrays.<SwipeRefreshLayout>asList(main.findViewById(R.id.swipe_refresh),
                list.findViewById(R.id.swipe_refresh), grid.findViewById(R.id.swipe_refresh))) {
            // Counting from the current total keeps toasts shown by earlier screens in the loop
            // out of this screen's check.
            int toasts = ShadowToast.shownToastCount();
            TestServer.fail(500);
            MembersTestSupport.refresh(swipe);
            TestServer.fail(0);
            MembersTestSupport.refresh(swipe);
            // Each failed refresh must add exactly one toast, so the count rises by two per
            // screen.
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
        }
    }
}
