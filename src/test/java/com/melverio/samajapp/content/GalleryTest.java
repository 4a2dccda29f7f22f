/*
 * Checks the video gallery, the photo viewer, the village photo grid with its gallery, and the
 * village and sakh totals screen against the in-process server. The video tests cover a row
 * opening its link, refreshes failing with status 500 or with a dropped connection, and a start
 * with no active network. The photo viewer is given a list fetched from the server as its starter
 * would pass it, while the village gallery is opened with the intent its grid row started; both
 * are checked for hiding their arrows at the ends.
 */
package com.melverio.samajapp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.ScaleImageViewActivity;
import com.melverio.samajapp.activities.ScaleImageVillageGalleryActivity;
import com.melverio.samajapp.activities.VideoGalleryActivity;
import com.melverio.samajapp.activities.VillageGridActivity;
import com.melverio.samajapp.activities.VillageSakhGridActivity;
import com.melverio.samajapp.retrofit.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Video, photo and village galleries, and the village and sakh totals.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends ContentScreens {

    @Test
    public void videoGalleryListsVideosAndARowOpensItsLink() {
        VideoGalleryActivity videos = open(VideoGalleryActivity.class, intent(VideoGalleryActivity.class));
        RecyclerView list = list(videos);
        // Three seeded videos.
        waitRows(list, 3);

        // The second row's link is opened with ACTION_VIEW, not inside the app.
        tapRow(list, 1);
        Intent view = started(videos);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://video.example.org/watch?v=abc002"), view.getData());
    }

    @Test
    public void videoRefreshOnAnHttpErrorOrADroppedConnectionStopsTheSpinnerAndSaysSo() {
        VideoGalleryActivity videos = open(VideoGalleryActivity.class, intent(VideoGalleryActivity.class));
        waitRows(list(videos), 3);
        // The first round answers with status 500, the second drops the connection; each must stop
        // the spinner and add a toast.
        for (int status : new int[]{500, 0}) {
            TestServer.fail(status);
            // Read before the pull, so the wait needs a toast from this refresh.
            int toasts = ShadowToast.shownToastCount();
            SwipeRefreshLayout swipe = refresh(videos);
            TestServer.waitFor(() -> !swipe.isRefreshing() && ShadowToast.shownToastCount() > toasts);
        }
    }

    @Test
    public void offlineTheVideoGalleryShowsTheNoInternetPanel() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is set before the activity is created, so its first connectivity
        // check already sees no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoGalleryActivity videos = open(VideoGalleryActivity.class, intent(VideoGalleryActivity.class));

        // With no network the panel replaces the list and a toast says so.
        assertTrue(shown(videos.findViewById(R.id.const_no_internet)));
        assertFalse(shown(list(videos)));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoViewerOpensAtThePositionAndHidesArrowsAtTheEnds() {
        // The photos go in "data" as JSON, and "position" 2 chooses the page the viewer opens at.
        String photos = new Gson().toJson(fetch(Request.create().view_photo_gallery(KEY, 0)));
        ScaleImageViewActivity viewer = open(ScaleImageViewActivity.class,
                intent(ScaleImageViewActivity.class).putExtra("data", photos).putExtra("position", 2));
        ViewPager pager = viewer.findViewById(R.id.demo_pager);
        View left = viewer.findViewById(R.id.imgLeftArrow), right = viewer.findViewById(R.id.imgRightArrow);
        // Four photos make pages 0 to 3; page 2 is neither end, so both arrows show.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shown(left) && shown(right));

        // Right moves from 2 to 3, the last page, which hides the right arrow; three lefts then go
        // from 3 to 0, which hides the left arrow and shows the right one again.
        right.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(shown(right));
        for (int i = 0; i < 3; i++) {
            left.performClick();
        }
        assertFalse(shown(left));
        assertTrue(shown(right));
    }

    @Test
    public void villageGridOpensThatVillagesPhotos() {
        VillageGridActivity villages = open(VillageGridActivity.class, intent(VillageGridActivity.class));
        RecyclerView grid = list(villages);
        // Five villages laid out three to a row.
        waitRows(grid, 5);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        tapRow(grid, 0);
        Intent intent = started(villages);
        // The first village passes id 1 to its gallery.
        assertEquals(1, intent.getIntExtra("village_id", 0));
        ScaleImageVillageGalleryActivity gallery = open(ScaleImageVillageGalleryActivity.class, intent);
        ViewPager pager = gallery.findViewById(R.id.demo_pager);
        // The gallery loads that village's photos itself, so the test waits for its two pages; on
        // page 0 the left arrow is hidden, and one right tap reaches page 1, the last.
        TestServer.waitFor(() -> pager.getAdapter().getCount() == 2);
        assertFalse(shown(gallery.findViewById(R.id.imgLeftArrow)));
        gallery.findViewById(R.id.imgRightArrow).performClick();
        assertFalse(shown(gallery.findViewById(R.id.imgRightArrow)));
    }

    @Test
    public void villageAndSakhTotalsFillBothGrids() {
        VillageSakhGridActivity totals = open(VillageSakhGridActivity.class, intent(VillageSakhGridActivity.class));
        RecyclerView villages = totals.findViewById(R.id.recyclerVieGridVillage);
        RecyclerView sakhs = totals.findViewById(R.id.recyclerVieGridSakh);
        // The two grids load separately, so both must hold rows before their counts are compared
        // with the server's own lists.
        TestServer.waitFor(() -> rows(villages) > 0 && rows(sakhs) > 0);

        assertEquals(fetch(Request.create().view_total_members_by_village(KEY)).size(), rows(villages));
        assertEquals(fetch(Request.create().view_total_members_by_sakh(KEY)).size(), rows(sakhs));
        assertFalse(shown(totals.findViewById(R.id.lnrEmpty)));
        assertFalse(shown(totals.findViewById(R.id.lnrEmptySakh)));
        // Idling lays the grid out so that position 0 has a view holder.
        idle();
        assertEquals("Rampur", ((android.widget.TextView) villages.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.txtName)).getText().toString());
    }
}
