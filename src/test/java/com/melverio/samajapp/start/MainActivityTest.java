/*
 * Tests MainActivity's navigation for a signed-in approved head. The home dashboard fragment shows
 * first, and back from a drawer fragment returns to the home and its title. Each drawer item that
 * starts an activity sends the expected intent with its extras, and logout opens login and clears
 * the stored login flag. setUp signs in and starts main before each test. The opens helper both
 * asserts the target class and starts the screen.
 */
package com.melverio.samajapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.LoginActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.NewsActivity;
import com.melverio.samajapp.activities.ScaleImageViewActivity;
import com.melverio.samajapp.activities.VideoGalleryActivity;
import com.melverio.samajapp.activities.VillageGridActivity;
import com.melverio.samajapp.activities.VillageListActivity;
import com.melverio.samajapp.activities.VillageSakhGridActivity;
import com.melverio.samajapp.activities.WebViewActivity;
import com.melverio.samajapp.fragment.BloodDonateFragment;
import com.melverio.samajapp.fragment.HomeDashboardFragment;
import com.melverio.samajapp.fragment.InquiryFragment;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        StartFlow.signedIn("9800000001");
        main = StartFlow.start(StartFlow.nextStarted(StartFlow.launch()));
    }

    /**
     * Returns the fragment now in R.id.container, where both the home and the drawer fragments are
     * placed.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the drawer item and the screen it starts; returns that screen's intent. */
    private Intent opens(int itemId, Class<? extends Activity> screen) {
        StartFlow.drawer(main, itemId);
        Intent intent = StartFlow.nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        StartFlow.start(intent);
        return intent;
    }

    @Test
    public void homeComesFirstAndBackFromAnOpenedFragmentReturnsToItsTitle() {
        assertTrue(shown() instanceof HomeDashboardFragment);
        String home = main.getSupportActionBar().getTitle().toString();
        // The title of a fresh HomeDashboardFragment gives the expected text, so the test does not
        // hard-code it.
        assertEquals(new HomeDashboardFragment().getTitle(), home);

        StartFlow.drawer(main, R.id.nav_inquiry);
        assertTrue(shown() instanceof InquiryFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof HomeDashboardFragment);
        // After back, the action bar title must return to the home's title instead of keeping the
        // inquiry title.
        assertEquals(home, main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        opens(R.id.nav_village_list, VillageListActivity.class);
        opens(R.id.nav_village_gallery, VillageGridActivity.class);
        opens(R.id.nav_village_sakh, VillageSakhGridActivity.class);
        opens(R.id.nav_news, NewsActivity.class);
        opens(R.id.nav_video_gallery, VideoGalleryActivity.class);
        Intent photos = opens(R.id.nav_photo_gallery, ScaleImageViewActivity.class);
        // The photo gallery gets its data as a string extra containing the link key and starts at
        // position 0. The default of -1 would expose a missing extra.
        assertTrue(photos.getStringExtra("data").contains("photo_gallery_link"));
        assertEquals(0, photos.getIntExtra("position", -1));
        int[] pages = {R.id.nav_about_us, R.id.nav_kul_devi, R.id.nav_history, R.id.nav_contact_us};
        for (int type = 1; type <= 4; type++) {
            // The four page items map to WebViewActivity types 1 to 4 in order, about us first and
            // contact us last.
            assertEquals(type, opens(pages[type - 1], WebViewActivity.class).getIntExtra("type", 0));
        }

        // These three items replace the fragment in the container instead of starting an activity,
        // so shown() checks them.
        StartFlow.drawer(main, R.id.nav_blood_donors);
        assertTrue(shown() instanceof BloodDonateFragment);
        StartFlow.drawer(main, R.id.nav_inquiry);
        assertTrue(shown() instanceof InquiryFragment);
        StartFlow.drawer(main, R.id.nav_home);
        assertTrue(shown() instanceof HomeDashboardFragment);

        opens(R.id.nav_logout, LoginActivity.class);
        // Logout must clear the stored login flag as well as open LoginActivity.
        assertFalse(SharedConfig.getInstance(main).isLogin());
    }
}
