/*
 * Shows a paged list of members filtered by the name, gender, village and education values passed
 * in the launching Intent. onCreate reads those filters, binds the adapter to the shared datamodel
 * list and asks filterDatalist for the first page at offset 0. Each non-empty page is appended to
 * datamodel; next records the total row count and size the length of that page. loadMoreListner
 * installs an adapter callback that fetches the page starting at next, but only while the last
 * page was full. Pull-to-refresh swaps in a fresh datamodel and clears isLoadMore before reloading
 * from offset 0, and isLoadMore decides whether an empty page shows the empty-state view.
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

public class HomeFilterActivity extends BaseActivity {
    RecyclerView recyclerView;
    LinearLayout lnrEmpty;
    MemberAdapter mAdapter;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Holds every loaded row plus, during a load-more wait, one trailing null; a refresh replaces
     * the whole object, which the delayed load-more runnable detects by identity.
     */
    List<MemberList> datamodel;
    /**
     * Created in onCreate and used only to delay the load-more request by 2000 ms.
     */
    protected Handler handler;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ImageView img_scroll_to_top;
    /**
     * Set once a load-more request is issued, so an empty later page leaves the existing rows on
     * screen; refresh resets it so an empty first page shows the empty view.
     */
    boolean isLoadMore = false;
    String name;
    /**
     * Overwritten in onCreate by the "gender" extra, which is null when the Intent does not carry
     * it.
     */
    String gender="male";
    /**
     * Both stay 0 when the extras are missing, and filterDatalist treats any value of 0 or below
     * as no filter.
     */
    int village_filter_Id, educationId;
    /**
     * next is the offset for the following page (rows loaded so far); size is the row count of the
     * last non-empty page. For example, after two pages of 10 rows each, next is 20 and size is
     * 10.
     */
    int next, size;
    private static final String TAG = "HomeFilterActivity";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Any exception during setup is only logged, leaving the screen with whatever was bound
        // before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home_filter);
            initToolbar();
            setToolbarTitle(getString(R.string.family_head_list));
            enableBackButton();

            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
            img_scroll_to_top = findViewById(R.id.img_scroll_to_top);


            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeFilterActivity.this);
            txtEmpty.setText("No member found yet.");
            recyclerView.setLayoutManager(linearLayoutManager);

            name = getIntent().getStringExtra("name");
            gender = getIntent().getStringExtra("gender");
            village_filter_Id = getIntent().getIntExtra("village_filter_Id", 0);
            educationId = getIntent().getIntExtra("educationId", 0);

            img_scroll_to_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.initSmoothScroll(HomeFilterActivity.this, linearLayoutManager, 0);
                }
            });

            datamodel = new ArrayList<>();
            // The adapter receives the RecyclerView and the scroll-to-top button along with the
            // list it renders.
            mAdapter = new MemberAdapter(HomeFilterActivity.this, datamodel, recyclerView, img_scroll_to_top, false, false, 0);
            recyclerView.setAdapter(mAdapter);

            handler = new Handler();

            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A new list keeps rows from before the refresh out of the reload, and passing
                    // false skips the shimmer because the swipe spinner already shows progress.
                    swipe_refresh.setRefreshing(true);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    filterDatalist(false,0);
                }
            });

            // The first load shows the shimmer placeholder until the response or failure arrives.
            filterDatalist(true,0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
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
     * isLoading controls only the shimmer; offset is the row position the server should start
     * from, 0 for the first page or refresh and next for later pages.
     */
    void filterDatalist(final boolean isLoading, int offset) {
        if (NetworkUtils.isNetworkConnected(HomeFilterActivity.this)) {
            try {
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }

                String village_filter = "", education_filter = "";

                // Ids above zero become their decimal text and the rest an empty string, so a
                // village id of 5 sends "5" while 0 sends "".
                if(village_filter_Id > 0){
                    village_filter = String.valueOf(village_filter_Id);
                }
                if(educationId > 0){
                    education_filter = String.valueOf(educationId);
                }

                // The call is enqueued asynchronously, and the callbacks below run on the main
                // thread, where they touch views directly.
                Request.create().view_members_filter("com.melverio.samajapp",name,gender,village_filter,education_filter,0,2,"",offset,"",1).enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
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
                                            // The page is appended, so next becomes the running
                                            // total: a first page of 10 rows gives next 10, and a
                                            // second page of 10 gives 20.
                                            datamodel.addAll(response.body().getData());

                                            next = datamodel.size();
                                            Log.e("next1", "" + next);

                                            // Only the latest page length is kept; loadMoreListner
                                            // compares it with AppUtils.loadItemCount to decide
                                            // whether another page may exist.
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);

                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing())
                                                swipe_refresh.setRefreshing(false);

                                            // setLoaded is called on the success path, the
                                            // unsuccessful-HTTP path and the failure path, so
                                            // every finished request reaches the adapter.
                                            mAdapter.setLoaded();

                                            // the load-more listener is registered once, on the first page
                                            if (offset == 0) {
                                                loadMoreListner(true);
                                            }
                                        } else {
                                            // An empty page during load-more means the data has
                                            // run out, so the rows already shown stay visible.
                                            if (!isLoadMore) {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A body flagged not ok hides the list and shows the server
                                    // message when there is one.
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
                            mAdapter.setLoaded();
                            // A failed refresh leaves the old rows in the adapter, not in the
                            // new datamodel, so they are hidden until a page arrives.
                            if (offset == 0)
                                recyclerView.setVisibility(View.GONE);
                        }
                        // The spinner is stopped after every response, whatever branch ran.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        mAdapter.setLoaded();
                        if (offset == 0)
                            recyclerView.setVisibility(View.GONE);
                        // Network or parse failures surface only as a toast with the throwable's
                        // message.
                        showToast(t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // When offline, no request is made and the no-internet view replaces the list.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) swipe_refresh.setRefreshing(false);
        }
    }

    /**
     * isfilter gates the request; the only caller passes true.
     */
    void loadMoreListner(final boolean isfilter) {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A page shorter than loadItemCount is taken as the last one, so further scrolling
                // adds no loading row. If loadItemCount were 10, a last page of 7 rows stops
                // paging.
                if (size == AppUtils.loadItemCount) {
                    // null entry shows the loading row at the end of the list
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);

                    // The current list object is captured so the runnable can tell whether a
                    // refresh replaced datamodel during the two-second wait.
                    final List<MemberList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // a refresh replaced the list meanwhile and loads its own first page
                            if (list != datamodel) return;
                            // The null loading row is removed before the request so the next page
                            // is appended directly after the real rows. After removal,
                            // datamodel.size() equals the index the null occupied.
                            datamodel.remove(datamodel.size() - 1);
                            mAdapter.notifyItemRemoved(datamodel.size());
                            // Marks the coming request as a load-more so an empty reply keeps the
                            // list visible.
                            isLoadMore = true;
                            if (isfilter) {
                                filterDatalist(false, next);
                            }
                        }
                    }, 2000);
                }
            }
        });
    }
}
