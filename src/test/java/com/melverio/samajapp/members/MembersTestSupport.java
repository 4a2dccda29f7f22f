package com.melverio.samajapp.members;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.utils.SharedConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the member screens' tests share: a signed-in approved family head, and the rows a list
 * shows.
 */
class MembersTestSupport {

    /** Signs in as the seed's approved head of family 1001 (member 1). */
    static void signInHead(Context context) {
        SharedConfig config = SharedConfig.getInstance(context);
        config.setLogin(true);
        config.setUserId("1");
        config.setfamily_code("1001");
        config.setmember_type("2");
        config.setApprove_status("2");
    }

    /** Lays the list out and gives the text of the view with the id in each shown row. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The first shown row whose view with the id holds the text. */
    static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(id)).getText().toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Pulls the list down as a user does, then waits until the refresh spinner stops. */
    static void refresh(SwipeRefreshLayout swipe) {
        TestServer.pull(swipe);
        TestServer.waitFor(() -> !swipe.isRefreshing());
    }

    /** Adds count members of relation type 1 to family 1001 through the server, as its head does. */
    static void addMembers(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            new OkHttpClient().newCall(new Request.Builder()
                    .url(System.getProperty("samaj.server") + "Members_api/add_member_by_head_v2/com.melverio.samajapp")
                    .post(new FormBody.Builder().add("family_code", "1001").add("relation_type", "1").add("first_name", "Extra" + i).build())
                    .build()).execute().close();
        }
    }
}
