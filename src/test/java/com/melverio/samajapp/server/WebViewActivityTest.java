/*
 * Checks how WebViewActivity handles its integer "type" extra against the test server. Types 1 to
 * 4 each load an HTML page whose h2 heading and toolbar title belong to that type. Type 7 hides
 * the WebView. A page still on its way when the activity is destroyed never reaches the WebView.
 * The open helper runs the activity through setup, so its page request starts at once.
 */
package com.melverio.samajapp.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
    }

    private static WebViewActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeShowsItsOwnPageUnderItsTitle() {
        String[] headings = {"About us", "Kul devi", "History", "Contact us"};
        int[] titles = {R.string.about_us, R.string.kul_devi, R.string.partidar_history, R.string.contact_us};
        // Both arrays are read at type - 1. Type 1 expects "About us" under R.string.about_us, and
        // type 4 expects "Contact us" under R.string.contact_us. A new activity is built on each
        // pass.
        for (int type = 1; type <= 4; type++) {
            WebViewActivity activity = open(type);
            WebView webView = activity.findViewById(R.id.webView);
            // The page arrives asynchronously, so the test polls until loadDataWithBaseURL has
            // been called before it reads the data.
            TestServer.waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
            String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<h2>" + headings[type - 1] + "</h2>"));
            assertEquals(View.VISIBLE, webView.getVisibility());
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals(activity.getString(titles[type - 1]), toolbar.getTitle().toString());
        }
    }

    @Test
    public void aTypeWithNoPageHidesTheWebView() {
        // 7 is outside the four types that have a page, so the test passes only once the activity
        // sets the WebView to GONE.
        WebView webView = open(7).findViewById(R.id.webView);
        TestServer.waitFor(() -> webView.getVisibility() == View.GONE);
    }

    @Test
    public void aPageThatComesAfterTheScreenClosedIsNotLoaded() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", 1);
        // Only create runs and destroy follows at once, so the page request is still in flight
        // when the activity ends.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).create();
        WebView webView = controller.get().findViewById(R.id.webView);
        controller.destroy();
        // The sleep lets the server's reply come back on its own thread, and idleFor then runs any
        // callback it posted to the main looper. A null last load shows that the destroyed
        // activity ignored the reply.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
    }
}
