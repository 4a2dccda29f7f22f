/*
 * Shows a paged, searchable list of donors that Retrofit fetches from the server. onCreate builds
 * the adapter over datamodel and asks for the first page at offset 0. Each successful page is
 * appended to datamodel and handed to the adapter, and next records how many rows have arrived so
 * far, which becomes the offset of the following request. After a first page, loadMoreListner
 * registers a listener that, while the last page was full, shows a progress row and requests the
 * next page two seconds later. A swipe refresh swaps in an empty list and starts again from offset
 * 0, and the search menu item is shown or hidden as rows appear or vanish.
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
import com.melverio.samajapp.adapter.DonorAdapter;
import com.melverio.samajapp.models.DonorsMemberList;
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

public class DonorsListActivity extends BaseActivity {
    private static final String TAG = "DonorsListActivity";
    RecyclerView recyclerView;
    LinearLayout lnrEmpty;
    /**
     * Rows loaded so far. The adapter is given this same list. A swipe refresh replaces it with a
     * new empty list rather than clearing it, which is how the delayed load-more task tells that a
     * refresh happened meanwhile.
     */
    List<DonorsMemberList> datamodel;
    DonorAdapter mAdapter;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Set only once onCreateOptionsMenu has run, which may be after a page arrives, so every use
     * in loadData checks it for null first.
     */
    MenuItem search;
    /**
     * False until the first load-more request and then true until a swipe refresh. While it is
     * true, an empty or refused page leaves the shown rows in place instead of switching to the
     * empty view.
     */
    boolean isLoadMore = false;
    /**
     * Created in onCreate, so the delayed load-more tasks posted to it run on the UI thread.
     */
    protected Handler handler;
    int family_code;
    /**
     * Offset for the next page, equal to the number of rows in datamodel after the last non-empty
     * page: 10 after a first page of 10 rows, and 20 after a second.
     */
    int next;
    /**
     * Row count of the last non-empty page. Paging continues only while it equals
     * AppUtils.loadItemCount, so a shorter page ends paging.
     */
    int size;
    boolean isFromHead=false;
    ImageView img_scroll_to_top;
    private ShimmerFrameLayout shimmerFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_committe_list);
            initToolbar();
            setToolbarTitle(getString(R.string.app_donors));
            enableBackButton();

            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
            img_scroll_to_top=findViewById(R.id.img_scroll_to_top);

            txtEmpty.setText("No member found yet.");


            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Reads back the manager just set, so the scroll-to-top button can smooth-scroll it to
            // position 0.
            final LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
            img_scroll_to_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppUtils.initSmoothScroll(DonorsListActivity.this, linearLayoutManager, 0);
                }
            });

            datamodel = new ArrayList<>();
            // Built over the still-empty datamodel before any request. Each page later passes the
            // current list again through setDataClear.
            mAdapter = new DonorAdapter(DonorsListActivity.this, datamodel, recyclerView,img_scroll_to_top, true,isFromHead, family_code);
            recyclerView.setAdapter(mAdapter);

            handler = new Handler();
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh()
                {
                    swipe_refresh.setRefreshing(true);
                    // A new list rather than clear(). The adapter keeps the old rows until a first
                    // page arrives, and a pending load-more task sees the changed reference and
                    // drops its request.
                    datamodel=new ArrayList<DonorsMemberList>();
                    isLoadMore=false;
                    // isLoading is false because the swipe spinner already shows progress, so no
                    // shimmer is drawn.
                    loadData(false, 0);
                }
            });
            // The first page shows the shimmer placeholder while it loads.
            loadData(true, 0);
        } catch (Exception e)
        {
            // Any exception while setting up the screen is only logged; the activity keeps
            // whatever views were set up before it.
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView((search=menu.findItem(R.id.search)));

        // The first page may not have arrived yet, so the item can start hidden; loadData shows it
        // once a page with rows comes in.
        if(datamodel.size()>0)
        {
            search.setVisible(true);
        }
        else
        {
            search.setVisible(false);
        }

        search(searchView);

        // Returning true from both callbacks lets the search view expand and collapse as usual.
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                return true; // Return true to expand action view
            }
        });

        return true;
    }
    private void search(SearchView searchView)
    {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already runs as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Filters the adapter's rows on every change of the query, including when it
                // becomes empty.
                mAdapter.getFilter().filter(newText);
                return true;
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The toolbar back arrow, enabled in onCreate, acts like the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * Requests one page starting at offset and merges it into the list. isLoading only decides
     * whether the shimmer is shown, which only the first load from onCreate does. Offline, it
     * shows the no-internet view instead and makes no request.
     */
    void loadData(final boolean isLoading, int offset)
    {
        if (NetworkUtils.isNetworkConnected(this))
        {
            try {

                findViewById(R.id.const_no_internet).setVisibility(View.GONE);

                if (isLoading)
                    showLoadingShimmer(shimmerFrameLayout);


                // The first argument is the app's package name, and offset is the count of rows
                // already held. The callback runs later on the main thread, so the surrounding try
                // covers only building and enqueuing the call.
                Request.create().view_donors("com.melverio.samajapp", offset).enqueue(new Callback<ResponseListBaseModel<DonorsMemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<DonorsMemberList>> call, Response<ResponseListBaseModel<DonorsMemberList>> response)
                    {
                        if (isLoading)
                            hideLoadingShimmer(shimmerFrameLayout);

                        if (response.isSuccessful())
                        {
                            if (response.body() != null)
                            {
                                if (response.body().isOk())
                                {

                                    if (response.body().getData() != null)
                                    {
                                        if (response.body().getData().size() > 0)
                                        {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);

                                            // Appends to the current list. After a refresh that
                                            // list is new, so its first page replaces the old
                                            // rows.
                                            datamodel.addAll(response.body().getData());
                                            // With a first page of 10 rows, next becomes 10 and
                                            // size becomes 10. A second page of 4 then makes next
                                            // 14 and size 4, which stops further paging.
                                            next = datamodel.size();
                                            Log.e("next1",""+next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size",""+size);

                                            // Hands the whole list to the adapter again, including
                                            // rows it already had.
                                            mAdapter.setDataClear(datamodel);

                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);

                                            if (swipe_refresh.isRefreshing())
                                                swipe_refresh.setRefreshing(false);

                                            // Ends the adapter's loading state so a later scroll
                                            // to the end can trigger another page.
                                            mAdapter.setLoaded();

                                            // Only a first page, from onCreate or a refresh,
                                            // registers the listener, so it is set once per cycle
                                            // rather than after every page.
                                            if (offset==0)
                                                loadMoreListner();

                                            if (search != null)
                                                search.setVisible(true);

                                        } else
                                        {
                                            // During load-more, an empty page just ends paging and
                                            // the rows already shown stay.
                                            if (!isLoadMore)
                                            {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                                if (search != null)
                                                    search.setVisible(false);
                                            }
                                        }
                                    } else {
                                        // A missing data list is treated like an empty one, even
                                        // during load-more.
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                        if (search != null)
                                            search.setVisible(false);
                                    }
                                } else {

                                    // The server refused the page. The list is hidden only when no
                                    // load-more has happened, and the server's message is shown if
                                    // there is one.
                                    if (!isLoadMore)
                                    {
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                    }
                                    if (response.body().getMessage() != null)
                                        showToast(response.body().getMessage());

                                    if (search != null && !isLoadMore)
                                        search.setVisible(false);
                                }

                            } else {
                                // A successful status with no body is shown as an empty list.
                                recyclerView.setVisibility(View.GONE);
                                lnrEmpty.setVisibility(View.VISIBLE);

                                if (search != null)
                                    search.setVisible(false);
                            }

                        } else {
                            // An error status goes to the same handling as a network failure.
                            pageFailed(offset, response.message());
                        }

                        // Stops the swipe spinner on every response path, including those above
                        // that did not stop it.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<DonorsMemberList>> call, Throwable t) {
                        // The shimmer was shown only when isLoading was true, so only then is it
                        // hidden.
                        if (isLoading)
                            hideLoadingShimmer(shimmerFrameLayout);
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else
        {
            // Offline: no request is made, and the list and search item are hidden behind the
            // no-internet view.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing())
                swipe_refresh.setRefreshing(false);

            if (search != null)
                search.setVisible(false);
        }
    }

    /**
     * Registers the adapter's load-more callback. Once the last page came back short, the callback
     * does nothing. Otherwise it appends a progress row, waits 2000 ms, removes the row and asks
     * for the page at offset next.
     */
    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore()
            {
                if (size == AppUtils.loadItemCount)
                {
                    // The null entry stands for the progress row at the end of the list.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);

                    // Remembers which list received the placeholder, so the delayed task can tell
                    // whether a refresh replaced it.
                    final List<DonorsMemberList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            //   remove progress item
                            datamodel.remove(datamodel.size() - 1);
                            // After removal, the size equals the placeholder's old index. For
                            // example, with 20 rows the placeholder sat at 20 and is reported
                            // removed at 20.
                            mAdapter.notifyItemRemoved(datamodel.size());

                            // From here on, empty or refused pages keep the rows already shown.
                            isLoadMore=true;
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
