/*
 * Shows the members that match an advanced search, loaded page by page into a pull-to-refresh
 * list. Criteria arrive as intent extras. onCreate sets up the list and adapter, then asks
 * filterDatalist for the page at offset 0. Each non-empty page is appended to datamodel, and next
 * and size record the offset and the length of the last page. The first page's response registers
 * a load-more listener. That listener adds a null progress row, waits two seconds on the handler,
 * removes the row and requests the page at next. A swipe refresh swaps in a new datamodel and
 * starts again at offset 0. Delayed load-more runs compare list identity, so they drop themselves
 * once a refresh has replaced the list.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.MemberAdapter;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchListAcitivity extends BaseActivity {
    RecyclerView recyclerView;
    private static final String TAG = "SearchListAcitivity";
    LinearLayout lnrEmpty;
    private ImageView img_scroll_to_top;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Rows loaded so far, in server order. During a pending load-more its last element is the null
     * progress row, and a refresh replaces the whole list object.
     */
    List<MemberList> datamodel;
    /**
     * Set once a later page has been requested. After that, an empty page keeps the rows on screen
     * instead of switching to the empty view.
     */
    boolean isLoadMore = false;
    MemberAdapter mAdapter;
    protected Handler handler;
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which returns null for any
     * missing extra, so each string field may be null when sent.
     */
    String gender = "male";
    String name = "";
    String contact = "";
    String address = "";


    String ageFrom = "";
    String ageTo = "";
    String maritalStatus = "";
    String bloodGroup = "";
    /**
     * Id filters where 0 (the default for a missing extra) or below means no filter;
     * filterDatalist sends those as empty strings.
     */
    int village_filter_Id;
    /**
     * Offset for the next page, equal to the number of rows loaded so far.
     */
    int next;
    /**
     * Row count of the last non-empty page. Load-more asks for more only when it equals
     * AppUtils.loadItemCount.
     */
    int size;
    int educationId;
    int educationSubTypeId;
    int countryId;
    private ShimmerFrameLayout shimmerFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search_list_acitivity);
            initToolbar();
            setToolbarTitle("Search Result");
            enableBackButton();
            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);


            shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
            img_scroll_to_top = findViewById(R.id.img_scroll_to_top);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            txtEmpty.setText("No member found yet.");

            // Set layout manager;
            recyclerView.setLayoutManager(layoutManager);

            name = getIntent().getStringExtra("name");
            contact = getIntent().getStringExtra("contact");
            address = getIntent().getStringExtra("address");
            gender = getIntent().getStringExtra("gender");
            ageFrom = getIntent().getStringExtra("ageFrom");
            ageTo = getIntent().getStringExtra("ageTo");
            village_filter_Id = getIntent().getIntExtra("village_filter_Id", 0);
            educationId = getIntent().getIntExtra("educationId", 0);
            educationSubTypeId = getIntent().getIntExtra("educationSubTypeId", 0);

            countryId = getIntent().getIntExtra("countryId", 0);

            bloodGroup = getIntent().getStringExtra("bloodGroup");
            maritalStatus = getIntent().getStringExtra("marital_status");


            img_scroll_to_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.initSmoothScroll(SearchListAcitivity.this, layoutManager, 0);
                }
            });

            datamodel = new ArrayList<>();
            // The adapter gets datamodel, the list and the scroll-to-top button; the adapter's
            // setOnLoadMoreListener is what later drives paging.
            mAdapter = new MemberAdapter(SearchListAcitivity.this, datamodel, recyclerView, img_scroll_to_top,false,false,0);
            recyclerView.setAdapter(mAdapter);

            handler = new Handler();

            // A refresh gives datamodel a new empty list and clears isLoadMore, then fetches
            // offset 0 without the shimmer. The adapter keeps showing the old rows until the new
            // page's setDataClear or a failure hides them.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_refresh.setRefreshing(true);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    filterDatalist(false,0);
                }
            });
            // The first load uses the shimmer placeholder.
            filterDatalist(true,0);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow behaves like the system back action.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * The parameter offset is the row offset to request. Only 0 registers the load-more listener.
     */
    void filterDatalist(final boolean isLoading, int offset) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }
                String villageFilter = "";
                String eduationFilter = "";
                String eduationSubTypeFilter = "";
                String countryFilter = "";

                // Ids above 0 become their decimal text, so educationId 5 is sent as "5" and 0 as
                // "".
                if (village_filter_Id > 0) {
                    villageFilter = String.valueOf(village_filter_Id);
                }
                if (educationId > 0) {
                    eduationFilter = String.valueOf(educationId);
                }
                if (educationSubTypeId > 0) {
                    eduationSubTypeFilter = String.valueOf(educationSubTypeId);
                }

                if (countryId > 0) {
                    countryFilter = String.valueOf(countryId);
                }

                // The offset selects the page; rows come back in onResponse or the call ends in
                // onFailure.
                Request.create().view_members_advance_search("com.melverio.samajapp", name, villageFilter, gender, ageFrom, ageTo, maritalStatus, bloodGroup, eduationFilter,eduationSubTypeFilter, countryFilter,"", "", offset, contact, address).enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        // The shimmer is cleared first, so it is gone whatever the response holds.
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {

                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {

                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);

                                            // Appends the page, then stores the total row count as
                                            // the offset for the next page. With pages of 10, the
                                            // offset is 10 after the first page and 20 after the
                                            // second.
                                            datamodel.addAll(response.body().getData());
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            // The length of this page alone; a page shorter than
                                            // loadItemCount stops later load-more requests.
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);

                                            // The adapter receives the whole accumulated list, not
                                            // just the new page.
                                            mAdapter.setDataClear(datamodel);

                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);

                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            // Marks the pending load as finished so the adapter
                                            // may fire load-more again on the next scroll to the
                                            // end.
                                            mAdapter.setLoaded();


                                            if (offset == 0) {
                                                loadMoreListner(true);
                                            }
                                        } else {
                                            // An empty first page shows the empty view. An empty
                                            // later page leaves the rows already shown.
                                            if (!isLoadMore) {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // Null data shows the empty view even when earlier pages
                                        // are on screen.
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);

                                    }
                                } else {
                                    // The server flagged the request as not ok: the list is
                                    // hidden, and the server's message is toasted when it has one.
                                    recyclerView.setVisibility(View.GONE);
                                    lnrEmpty.setVisibility(View.VISIBLE);

                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                lnrEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // HTTP error status: the status text becomes the toast, and a failed
                            // first page hides the list.
                            pageFailed(offset, response.message());
                        }
                        // Runs for every response, whatever its status or body held.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        // Network failure: the throwable's message is toasted through the same
                        // path as an HTTP error.
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }
        } else {
            // Offline: the list is hidden, the no-internet view is shown and the refresh spinner
            // is stopped; nothing is requested.
            showToast(getResources().getString(R.string.no_internet_message));

            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);

            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    /**
     * Installs the adapter's load-more callback. isfilter decides whether the delayed step
     * actually requests the next page.
     */
    void loadMoreListner(final boolean isfilter)
    {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null , so the adapter will check view_type and show progress bar at bottom
                if(size==AppUtils.loadItemCount) {
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);


                    // Keeps the list object as it was when the progress row was added, for the
                    // identity check after the delay.
                    final List<MemberList> list = datamodel;
                    // The request is deferred by 2000 ms, during which the progress row stays at
                    // the bottom.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            //remove progress item
                            datamodel.remove(datamodel.size() - 1);
                            // After the removal, the size equals the index the progress row held.
                            mAdapter.notifyItemRemoved(datamodel.size());

                            isLoadMore = true;
                            if (isfilter) {
                                // Requests rows starting at next; its response appends to
                                // datamodel and updates next and size again.
                                filterDatalist(false, next);
                            }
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
        // Clearing the loading state lets the next scroll to the end retry the same offset.
        mAdapter.setLoaded();
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        showToast(message);
    }
}
