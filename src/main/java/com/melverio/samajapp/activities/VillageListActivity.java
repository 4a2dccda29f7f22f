/*
 * Lists villages one per row, with dividers, filling the list page by page from the view_village
 * request and filtering it from a search item in the toolbar. loadData fetches one page at an
 * offset and appends it to datamodel, then records next (rows held) and size (rows in that page).
 * The first page installs the load-more listener, which asks again only after a full page.
 * Pull-to-refresh swaps in a new datamodel and reloads offset 0; delayed load-more runnables
 * compare lists so that they skip the stale case. Each response also shows or hides the search
 * item, which is only visible while rows are held.
 */
package com.melverio.samajapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.VillageListAdapter;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VillageListActivity extends BaseActivity {

    private static final String TAG = "VillageListActivity";
    /**
     * Built in onCreate on the UI thread, so the delayed load-more runnables run there too and may
     * touch views.
     */
    protected Handler handler;
    VillageListAdapter mAdapter;
    /**
     * Current rows, shared with the adapter through setDataClear. A refresh assigns a new list,
     * and that identity is what stale load-more runnables check. While a load-more is pending, the
     * list's last entry is null.
     */
    List<VillageList> datamodel;
    SwipeRefreshLayout swipe_refresh;
    LinearLayout lnrEmpty;
    /**
     * next is the offset for the following request, equal to the rows held; size is how many rows
     * the last non-empty page returned.
     */
    int next, size;
    RecyclerView recyclerView;
    /**
     * True after a load-more has begun. It keeps an empty later page from hiding the list and the
     * search item; a refresh resets it.
     */
    boolean isLoadMore = false;
    /**
     * Null until onCreateOptionsMenu runs, which is why loadData checks it before each use.
     */
    MenuItem search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_village_list);
            initToolbar();
            setToolbarTitle(getString(R.string.menu_village));
            enableBackButton();
            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            txtEmpty.setText("No village found yet.");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Both branches set the same divider drawable; only this one wraps it in
                // requireNonNull, which throws NullPointerException if no drawable is found.
                dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.vertical_divider_primary)));
            } else {
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.vertical_divider_primary));
            }
            recyclerView.addItemDecoration(dividerItemDecoration);
            datamodel = new ArrayList<>();
            mAdapter = new VillageListAdapter(this, datamodel, recyclerView);
            recyclerView.setAdapter(mAdapter);
            handler = new Handler();
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_refresh.setRefreshing(true);
                    // A fresh list instead of clear(), so a pending load-more runnable holding the
                    // old list sees the difference and does nothing. The adapter shows the old
                    // rows until setDataClear hands it the new first page.
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    loadData(false, 0);
                }
            });
            // The first load shows the loading indicator; refreshes pass false because the swipe
            // spinner already shows progress.
            loadData(true, 0);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        // The item is kept in search so loadData can change its visibility later; its action view
        // is the SearchView wired below.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(search = menu.findItem(R.id.search));
        // The menu may be built before or after the first page arrives. Visibility is therefore
        // set here from the rows already held, and again by loadData on each response.
        if (datamodel.size() > 0)
            search.setVisible(true);
        else
            search.setVisible(false);
        search(mSearchView);
        // Both callbacks return true, which lets the search view expand and collapse.
        MenuItemCompat.setOnActionExpandListener(search,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        return true; // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true; // Return true to expand action view
                    }
                });
        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change of text, including clearing the field to an empty string, filters
                // the adapter through its Filter; returning true marks the change as handled.
                mAdapter.getFilter().filter(s);

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering has already happened as the text changed.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Requests one page starting at the given offset and appends it to datamodel. isLoading
     * controls only showLoading/hideLoading.
     */
    void loadData(boolean isLoading, final int offset) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading)
                    showLoading();
                // The call runs asynchronously with the package name and offset. On Android,
                // Retrofit runs these callbacks on the main thread, possibly after a refresh has
                // replaced datamodel.
                Request.create().view_village("com.melverio.samajapp", offset).enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageList>> call, Response<ResponseListBaseModel<VillageList>> response) {
                        if (isLoading)
                            hideLoading();
                        // Only an unsuccessful status goes to pageFailed. A missing body, a body
                        // that is not ok (its message is toasted) or null data hide the list, show
                        // lnrEmpty and hide search.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);
                                            datamodel.addAll(response.body().getData());
                                            // The next offset is the total count held so far. For
                                            // example, two full pages of 10 give next = 20.
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            // A page shorter than AppUtils.loadItemCount ends
                                            // paging. For example, if the count is 10, a page of 4
                                            // leaves size at 4, and onLoadMore then adds nothing.
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);
                                            // The adapter gets the whole list. After a refresh
                                            // this drops the old rows it was still showing.
                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing())
                                                swipe_refresh.setRefreshing(false);
                                            mAdapter.setLoaded();
                                            // Only a first page registers the listener, whether
                                            // from onCreate or from a refresh; later pages reuse
                                            // it.
                                            if (offset == 0)
                                                loadMoreListner();
                                            // Rows are now held, so search becomes available; this
                                            // covers a menu built before the first page arrived.
                                            if (search != null)
                                                search.setVisible(true);
                                        } else {
                                            // After a load-more, an empty page marks the end of
                                            // the data, and the list and search stay as they are.
                                            if (!isLoadMore) {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                                if (search != null)
                                                    search.setVisible(false);
                                            }
                                        }
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                        if (search != null)
                                            search.setVisible(false);
                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    lnrEmpty.setVisibility(View.VISIBLE);
                                    if (search != null)
                                        search.setVisible(false);
                                    if (response.body().getMessage() != null)
                                        showToast(response.body().getMessage());
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                lnrEmpty.setVisibility(View.VISIBLE);
                                if (search != null)
                                    search.setVisible(false);
                            }
                        } else {
                            pageFailed(offset, response.message());
                        }
                        // Reached after every onResponse branch, stopping any swipe spinner.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<VillageList>> call, Throwable t) {
                        if (isLoading)
                            hideLoading();
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }
        } else {
            // Without a connection, no request is made: the list is hidden and the no-internet
            // layout is shown, and the next connected loadData hides it again. The search item
            // keeps its visibility.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing())
                swipe_refresh.setRefreshing(false);
        }
    }

    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only if the last one was full.
                if (size == AppUtils.loadItemCount) {
                    // A null entry is added at the end and the adapter is told of the insertion.
                    // For example, 20 rows become 21, with index 20 null.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    final List<VillageList> list = datamodel;
                    // After 2000 ms the runnable removes the null entry and then requests offset
                    // next, so the new page is not appended after it. next was set before the null
                    // was added, so it counts real rows only.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            datamodel.remove(datamodel.size() - 1);
                            mAdapter.notifyItemRemoved(datamodel.size());
                            isLoadMore = true;
                            loadData(false, next);
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * A page answered with an error status or not at all: paging may ask again, and after a
     * failed first page the old rows, still in the adapter but not in the new datamodel, are
     * hidden until a page arrives.
     */
    private void pageFailed(int offset, String message) {
        mAdapter.setLoaded();
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        showToast(message);
    }
}
