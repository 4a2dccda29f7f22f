/*
 * Shows a paged, searchable news list. onCreateView builds the list and adapter and asks loadData
 * for offset 0. Each page that arrives is appended to datamodel and handed to NewsAdapter. The
 * first page also registers the load-more listener: when the last page was full, it adds a
 * progress row, waits two seconds on handler and then asks for the page starting at next.
 * Pull-to-refresh swaps in a new datamodel and reloads from offset 0, and the search item filters
 * the adapter and is shown only while there are rows. The request callback, the paging listener
 * and the refresh share size, next, isLoadMore and datamodel.
 */
package com.melverio.samajapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.adapter.NewsAdapter;
import com.melverio.samajapp.models.NewsList;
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

public class NewsFragment extends BaseFragment {

    public static final String TAG = NewsFragment.class.getSimpleName();
    private ShimmerFrameLayout shimmerFrameLayout;
    View view;
    RecyclerView recyclerView;
    NewsAdapter mAdapter;
    LinearLayout lnrEmpty;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Rows shown by the adapter. A refresh replaces the list object, so a task that captured the
     * old one can detect this by identity.
     */
    List<NewsList> datamodel;
    /**
     * Set by onCreateOptionsMenu and null until the menu is built, hence the null checks before it
     * is toggled.
     */
    MenuItem search;
    /**
     * size is how many rows the last page brought and decides whether paging asks again; next is
     * the offset of the next page, equal to the rows held so far.
     */
    int size, next;
    /**
     * Runs the delayed load-more; onDestroyView empties its queue.
     */
    protected Handler handler;
    /**
     * True once a page after the first was requested; an empty later page then keeps the list
     * visible instead of showing the empty view.
     */
    boolean isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search item is not added.
        setHasOptionsMenu(true);
    }

    public void SetTitle() {
        try {
            ((MainActivity) getActivity()).setToolbarTitle(getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lnrEmpty = view.findViewById(R.id.lnrEmpty);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        ((TextView) view.findViewById(R.id.txtEmpty)).setText("No news found yet.");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        datamodel = new ArrayList<>();
        // The adapter starts with this same list object; later pages reach it through
        // setDataClear.
        mAdapter = new NewsAdapter(getActivity(), datamodel, recyclerView);
        recyclerView.setAdapter(mAdapter);
        handler = new Handler();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from offset 0 without the shimmer, since the spinner already shows.
                // Resetting isLoadMore makes an empty first page show the empty view again.
                swipe_refresh.setRefreshing(true);
                datamodel = new ArrayList<>();
                isLoadMore = false;
                loadData(false, 0);
            }
        });
        // The first load shows the shimmer instead of the refresh spinner.
        loadData(true, 0);
        return view;
    }


    /**
     * isLoading is true only for the first load and controls the shimmer; offset is the index of
     * the first row wanted, 0 for a first page.
     */
    void loadData(final boolean isLoading, int offset) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                // Hides the offline panel that an earlier offline attempt may have shown.
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading)
                    showLoadingShimmer(shimmerFrameLayout);
                Request.create().view_news("com.melverio.samajapp", offset)
                        .enqueue(new Callback<ResponseListBaseModel<NewsList>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<NewsList>> call, Response<ResponseListBaseModel<NewsList>> response) {
                                if (isLoading)
                                    hideLoadingShimmer(shimmerFrameLayout);
                                if (response.isSuccessful()) {
                                    if (response.body() != null)
                                        if (response.body().isOk()) {
                                            if (response.body().getData() != null) {
                                                if (response.body().getData().size() > 0) {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    lnrEmpty.setVisibility(View.GONE);
                                                    // Appends the page and hands the whole list to the
                                                    // adapter again. For example, with 10 rows held and
                                                    // a page of 10 arriving, next becomes 20 and size
                                                    // 10.
                                                    datamodel.addAll(response.body().getData());
                                                    next = datamodel.size();
                                                    Log.e("next1", next + "");
                                                    size = response.body().getData().size();
                                                    Log.e("next1Size", size + "");
                                                    mAdapter.setDataClear(datamodel);
                                                    lnrEmpty.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    if (swipe_refresh.isRefreshing())
                                                        swipe_refresh.setRefreshing(false);
                                                    mAdapter.setLoaded();
                                                    // Only a first page registers the paging listener,
                                                    // so each refresh registers it again.
                                                    if (offset == 0)
                                                        loadMoreListner();
                                                    // Rows now exist, so search is offered.
                                                    if (search != null)
                                                        search.setVisible(true);

                                                } else {
                                                    // An empty page during paging just ends the list. An
                                                    // empty first page shows the empty view and hides
                                                    // search.
                                                    if (!isLoadMore) {
                                                        recyclerView.setVisibility(View.GONE);
                                                        lnrEmpty.setVisibility(View.VISIBLE);
                                                        if (search != null)
                                                            search.setVisible(false);
                                                    }
                                                }
                                            } else {
                                                // A body without a data list is shown like an empty
                                                // list.
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);
                                                if (search != null)
                                                    search.setVisible(false);
                                            }
                                        } else {
                                            // The server answered not ok: the empty view is shown,
                                            // with the server's message as a toast when there is
                                            // one.
                                            recyclerView.setVisibility(View.GONE);
                                            lnrEmpty.setVisibility(View.VISIBLE);
                                            if (search != null)
                                                search.setVisible(false);
                                            if (response.body().getMessage() != null)
                                                showToast(response.body().getMessage());
                                        }
                                    else {
                                        // A success status with no body also shows the empty view.
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                        if (search != null)
                                            search.setVisible(false);
                                    }
                                } else {
                                    // An error status passes the HTTP reason text to pageFailed.
                                    pageFailed(offset, response.message());
                                }
                                // Stops the refresh spinner for every reply, including empty,
                                // rejected and error-status ones.
                                swipe_refresh.setRefreshing(false);
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<NewsList>> call, Throwable t) {
                                // Failures stop the shimmer and the spinner, let paging try again,
                                // hide a failed refresh's old rows as above and show the error.
                                if (isLoading)
                                    hideLoadingShimmer(shimmerFrameLayout);
                                swipe_refresh.setRefreshing(false);
                                pageFailed(offset, t.getMessage());
                            }
                        });
            } catch (Exception ex) {
                // Errors thrown while starting the call are only logged.
                Log.e("Error", ex.getMessage());
            }
        } else {
            // Offline, the list is hidden behind the no-internet panel and a running refresh
            // spinner is stopped.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing())
                swipe_refresh.setRefreshing(false);

        }
    }

    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a page that brought exactly AppUtils.loadItemCount rows suggests more; a
                // shorter page means the end was reached.
                if (size == AppUtils.loadItemCount) {
                    // The null row is the progress item. It is added at the end so that loading
                    // shows during the delay.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    // Keeps the current list so the delayed task can tell whether a refresh
                    // replaced it.
                    final List<NewsList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            //remove progress item
                            datamodel.remove(datamodel.size() - 1);
                            // The progress row is gone before the next page is appended, so next
                            // still equals the real row count.
                            mAdapter.notifyItemRemoved(datamodel.size());
                            //load more data
                            isLoadMore = true;
                            // Asks for rows from next; for example, after two full pages of n rows
                            // each, next is 2n.
                            loadData(false, next);
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending load-more would run on a detached fragment; onCreateView starts a new list.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        // The menu is rebuilt from R.menu.search each time it is created.
        menuInflater.inflate(R.menu.search, menu);
        search = menu.findItem(R.id.search);
        SearchView searchVeiw = (SearchView) MenuItemCompat.getActionView(search);
        // Search stays hidden until there are rows to filter; loadData toggles it later as pages
        // arrive.
        if (datamodel.size() > 0) search.setVisible(true);
        else search.setVisible(false);
        search(searchVeiw);
        // Both handlers return true, so the search view may expand and collapse.
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already follows each change of text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change of the query text filters the adapter's rows.
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    public String getTitle() {
        return "News";
    }

    /**
     * A page answered with an error status or not at all: paging may ask again, and after a
     * failed first page the old rows, still in the adapter but not in the new datamodel, are
     * hidden until a page arrives.
     */
    private void pageFailed(int offset, String message) {
        mAdapter.setLoaded();
        // Only a failed first page, such as a refresh, hides the list; a failed later page leaves
        // the rows shown.
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        // Once the user has gone back, no context is left to toast in.
        if (isAdded()) {
            showToast(message);
        }
    }
}
