/*
 * Lists committee members for the committee_pragatimandal_id intent extra, page by page, with
 * search and pull-to-refresh. loadData asks view_committee_members for one page at an offset; on
 * success it appends the rows to datamodel and gives the whole list to the adapter. The first page
 * registers loadMoreListner, whose scroll callback adds a placeholder row and two seconds later
 * requests the next offset. Fields next, size and isLoadMore carry paging state between these
 * calls. Pull-to-refresh swaps in a new datamodel and starts again at offset 0.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.CommitteeMemberAdapter;
import com.melverio.samajapp.models.CommitteeMemberList;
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

public class CommitteListActivity extends BaseActivity {
    RecyclerView recyclerView;
    List<CommitteeMemberList> datamodel;
    SwipeRefreshLayout swipe_refresh;
    CommitteeMemberAdapter mAdapter;
    private ShimmerFrameLayout shimmerFrameLayout;
    MenuItem search;
    /**
     * next is the offset of the following page, equal to the rows loaded so far. size is the row
     * count of the latest page, which decides whether another page is requested.
     */
    int next, size;
    /**
     * True while a follow-up page is loading. An empty or refused answer then leaves the rows
     * already shown instead of switching to the empty view.
     */
    boolean isLoadMore = false;
    boolean isFromHead = false;
    protected Handler handler;
    LinearLayout lnrEmpty;
    int family_code;
    ImageView img_scroll_to_top;
    int committee_pragatimandal_id;
    private static final String TAG = "CommitteListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_committe_list);
            initToolbar();
            setToolbarTitle(getString(R.string.committee_members));
            enableBackButton();
            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
            img_scroll_to_top = findViewById(R.id.img_scroll_to_top);
            txtEmpty.setText("No member found yet.");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Defaults to 0 when the extra is missing; it is sent with every page request.
            committee_pragatimandal_id=getIntent().getIntExtra("committee_pragatimandal_id",0);
            // Kept for the scroll-to-top button, which smooth-scrolls this layout manager back to
            // position 0.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            img_scroll_to_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.initSmoothScroll(CommitteListActivity.this, linearLayoutManager, 0);
                }
            });
            datamodel = new ArrayList<>();
            // The adapter starts with this same list instance; each loaded page later hands it
            // datamodel again through setDataClear, which after a refresh is a new list.
            mAdapter = new CommitteeMemberAdapter(this, datamodel, recyclerView, img_scroll_to_top, true, isFromHead, family_code);
            recyclerView.setAdapter(mAdapter);
            handler = new Handler();
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The list is replaced rather than cleared, so a load-more runnable still
                    // waiting holds the old instance, sees the change and drops out. isLoadMore is
                    // reset so an empty first page shows the empty view again.
                    swipe_refresh.setRefreshing(true);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;

                    loadData(false, 0);


                }
            });
            // The first load starts at offset 0 and covers the screen with the shimmer until the
            // answer comes.
            loadData(true, 0);


        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        // The search item stays null until this menu is built, which is why loadData checks it
        // before toggling visibility. Here it shows only if rows had already arrived.
        search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        if (datamodel.size() > 0) {
            search.setVisible(true);
        } else {
            search.setVisible(false);
        }
        search(searchView);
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


    //Searching feature
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the SearchView's default handling;
                        // filtering already happens on every text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke filters through the adapter's filter, so the query
                        // applies to the rows held by the adapter, not to datamodel.
                        mAdapter.getFilter().filter(newText);
                        return true;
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

    void loadData(boolean isLoading, final int offset) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                // A successful connectivity check hides the no-internet panel left from an earlier
                // offline attempt.
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);

                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }
                Request.create().view_committee_members("com.melverio.samajapp", offset,committee_pragatimandal_id).enqueue(new Callback<ResponseListBaseModel<CommitteeMemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<CommitteeMemberList>> call, Response<ResponseListBaseModel<CommitteeMemberList>> response) {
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
                                            datamodel.addAll(response.body().getData());

                                            // The next offset is the total row count. For example,
                                            // two pages of 10 rows give next = 20, so the third
                                            // request starts at row 20.
                                            next = datamodel.size();
                                            Log.e("next1",next+"");
                                            size = response.body().getData().size();
                                            Log.e("next1Size",size+"");
                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }

                                            mAdapter.setLoaded();
                                            // The load-more listener is registered only when a
                                            // first page arrives, so it is set again after every
                                            // refresh that returns rows.
                                            if (offset == 0) {
                                                loadMoreListner();
                                            }
                                            if (search != null) {
                                                search.setVisible(true);
                                            }
                                        } else {
                                            // An empty page after paging just means the end was
                                            // reached, and the list stays. Only an empty first
                                            // page shows the empty view.
                                            if (isLoadMore == false) {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                                if (search != null) {
                                                    search.setVisible(false);
                                                }
                                            }
                                        }
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                        if (search != null) {
                                            search.setVisible(false);
                                        }
                                    }
                                } else {
                                    // A body that is not ok hides the list only for a first page,
                                    // and the server's message is shown when present.
                                    if (isLoadMore == false) {
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                    }
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                    if (search != null && isLoadMore == false) {
                                        search.setVisible(false);
                                    }
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                lnrEmpty.setVisibility(View.VISIBLE);
                                if (search != null) {
                                    search.setVisible(false);
                                }
                            }
                        } else {
                            pageFailed(offset, response.message());
                        }
                        // Runs after every answered request, so the refresh spinner never stays on
                        // after an answer.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<CommitteeMemberList>> call, Throwable t) {
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
            if (search != null) {
                search.setVisible(false);
            }
        }
    }

    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a page as large as AppUtils.loadItemCount suggests more rows. For example,
                // with a count of 10, a last page of 10 rows loads more, while a page of 4 rows
                // stops paging.
                if (size == AppUtils.loadItemCount) {
                    // placeholder item while the next page loads
                    datamodel.add(null);
                    // The null row sits at the last index, and the adapter is told exactly that
                    // position so it can show the placeholder.
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    // Captures the list at the moment the placeholder is added, so the delayed run
                    // can tell whether a refresh replaced datamodel.
                    final List<CommitteeMemberList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            // remove placeholder item
                            datamodel.remove(datamodel.size() - 1);
                            // After removal, the size equals the index the placeholder had.
                            mAdapter.notifyItemRemoved(datamodel.size());
                            isLoadMore = true;
                            // Follow-up pages skip the shimmer and request from next, the count of
                            // rows already held.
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
        // Only a failed first page hides the list; a failed later page keeps the rows already
        // shown.
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        showToast(message);
    }
}
