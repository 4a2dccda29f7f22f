package com.melverio.samajapp.search;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.utils.SharedConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

/**
 * What the search tests share: picking in the picker dialogs and reading a list's names.
 */
class SearchScreens {

    /** MainActivity of the signed-in approved family head, showing the fragment as a tile opens it. */
    static MainActivity home(Fragment fragment, String tag) {
        SharedConfig config = SharedConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setLogin(true);
        config.setUserContact("9800000001");
        config.setUserId("1");
        config.setfamily_code("1001");
        config.setmember_type("2");
        config.setApprove_status("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startNewFragment(fragment, tag);
        TestServer.waitFor(() -> fragment.getView() != null);
        return main;
    }

    /** The last shown dialog of the type, or null. */
    static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** Taps the row until its picker opens (its list has loaded), then taps the entry named text. */
    static void pick(View row, Class<? extends Dialog> type, String text) {
        TestServer.waitFor(() -> {
            row.performClick();
            return latest(type) != null && latest(type).isShowing();
        });
        Dialog dialog = latest(type);
        ((EditText) dialog.findViewById(R.id.edtSearch)).setText(text);
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        for (View item : rows(list)) {
            TextView name = item.findViewById(R.id.txtCategory);
            if (name.getText().toString().equals(text)) {
                name.performClick();
                return;
            }
        }
        fail("no entry " + text);
    }

    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Today's age of someone born on that day, as the age pickers list it. */
    static String age(LocalDate birthdate) {
        return String.valueOf(Period.between(birthdate, LocalDate.now()).getYears());
    }

    /** The txtName texts of a member list's rows, in order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            TextView name = row.findViewById(R.id.txtName);
            if (name != null) {
                names.add(name.getText().toString().trim());
            }
        }
        return names;
    }

    /** Waits until the list shows exactly these names. */
    static void waitForNames(RecyclerView list, List<String> expected) {
        try {
            TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE && names(list).equals(expected));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + expected + " but the list shows " + names(list));
        }
    }

    /** Gives these members the form fields (a=1&b=2) through the server's member update. */
    static void update(String fields, int... ids) {
        try {
            for (int id : ids) {
                HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("samaj.server")
                        + "Members_api/update_member_v2/com.melverio.samajapp").openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(("family_member_id=" + id + "&" + fields).getBytes());
                c.getInputStream().close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }}
