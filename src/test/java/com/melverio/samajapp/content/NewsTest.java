/*
 * Each list test first waits for the seeded first page before tapping, paging or searching. News
 * lists page from ten rows to thirteen, and the refresh tests pull while a next page is loading
 * and then against a server forced to fail with status 500 or with a dropped connection. The
 * detail screens are fed either an item fetched from the server with the same call the app makes,
 * or the intent the tapped row started.
 */
package com.melverio.samajapp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.BesnuDetailActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.NewsActivity;
import com.melverio.samajapp.activities.NewsDetailActivity;
import com.melverio.samajapp.fragment.BesnuFragment;
import com.melverio.samajapp.fragment.NewsFragment;
import com.melverio.samajapp.models.NewsList;
import com.melverio.samajapp.retrofit.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The notice board: news (Home tile and drawer), the news detail, and besnu.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ContentScreens {

    @Test
    public void newsTileListsTwoPagesAndItsSearchNarrows() {
        MainActivity main = openTile(new NewsFragment(), NewsFragment.TAG);
        RecyclerView list = list(main);
        waitRows(list, 10);
        // The second page adds three rows to the first ten.
        nextPage(list, 13);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Searching after paging: "camp" leaves one of the thirteen rows, and its JSON must hold
        // that title.
        search.setQuery("camp", false);
        waitRows(list, 1);
        tapRow(list, 0);
        assertTrue(started(main).getStringExtra("data").contains("Blood donation camp"));
    }

    @Test
    public void newsTileRefreshWhilePagingAFailedRefreshAndLeavingWhilePaging() {
        MainActivity main = openTile(new NewsFragment(), NewsFragment.TAG);
        RecyclerView list = list(main);
        waitRows(list, 10);
        // The scroll to the end starts the next page loading, and the refresh is pulled while it
        // is under way; the list must settle at ten rows and then page to thirteen again.
        idle();
        list.scrollBy(0, 100000);
        SwipeRefreshLayout swipe = refresh(main);
        waitRows(list, 10);
        list.scrollToPosition(0);
        nextPage(list, 13);

        // The failed refresh only has to stop the spinner; start() then puts the real stub back
        // with its seed and clears the app's cached service, so the next refresh reaches it again.
        TestServer.fail(500);
        refresh(main);
        TestServer.waitFor(() -> !swipe.isRefreshing());
        TestServer.start();
        refresh(main);
        waitRows(list, 11); // back at its end, the list starts loading its next page
        // The fragment is popped while that page is loading, then three seconds of looper time let
        // the pending work run after it is gone; the test passes if nothing throws.
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void newsFromTheDrawerListsAndOpensADetail() {
        NewsActivity news = open(NewsActivity.class, intent(NewsActivity.class));
        RecyclerView list = list(news);
        // Ten rows on the drawer screen's first page as well.
        waitRows(list, 10);

        tapRow(list, 0);
        Intent detail = started(news);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("data").contains("Annual general meeting"));
    }

    @Test
    public void drawerNewsRefreshWhilePagingAndFailedRefreshes() {
        NewsActivity news = open(NewsActivity.class, intent(NewsActivity.class));
        RecyclerView list = list(news);
        waitRows(list, 10);
        idle();
        list.scrollBy(0, 100000);
        SwipeRefreshLayout swipe = refresh(news);
        waitRows(list, 10);
        list.scrollToPosition(0);
        nextPage(list, 13);

        // Status 500 must show the HTTP reason phrase as a toast and hide the list.
        TestServer.fail(500);
        refresh(news);
        TestServer.waitFor(() -> !swipe.isRefreshing());
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(list));
        TestServer.fail(0);
        refresh(news);
        TestServer.waitFor(() -> !swipe.isRefreshing());
        // A dropped connection has no HTTP reason, so its toast differs from the one shown for
        // 500.
        assertNotEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsDetailShowsTheNewsAndShares() {
        // The first news item of page 0, as the app itself fetches it.
        NewsList item = fetch(Request.create().view_news(KEY, 0)).get(0);
        NewsDetailActivity detail = open(NewsDetailActivity.class, withData(NewsDetailActivity.class, item));

        assertEquals("Annual general meeting", text(detail, R.id.txtTitle));
        assertEquals("10-12-2026", text(detail, R.id.txtDate));
        assertEquals(item.getNewsDesc(), text(detail, R.id.txtDescription));
        // This item brings one image page.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vpImage)).getAdapter().getCount());

        detail.findViewById(R.id.imgShare).performClick();
        Intent share = started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries a news link ending with this item's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("News/news_details/" + item.getNewsId()));
    }

    @Test
    public void besnuTileListsNoticesAndTheDetailShowsOne() {
        MainActivity main = openTile(new BesnuFragment(), BesnuFragment.TAG);
        RecyclerView list = list(main);
        // Three seeded besnu notices.
        waitRows(list, 3);

        tapRow(list, 0);
        Intent intent = started(main);
        // The intent the tapped row started opens the detail directly.
        BesnuDetailActivity detail = open(BesnuDetailActivity.class, intent);
        assertEquals("Late Mohanbhai Patel", text(detail, R.id.txtName));
        assertEquals("82", text(detail, R.id.txtAge));
        assertEquals("Rampur", text(detail, R.id.txtVillage));
        assertEquals("08-12-2026", text(detail, R.id.txtDate));
        assertEquals("05-12-2026", text(detail, R.id.txtDeathDate));
    }

    @Test
    public void besnuRefreshOnADroppedConnectionStopsTheSpinnerAndSaysSo() {
        MainActivity main = openTile(new BesnuFragment(), BesnuFragment.TAG);
        waitRows(list(main), 3);
        TestServer.fail(0);
        SwipeRefreshLayout swipe = refresh(main);
        TestServer.waitFor(() -> !swipe.isRefreshing());
        // A dropped connection has to end with some toast shown.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
