/*
 * Shows a list of Pragatimandal committee entries fetched from the server, with pull-to-refresh, a
 * search filter and a delayed load-more step. Everything funnels through loadData, which checks
 * connectivity, sends the request and then switches between the list, an empty view and a
 * no-internet view according to the response. The activity keeps the rows in datamodel, feeds them
 * to the adapter and shares its counters and the isLoadMore flag with the load-more listener. The
 * search menu item is shown only while there are rows, and loadData can toggle it again once the
 * menu exists.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.PragatimandalListAdapter;
import com.melverio.samajapp.models.CommitteePragatimanadal;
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

public class PragatimandalListActivity extends BaseActivity {
    private static final String TAG = "PragatimandalListActivi";
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    LinearLayout lnrEmpty;
    List<CommitteePragatimanadal> datamodel;
    /**
     * True once a load-more round has run, so that an empty follow-up response leaves the rows
     * already on screen instead of showing the empty view; a swipe refresh sets it back to false.
     */
    boolean isLoadMore = false;
    /**
     * next holds the total row count after the last successful load, and size holds how many rows
     * that response added; the load-more listener reads both.
     */
    int next,
            size;
    PragatimandalListAdapter mAdapter;
    /**
     * Stays null until the options menu is created, which is why loadData checks it before
     * changing its visibility.
     */
    MenuItem search;

    /**
     * Created in onCreate, so the delayed load-more work posted on it runs on the UI thread.
     */
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pragatimandal_list);
            initToolbar();
            setToolbarTitle("Pragatimandal");
            enableBackButton();

            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            txtEmpty.setText("No Pragatimandal found yet.");

            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            datamodel = new ArrayList<>();

            mAdapter = new PragatimandalListAdapter(this, datamodel, recyclerView);
            recyclerView.setAdapter(mAdapter);

            handler = new Handler();

            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_refresh.setRefreshing(true);
                    // A new list is assigned so the refreshed results are not appended to the old
                    // rows; the adapter gets this list through setDataClear once a non-empty
                    // response arrives.
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    // Passing false skips the blocking loading indicator, because the swipe
                    // spinner already shows progress.
                    loadData(false, 0);
                }
            });

            loadData(true, 0);
        } catch (Exception e) {
            // Any failure during setup is only logged, so the screen can open half initialised
            // rather than crash.
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        // This check reflects the rows loaded at the time the menu is built; later responses
        // update the item through the stored search field.
        if (datamodel.size() > 0) {
            search.setVisible(true);
        } else {
            search.setVisible(false);
        }

        search(searchView);

        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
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

    private void search(final SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves handling of the submit key to the SearchView, since
                // filtering already happens on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change reruns the adapter's filter, so clearing the query filters with
                // an empty string.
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
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling, so the activity is closed even where
        // the default would not close it.
        finish();
    }

    void loadData(final boolean isLoading, int page) {
        // Without a connection no request is made, and the list is swapped for the no-internet
        // view in the else branch.
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                // Hides a no-internet view left over from an earlier offline attempt before the
                // new request starts.
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading)
                    showLoading();


                Call<ResponseListBaseModel<CommitteePragatimanadal>> listModelCall = Request.create().view_committee_all("com.melverio.samajapp");

                listModelCall.enqueue(new Callback<ResponseListBaseModel<CommitteePragatimanadal>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<CommitteePragatimanadal>> call, Response<ResponseListBaseModel<CommitteePragatimanadal>> response) {
                        // The loading indicator is hidden only if this call showed it, keeping the
                        // show and hide calls paired.
                        if (isLoading)
                            hideLoading();

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);

                                            // Rows are appended, so after a load-more round
                                            // datamodel holds the earlier rows plus the new batch,
                                            // and next becomes the combined count.
                                            datamodel.addAll(response.body().getData());
                                            next = datamodel.size();
                                            Log.e("next1", next + "");
                                            // size records only this batch; for example, a
                                            // response of 7 rows sets size to 7, and load-more
                                            // runs again only if that equals
                                            // AppUtils.loadItemCount.
                                            size = response.body().getData().size();
                                            Log.e("next1Size", size + "");

                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);

                                /* stop refresh */
                                            if (swipe_refresh.isRefreshing())
                                                swipe_refresh.setRefreshing(false);

                                            // Marks the adapter's current load as finished after
                                            // the list has been handed over.
                                            mAdapter.setLoaded();

                                            if (search != null)
                                                search.setVisible(true);

                                        } else {
                                            // An empty batch after a load-more round only means
                                            // there is nothing more to fetch, so the existing rows
                                            // stay visible.
                                            if (!isLoadMore) {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);

                                                if (search != null)
                                                    search.setVisible(false);
                                            }
                                        }
                                    } else {
                                        // A null data list in an accepted response is treated the
                                        // same as an empty first load.
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);

                                        if (search != null)
                                            search.setVisible(false);
                                    }

                                } else {
                                    // The server answered but rejected the request; its message,
                                    // if any, is shown as a toast.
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
                        }
                        // This runs for every HTTP response, whether the body is empty, missing or
                        // rejected, or the status is an error.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<CommitteePragatimanadal>> call, Throwable t) {
                        if (isLoading)
                            hideLoading();
                        swipe_refresh.setRefreshing(false);
                        // Network or parsing failures leave the current views as they were and
                        // only report the error text.
                        showToast(t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            // Hiding the list here means a refresh while offline replaces any rows on screen with
            // the no-internet view.
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);

            /* stop refresh */
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A follow-up load is attempted only when the last batch was exactly a full page;
                // a shorter batch is taken as the end of the data.
                if (size == AppUtils.loadItemCount) {
                    // A null entry is added as a placeholder row at the end, and the adapter is
                    // told about its index.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);

                    //Load more data for reyclerview
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            //Remove loading item
                            datamodel.remove(datamodel.size() - 1);
                            // After removal the list size equals the placeholder's former index;
                            // with 10 rows, the placeholder sat at index 10 and the size is 10
                            // again.
                            mAdapter.notifyItemRemoved(datamodel.size());

                            isLoadMore = true;

                            // The request runs without the blocking indicator, and isLoadMore is
                            // set first so that an empty reply keeps the current rows.
                            loadData(false, next);
                        }
                    }, 2000);
                }
            }
        });
    }
}
