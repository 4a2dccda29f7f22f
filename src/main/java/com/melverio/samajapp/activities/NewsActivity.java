/*
 * Shows a paged, pull-to-refresh list of news items fetched from the server. onCreate sets up the
 * list, its divider and the refresh gesture, then requests the first page at offset 0. loadData
 * appends each successful page to datamodel, records the next offset and the page size, and
 * switches between the list, the empty panel and the no-internet panel. After a first page
 * arrives, loadMoreListner registers a scroll callback that fetches another page only when the
 * last one was full. A refresh swaps in a new datamodel and restarts at offset 0, and the delayed
 * load-more task checks for that swap before touching the list.
 */
package com.melverio.samajapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.NewsAdapter;
import com.melverio.samajapp.models.NewsList;
import com.melverio.samajapp.models.ResponseListBaseModel;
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

public class NewsActivity extends BaseActivity {

    private static final String TAG = "NewsActivity";
    RecyclerView recyclerView;
    /**
     * Created in onCreate with no looper argument, so it binds to the main thread and runs the
     * delayed load-more fetch there.
     */
    protected Handler handler;
    SwipeRefreshLayout swipe_refresh;
    NewsAdapter mAdapter;
    /**
     * Rows in the order the server returned them; during a load-more a trailing null stands for
     * the loading row. A refresh replaces this list instead of clearing it, which lets the delayed
     * task detect the refresh by identity.
     */
    List<NewsList> datamodel;
    LinearLayout lnrEmpty;
    /**
     * Set once a load-more fetch has run, so an empty later page keeps the rows already shown
     * instead of showing the empty panel; a refresh sets it back to false.
     */
    boolean isLoadMore = false;
    /**
     * next is the offset for the following request and equals the rows loaded so far; size is the
     * row count of the last page, compared with AppUtils.loadItemCount to decide whether another
     * page may exist.
     */
    int size, next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged instead of ending the activity, leaving whatever
        // views were already set up.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_news);
            initToolbar();
            setToolbarTitle(getString(R.string.menu_news));
            enableBackButton();

            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            ((TextView) findViewById(R.id.txtEmpty)).setText("No news found yet.");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                    DividerItemDecoration.VERTICAL);
            // Both branches set the same drawable, but only on KitKat and later does
            // requireNonNull make a missing drawable throw, which the catch below logs.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this,
                        R.drawable.vertical_divider_primary)));
            } else {
                divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.vertical_divider_primary));
            }
            recyclerView.addItemDecoration(divider);
            datamodel = new ArrayList<>();
            mAdapter = new NewsAdapter(this, datamodel, recyclerView);
            recyclerView.setAdapter(mAdapter);
            handler = new Handler();

            // The refresh calls loadData with isLoading false, so the swipe spinner shows progress
            // instead of the loading dialog. Resetting isLoadMore lets an empty first page show
            // the empty panel again.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_refresh.setRefreshing(true);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    loadData(false, 0);
                }
            });

            // The first page is requested at offset 0, with the loading dialog shown while it
            // loads.
            loadData(true, 0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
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
     * isLoading decides whether the loading dialog is shown and hidden around the request; index
     * is the row offset sent to the server, 0 for a first page and next for later pages.
     */
    void loadData(final boolean isLoading, int index) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                // Hides a no-internet panel left over from an earlier offline attempt.
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading)
                    showLoading();
                // The call is asynchronous; Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so they may change views directly.
                Request.create().view_news("com.melverio.samajapp", index).
                        enqueue(new Callback<ResponseListBaseModel<NewsList>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<NewsList>> call,
                                                   Response<ResponseListBaseModel<NewsList>> response) {
                                if (isLoading)
                                    hideLoading();
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().isOk()) {
                                            if (response.body().getData() != null) {
                                                if (response.body().getData().size() > 0) {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    lnrEmpty.setVisibility(View.GONE);
                                                    // The page is appended and next becomes the new
                                                    // total. For example, a first page of 10 rows sets
                                                    // next and size to 10; a second page of 4 rows sets
                                                    // next to 14 and size to 4, so onLoadMore stops
                                                    // fetching.
                                                    datamodel.addAll(response.body().getData());
                                                    next = datamodel.size();
                                                    Log.e("next1", next + "");
                                                    size = response.body().getData().size();
                                                    Log.e("next1Size", size + "");

                                                    mAdapter.setDataClear(datamodel);
                                                    lnrEmpty.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    if (swipe_refresh.isRefreshing()) {
                                                        swipe_refresh.setRefreshing(false);
                                                    }
                                                    mAdapter.setLoaded();
                                                    // The load-more callback is registered only after a
                                                    // first page arrives, which also happens after each
                                                    // refresh.
                                                    if (index == 0) {
                                                        loadMoreListner();
                                                    }
                                                } else {
                                                    // An empty page after a load-more leaves the
                                                    // existing rows visible; an empty first page shows
                                                    // the empty panel instead.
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
                                            // The server answered but marked the result as not OK;
                                            // its message, if any, is shown as a toast.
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
                                    // An HTTP error status is handled like a network failure, with
                                    // the offset deciding whether the list is hidden.
                                    pageFailed(index, response.message());
                                }
                                // Stops the swipe spinner whichever branch above was taken.
                                swipe_refresh.setRefreshing(false);
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<NewsList>> call, Throwable t) {
                                if (isLoading)
                                    hideLoading();
                                swipe_refresh.setRefreshing(false);
                                pageFailed(index, t.getMessage());
                            }
                        });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // Offline, no request is made: the list is hidden, the no-internet panel shown, and a
            // running refresh spinner stopped.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    /**
     * The callback fires from the adapter when the user nears the end of the list; each fetch is
     * delayed 2000 ms while a loading row is shown.
     */
    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A full page was returned last time, so another page may exist
                if (size == AppUtils.loadItemCount) {
                    // null entry shows the loading row while the next page is fetched
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    // Captures the current list so the delayed task can tell whether a refresh has
                    // since replaced datamodel.
                    final List<NewsList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            // The loading row is removed before the fetch, so the next page is
                            // appended directly after the real rows.
                            datamodel.remove(datamodel.size() - 1);
                            mAdapter.notifyItemRemoved(datamodel.size());
                            // Marks paging as active, so an empty next page keeps the list instead
                            // of showing the empty panel.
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
