/*
 * Lists gallery videos page by page in a RecyclerView, with swipe-to-refresh and endless
 * scrolling. loadData asks for a page at an offset, appends it to datamodel and hands the whole
 * list to the adapter; the next offset is the number of rows loaded so far. After the first page a
 * load-more listener is installed on the adapter. It fetches again only when the last page was
 * exactly AppUtils.loadItemCount rows long, and it shows a progress row for two seconds first. A
 * refresh swaps in a new empty datamodel and starts again at offset 0, while pageFailed handles
 * error statuses and failed calls.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.VideoListsAdapter;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.VideoList;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGalleryActivity extends BaseActivity {

    private static final String TAG = "VideoGalleryActivity";
    RecyclerView recyclerView;
    VideoListsAdapter mAdapter;
    SwipeRefreshLayout swipe_refresh;
    LinearLayout lnrEmpty;
    /**
     * Rows loaded so far, shared with the adapter through setDataClear; a refresh replaces the
     * instance, which lets a pending load-more tell whether it is stale.
     */
    List<VideoList> datamodel;
    /**
     * Offset of the next page, equal to datamodel.size() after the last append; for example, two
     * pages of 10 rows give 20.
     */
    int next;
    /**
     * Created on the main thread in onCreate, so the delayed load-more runs there.
     */
    protected Handler handler;
    /**
     * True once a later page has been requested; an empty or refused later page then keeps the
     * loaded rows on screen instead of showing the empty view.
     */
    boolean isLoadMore = false;
    /**
     * Row count of the last non-empty page, compared with AppUtils.loadItemCount to decide whether
     * another page may exist.
     */
    int size;

    private ShimmerFrameLayout shimmerFrameLayout;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_gallery);

            initToolbar();
            setToolbarTitle(getString(R.string.video_gallery));
            enableBackButton();

            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);

            shimmerFrameLayout = findViewById(R.id.shimmer_view_container);

            txtEmpty.setText("No video found yet.");

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            datamodel = new ArrayList<>();
            mAdapter = new VideoListsAdapter(VideoGalleryActivity.this, datamodel, recyclerView);

            recyclerView.setAdapter(mAdapter);

            handler = new Handler();

            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // A refresh starts a new list and clears isLoadMore, so an empty first page
                    // shows the empty view. It passes false because the swipe spinner shows
                    // progress instead of the shimmer. The old rows stay in the adapter until
                    // setDataClear hands it the new list.
                    swipe_refresh.setRefreshing(true);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    loadData(false, 0);

                }
            });

            // The first load shows the shimmer and starts at offset 0.
            loadData(true, 0);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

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
     * isLoading decides whether the shimmer is shown and hidden; offset is the index of the first
     * row requested.
     */
    void loadData(boolean isLoading, int offset) {
        if (NetworkUtils.isNetworkConnected(this)) {

            try {

                // Hides the no-internet layout left over from an earlier offline attempt.
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }
                Request.create()
                        .view_video_gallery("com.melverio.samajapp", offset)
                        .enqueue(new Callback<ResponseListBaseModel<VideoList>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<VideoList>> call, retrofit2.Response<ResponseListBaseModel<VideoList>> response) {
                                // The shimmer is hidden before any outcome is handled, so it never
                                // stays up after an answer.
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
                                                    // The page is appended, not replacing the list, and
                                                    // the whole list is handed to the adapter again.
                                                    datamodel.addAll(response.body().getData());

                                                    next = datamodel.size();
                                                    Log.e("next1", next + "");
                                                    size = response.body().getData().size();
                                                    Log.e("next1" + "Size", size + "");
                                                    mAdapter.setDataClear(datamodel);

                                                    lnrEmpty.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);

                                                    if (swipe_refresh.isRefreshing()) {
                                                        swipe_refresh.setRefreshing(false);

                                                    }
                                                    // setLoaded lets the adapter call the load-more
                                                    // listener again on a later scroll.
                                                    mAdapter.setLoaded();

                                                    // The listener is installed only with a first page,
                                                    // which includes a refresh, so later pages do not
                                                    // install it again.
                                                    if (offset == 0) {
                                                        loadMoreListner();
                                                    }
                                                } else {
                                                    // An empty page shows the empty view only on a first
                                                    // load; during load-more the rows already shown
                                                    // stay.
                                                    if (!isLoadMore) {
                                                        recyclerView.setVisibility(View.GONE);
                                                        lnrEmpty.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            } else {
                                                // A null data list shows the empty view whether or
                                                // not isLoadMore is set.
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (!isLoadMore) {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                            }
                                            if (response.body().getMessage() != null) {
                                                showToast(response.body().getMessage());
                                            }
                                        }
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-2xx status goes to pageFailed with the HTTP reason
                                    // phrase.
                                    pageFailed(offset, response.message());
                                }
                                // The spinner is stopped after every answered call, whatever the
                                // outcome.
                                swipe_refresh.setRefreshing(false);
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<VideoList>> call, Throwable t) {
                                if (isLoading) {
                                    hideLoadingShimmer(shimmerFrameLayout);
                                }
                                swipe_refresh.setRefreshing(false);
                                pageFailed(offset, t.getMessage());
                            }
                        });

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                // If building or enqueuing the call throws, no callback will run, so the shimmer
                // is hidden here.
                if (isLoading) {
                    hideLoadingShimmer(shimmerFrameLayout);

                }
            }

        } else {
            // Offline: the list is hidden behind the no-internet layout and the refresh spinner is
            // stopped.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);

            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Only a full page suggests more rows: if loadItemCount were 10, a last page of 7
                // rows means the end was reached and scrolling adds nothing.
                if (size == AppUtils.loadItemCount) {
                    // A null row serves as the progress item; notifyItemInserted shows it at the
                    // last position.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);

                    // Keeps the current list so the delayed runnable can compare it with
                    // datamodel.
                    final List<VideoList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            //   remove progress item
                            datamodel.remove(datamodel.size() - 1);
                            // After the removal, datamodel.size() equals the removed row's old
                            // position.
                            mAdapter.notifyItemRemoved(datamodel.size());
                            // Set before loadData, so an empty or refused later page does not
                            // blank the list.
                            isLoadMore = true;

                            // load the next page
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
