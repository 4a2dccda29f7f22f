/*
 * Opens the Home filter results with the extras the Home filter dialog puts, then checks the
 * matched heads and a failed refresh. Each test signs in as head of 1001 against a freshly reset
 * test server.
 */
package com.melverio.samajapp.members;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.HomeFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The Home filter's results, opened with the extras the Home filter dialog puts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFilterActivityTest {

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        MembersTestSupport.signInHead(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheHeadsMatchingTheFilterPicked() {
        HomeFilterActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Results load asynchronously, so the test waits for the first row.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);

        // Exactly one head matches this filter, shown by full name.
        assertEquals(Collections.singletonList("Vachhani Bharat Karsanbhai"), MembersTestSupport.texts(list, R.id.txtName));
    }

    @Test
    public void refreshOnADroppedConnectionStopsTheSpinnerAndSaysSo() {
        HomeFilterActivity activity = open();
        TestServer.waitFor(() -> activity.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0);
        // The next request meets a dropped connection, so the refresh fails.
        TestServer.fail(0);
        MembersTestSupport.refresh(activity.findViewById(R.id.swipe_refresh));
        // The failure gives a single toast; the refresh helper has already waited for the spinner
        // to stop.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static HomeFilterActivity open() {
        // These four extras are the ones the dialog sets; their values pick the head checked in
        // showsTheHeadsMatchingTheFilterPicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFilterActivity.class);
        intent.putExtra("name", "");
        intent.putExtra("gender", "male");
        intent.putExtra("village_filter_Id", 0);
        intent.putExtra("educationId", 3);
        return Robolectric.buildActivity(HomeFilterActivity.class, intent).setup().get();
    }
}
