package com.melverio.samajapp.members;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.utils.SharedConfig;

import java.util.ArrayList;
import java.util.List;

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
}
