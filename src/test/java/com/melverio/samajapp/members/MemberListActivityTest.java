/*
 * Tests a village's family-heads list and its filter dialog against a fresh test server, signed in
 * as head of family 1001. setUp opens village 1, Rampur, and waits for its heads. Each filter run
 * opens the dialog through the refresh menu item, then presses the dialog's filter button, which
 * reloads the list. openFilter also checks that the dialog shows the village name, and
 * pickEducation drives the education picker that opens from the dialog. The tests cover gender,
 * name and education filters, empty results, failed refreshes and filtering while a next-page
 * loading row waits.
 */
package com.melverio.samajapp.members;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.MemberListActivity;
import com.melverio.samajapp.dialog.EducationTypeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The family heads of a village, opened as a village row opens them, and their filter.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberListActivityTest {

    MemberListActivity activity;
    RecyclerView list;

    @Before
    public void setUp() {
        TestServer.resetApp();
        TestServer.start();
        MembersTestSupport.signInHead(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class);
        intent.putExtra("village_id", 1);
        intent.putExtra("village_name", "Rampur");
        activity = Robolectric.buildActivity(MemberListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void villageShowsItsApprovedFamilyHeads() {
        // Only these two heads, in this order, for village 1.
        assertEquals(Arrays.asList("Patel Rajesh Govindbhai", "Bhalodiya Harish Shamjibhai"), MembersTestSupport.texts(list, R.id.txtName));
    }

    @Test
    public void filterWithANameNarrowsTheHeads() {
        Dialog filter = openFilter();
        ((RadioButton) filter.findViewById(R.id.optFemale)).setChecked(true);
        filter.findViewById(R.id.btn_filter).performClick();
        // The empty panel, not an item count, marks that this load has finished.
        TestServer.waitFor(() -> activity.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);

        // Reopened, the dialog shows no gender, so none is sent.
        filter = openFilter();
        ((EditText) filter.findViewById(R.id.edtName)).setText("Raj");
        filter.findViewById(R.id.btn_filter).performClick();

        // Waits for the single match, because the list first holds the earlier rows.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Patel Rajesh Govindbhai"), MembersTestSupport.texts(list, R.id.txtName));
    }

    /**
     * The education picker opens now that the screen loads its education types. Harish is
     * Rampur's one post graduate head; no head there holds a diploma, so that gives the empty text.
     */
    @Test
    public void filterWithAnEducationNarrowsAndNoMatchShowsTheEmptyText() {
        Dialog filter = openFilter();
        // Picking sets the dialog's education text; the filter button then sends it.
        pickEducation(filter, "Post Graduate");
        filter.findViewById(R.id.btn_filter).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Bhalodiya Harish Shamjibhai"), MembersTestSupport.texts(list, R.id.txtName));

        filter = openFilter();
        pickEducation(filter, "Diploma");
        // The new pick replaces the earlier one in the reopened dialog.
        assertEquals("Diploma", ((TextView) filter.findViewById(R.id.txtEductionType)).getText().toString());
        filter.findViewById(R.id.btn_filter).performClick();

        TestServer.waitFor(() -> activity.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);
        // With no match the list is hidden and the empty panel's text is shown instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("No member found yet.", ((TextView) activity.findViewById(R.id.txtEmpty)).getText().toString());
    }

    @Test
    public void refreshOnAnHttpErrorAndOnADroppedConnectionStopsTheSpinnerAndSaysSo() {
        TestServer.fail(500);
        MembersTestSupport.refresh(activity.findViewById(R.id.swipe_refresh));
        TestServer.fail(0);
        MembersTestSupport.refresh(activity.findViewById(R.id.swipe_refresh));
        // Two toasts: one each for the HTTP 500 and for the dropped connection.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Opened with no village and with six more heads, an empty filter fills a page. Filtering
     * again while the loading row waits loses none of the ten, and after paging on a filter with
     * no match shows the empty text.
     */
    @Test
    public void filteringWhileTheLoadingRowWaitsLosesNoneAndNoMatchAfterPagingShowsTheEmptyText() throws Exception {
        // The four heads seen without a village plus these six make ten, a full page.
        MembersTestSupport.addMembers(6);
        // Rebuilt without village extras, replacing the activity from setUp.
        activity = Robolectric.buildActivity(MemberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class)).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // Four heads show before the additions are loaded; the empty filter then reloads: 4 + 6 =
        // 10.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
        filter("");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Layout reaches the end and appends the loading row, so the adapter holds 11.
        MembersTestSupport.texts(list, R.id.txtName);
        assertEquals(11, list.getAdapter().getItemCount());

        // A second empty filter while the loading row waits must reload without dropping or
        // doubling any head.
        filter("");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Advancing time lets any delayed page request run before the ten are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(10, MembersTestSupport.texts(list, R.id.txtName).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // No head's name contains this text, so even after paging the filter must show the empty
        // panel.
        filter("zzz");
        TestServer.waitFor(() -> activity.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);
    }

    private void filter(String name) {
        // The refresh menu item opens the filter dialog, which is then the latest dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.edtName)).setText(name);
        filter.findViewById(R.id.btn_filter).performClick();
    }

    private Dialog openFilter() {
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Every reopening must still show the village's name.
        assertEquals("Rampur", ((TextView) filter.findViewById(R.id.txtVillage)).getText().toString());
        return filter;
    }

    /** Taps the education field until its picker opens, then taps the education's row. */
    private void pickEducation(Dialog filter, String name) {
        // Clicks on every check, because the picker opens only once the screen has its education
        // types.
        TestServer.waitFor(() -> {
            filter.findViewById(R.id.llEductionType).performClick();
            return ShadowDialog.getLatestDialog() instanceof EducationTypeDialog;
        });
        RecyclerView educations = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The click goes to the txtCategory view inside the matched row.
        MembersTestSupport.row(educations, R.id.txtCategory, name).findViewById(R.id.txtCategory).performClick();
    }
}
