/*
 * Drives the business directory through Robolectric against the in-process server that
 * ContentScreens restarts from its seed before each test. The list is opened as a Home tile and
 * checked over its two pages, its filter dialog (by category and by name), pull-to-refresh while a
 * page is loading and after a dropped connection, and the detail screen's fields and actions. The
 * list tests go through openBusinesses first, which fills main and list and waits for the first
 * page of ten rows, so every later row count starts from a known point.
 */
package com.melverio.samajapp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.TestServer;
import com.melverio.samajapp.activities.BusinessDetailActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.dialog.BusinessCategoryDialog;
import com.melverio.samajapp.fragment.BusinessFragment;
import com.melverio.samajapp.models.BusinessList;
import com.melverio.samajapp.retrofit.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest extends ContentScreens {

    /**
     * Set by openBusinesses; openFilter and the list tests read these, so openBusinesses must run
     * first or main is null.
     */
    private MainActivity main;
    private RecyclerView list;

    private void openBusinesses() {
        main = openTile(new BusinessFragment(), BusinessFragment.TAG);
        list = list(main);
        // Ten rows is the seeded first page; nothing else in a test may run before it has arrived.
        waitRows(list, 10);
    }

    private Dialog openFilter() {
        // The filter dialog comes from this options-menu item, and getLatestDialog picks it up
        // because it is the dialog shown last.
        shadowOf(main).clickMenuItem(R.id.menu_refresh_business);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTwoPagesAndARowOpensItsDetail() {
        openBusinesses();
        // From ten to thirteen rows: the second page adds three.
        nextPage(list, 13);

        tapRow(list, 0);
        Intent detail = started(main);
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row hands the business to the detail as JSON in the "data" extra, so the name is
        // looked for as a substring of that JSON.
        assertTrue(detail.getStringExtra("data").contains("Patel Traders"));
    }

    @Test
    public void filterByCategoryListsThatCategoryOnly() {
        openBusinesses();
        Dialog filter = openFilter();
        // The click is retried inside waitFor, with the main looper run between tries, until the
        // latest dialog is the category picker.
        TestServer.waitFor(() -> {
            filter.findViewById(R.id.llBusinessCategory).performClick();
            return ShadowDialog.getLatestDialog() instanceof BusinessCategoryDialog;
        });
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The picker's list is measured and laid out by hand at 480 by 800, so that position 0 has
        // a view holder to click instead of null.
        categories.measure(0, 0);
        categories.layout(0, 0, 480, 800);
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCategory).performClick();
        // Picking the first category writes its name into the still-open filter dialog.
        assertEquals("Textiles", ((TextView) filter.findViewById(R.id.txtBusinessCategory)).getText().toString());

        filter.findViewById(R.id.btn_filter).performClick();
        // Textiles leaves four rows; the last one, at position 3, must still carry that category
        // in its JSON.
        waitRows(list, 4);
        tapRow(list, 3);
        assertTrue(started(main).getStringExtra("data").contains("\"category_name\":\"Textiles\""));
    }

    @Test
    public void filterWithNoMatchAfterPagingShowsTheEmptyText() {
        openBusinesses();
        // The filter is applied after the second page, so the empty panel has to replace a list
        // that already held thirteen rows.
        nextPage(list, 13);
        Dialog filter = openFilter();
        ((TextInputEditText) filter.findViewById(R.id.edtName)).setText("no such shop");
        filter.findViewById(R.id.btn_filter).performClick();

        TestServer.waitFor(() -> shown(main.findViewById(R.id.lnrEmpty)));
        assertFalse(shown(list));
        assertEquals("No business found yet.", text(main, R.id.txtEmpty));
    }

    @Test
    public void refreshWhilePagingKeepsEveryRowAndAFailedRefreshStopsTheSpinner() {
        openBusinesses();
        // Idling first lays the list out; the scroll to the end starts loading the next page, and
        // the refresh is pulled while that load is under way.
        idle();
        list.scrollBy(0, 100000);
        SwipeRefreshLayout swipe = refresh(main);
        // After the refresh the list must be back at exactly ten rows, and paging from the top
        // must then reach thirteen again.
        waitRows(list, 10);
        list.scrollToPosition(0);
        nextPage(list, 13);

        // Status 0 closes the connection unanswered; the test only requires the spinner to stop.
        TestServer.fail(0);
        refresh(main);
        TestServer.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void detailShowsTheBusinessAndCallsAndShares() {
        // The first business of page 0, fetched on the test thread with the same call the app
        // makes.
        BusinessList business = fetch(Request.create().view_business_details(KEY, 0)).get(0);
        BusinessDetailActivity detail = open(BusinessDetailActivity.class, withData(BusinessDetailActivity.class, business));

        assertEquals("Patel Traders", text(detail, R.id.txtName));
        assertEquals("Rajesh Patel", text(detail, R.id.txtOwner));
        assertEquals("Textiles", text(detail, R.id.txtCategory));
        assertEquals("Surat", text(detail, R.id.txtCity));
        assertEquals("https://patel.example.org", text(detail, R.id.txtWebsite));
        assertTrue(shown(detail.findViewById(R.id.lnrContact)));
        assertEquals("9700000001", text(detail, R.id.txtContact));
        assertFalse(shown(detail.findViewById(R.id.imgFacebook)));

        detail.findViewById(R.id.btnCallNow).performClick();
        // Call now starts an intent whose data is a tel: URI with the contact number.
        assertEquals("tel:9700000001", started(detail).getDataString());
        detail.findViewById(R.id.btnWhatsapp).performClick();
        assertEquals("com.whatsapp", started(detail).getPackage());
        detail.findViewById(R.id.imgShare).performClick();
        // The share intent is wrapped in a chooser, so the text is read from the intent carried in
        // EXTRA_INTENT.
        Intent share = started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Patel Traders"));
    }
}
