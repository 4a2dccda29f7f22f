/*
 * Exercises the home dashboard grid in MainActivity. An approved head who arrives through the full
 * launch, login and OTP flow sees 13 tiles, a 3-page advertising slider and no marquee notice. A
 * pending head sees 6 tiles and the visible marquee. Each of the 13 tiles opens its own fragment
 * or activity. The toolbar's filter item opens a gender dialog that starts HomeFilterActivity.
 * Every test starts from a reset app and a started server, and the tile helper lays out the grid
 * before it reads it, because RecyclerView creates no child rows until it has been measured and
 * laid out.
 */
package com.melverio.samajapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.DonorsListActivity;
import com.melverio.samajapp.activities.FamilyMemberListActivity;
import com.melverio.samajapp.activities.HomeFilterActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.activities.PragatimandalListActivity;
import com.melverio.samajapp.activities.SearchFormActivity;
import com.melverio.samajapp.activities.WebViewActivity;
import com.melverio.samajapp.fragment.AddMemberFragment;
import com.melverio.samajapp.fragment.BesnuFragment;
import com.melverio.samajapp.fragment.BloodDonateSelectionFragment;
import com.melverio.samajapp.fragment.BusinessFragment;
import com.melverio.samajapp.fragment.MatrimonalMemberFragment;
import com.melverio.samajapp.fragment.NewsFragment;
import com.melverio.samajapp.fragment.VillageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
    }

    /**
     * Measures the grid at exactly 480 by 3000 pixels and lays it out so the adapter binds rows.
     * getChildAt counts only laid-out children, so every position the tests read must fit inside
     * that tall area.
     */
    private static String tile(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 3000);
        return ((TextView) grid.getChildAt(position).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void approvedHeadSignsInWithTheOtpAndSeesAllTilesAndTheSlider() {
        // Walks the real start path: launch, login with the contact, then type the code the server
        // put into the OTP intent. The screen started after that is the MainActivity under test.
        Activity login = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
        Activity otp = StartFlow.start(StartFlow.login(login, "9800000001"));
        StartFlow.typeOtp(otp, otp.getIntent().getStringExtra("otp"));
        final MainActivity main = StartFlow.start(StartFlow.nextStarted(otp));

        RecyclerView grid = main.findViewById(R.id.recyclerView_grid);
        // An approved head gets 13 tiles, with "Add Member" at index 0 and "Bhagini Sansthas" at
        // index 12.
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals("Add Member", tile(grid, 0));
        assertEquals("Bhagini Sansthas", tile(grid, 12));
        assertEquals(View.GONE, main.findViewById(R.id.txtMarquee).getVisibility());
        final ViewPager slider = main.findViewById(R.id.vpAdvertise);
        // The slider's adapter is set only after the server answers, so the test waits for it
        // before counting the 3 pages.
        TestServer.waitFor(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getCount());
    }

    @Test
    public void everyTileOpensItsScreen() {
        StartFlow.signedIn("9800000001");
        MainActivity main = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
        // The slider's pages come first: a reply that lands while another screen is shown breaks the
        // home's restore on back.
        ViewPager slider = main.findViewById(R.id.vpAdvertise);
        TestServer.waitFor(() -> slider.getAdapter() != null);
        Class<?>[] screens = {AddMemberFragment.class, VillageFragment.class, SearchFormActivity.class,
                MatrimonalMemberFragment.class, BesnuFragment.class, BusinessFragment.class,
                BloodDonateSelectionFragment.class, NewsFragment.class, MemberDetailActivity.class,
                FamilyMemberListActivity.class, WebViewActivity.class, DonorsListActivity.class,
                PragatimandalListActivity.class};
        // Tile i must open screens[i]. Fragments are checked in the container and then popped with
        // back. Activities are checked only through the next started intent, which is never
        // launched, so main stays on the home for the next tile.
        for (int i = 0; i < screens.length; i++) {
            RecyclerView grid = main.findViewById(R.id.recyclerView_grid);
            // Called only to lay out the grid, so that child i exists before it is clicked.
            tile(grid, i);
            grid.getChildAt(i).performClick();
            // Idling the main looper lets the fragment transaction or activity start posted by the
            // click finish before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (Fragment.class.isAssignableFrom(screens[i])) {
                Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
                assertEquals(screens[i], shown.getClass());
                main.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                Intent next = shadowOf(main).getNextStartedActivity();
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void pendingHeadSeesTheReducedTilesAndTheNotice() {
        StartFlow.signedIn("9800000002");
        MainActivity main = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));

        RecyclerView grid = main.findViewById(R.id.recyclerView_grid);
        // Contact 9800000002 is the pending head. It gets 6 tiles, "Add Member" first and then the
        // besnu tile, and the marquee notice is VISIBLE here, where the approved head's is GONE.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("Add Member", tile(grid, 0));
        assertEquals(main.getString(R.string.besnu), tile(grid, 1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtMarquee).getVisibility());
    }

    @Test
    public void theHomeFilterMenuOpensTheFilterAndThenHomeFilterActivity() {
        StartFlow.signedIn("9800000001");
        MainActivity main = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.menu_refresh_home));
        // Runs the menu item directly instead of tapping the toolbar, then idles so the filter
        // dialog is showing before ShadowDialog reads it.
        toolbar.getMenu().performIdentifierAction(R.id.menu_refresh_home, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.optFemale)).setChecked(true);
        filter.findViewById(R.id.btn_filter).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeFilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("female", next.getStringExtra("gender"));

        // Reopened, the dialog shows no gender, so none is sent.
        toolbar.getMenu().performIdentifierAction(R.id.menu_refresh_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_filter).performClick();
        // Expects an empty string, not null, so the gender extra is still put when no radio button
        // is checked.
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("gender"));
    }
}
