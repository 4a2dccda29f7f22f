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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFilterActivity.class);
        intent.putExtra("name", "");
        intent.putExtra("gender", "male");
        intent.putExtra("village_filter_Id", 0);
        intent.putExtra("educationId", 3);
        HomeFilterActivity activity = Robolectric.buildActivity(HomeFilterActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(Collections.singletonList("Vachhani Bharat Karsanbhai"), MembersTestSupport.texts(list, R.id.txtName));
    }
}
