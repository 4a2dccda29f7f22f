package com.melverio.samajapp.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.SharedConfig;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import retrofit2.Call;

/**
 * What the content tests share: the server replacement, starting a screen as its starter does,
 * and reading its list.
 */
abstract class ContentScreens {

    static final String KEY = "com.melverio.samajapp";

    @Before
    public void startServer() {
        TestServer.resetApp();
        TestServer.start();
    }

    /** A Home tile: MainActivity with the approved family head signed in, then the fragment. */
    static MainActivity openTile(Fragment fragment, String tag) {
        SharedConfig config = SharedConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setLogin(true);
        config.setUserId("1");
        config.setUserContact("9800000001");
        config.setfamily_code("1001");
        config.setmember_type("2");
        config.setApprove_status("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startNewFragment(fragment, tag);
        idle();
        return main;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The intent a row builds: the item as JSON in "data". */
    static Intent withData(Class<?> type, Object item) {
        return intent(type).putExtra("data", new Gson().toJson(item));
    }

    /** The server's list, read as the app reads it. */
    static <T> List<T> fetch(Call<com.melverio.samajapp.models.ResponseListBaseModel<T>> call) {
        try {
            return call.execute().body().getData();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static void waitRows(RecyclerView list, int count) {
        TestServer.waitFor(() -> rows(list) == count);
    }

    /** Scrolls to the end, lets the load-more delay pass and waits for the next page. */
    static void nextPage(RecyclerView list, int count) {
        idle();
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitRows(list, count);
    }

    /** Taps the row at position, laying the list out first. */
    static void tapRow(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pulls the list down to refresh it, as the user does; returns its layout. */
    static SwipeRefreshLayout refresh(Activity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        TestServer.pull(swipe);
        return swipe;
    }
}
