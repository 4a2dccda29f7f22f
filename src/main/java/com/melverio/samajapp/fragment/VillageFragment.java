/*
 * Shows the village list in a RecyclerView, with pull-to-refresh, a search action that filters the
 * adapter, and a load-more hook. onCreateView builds the list over datamodel and starts the first
 * load. loadData checks the network and enqueues the Retrofit request; its callback appends
 * results to datamodel, hands them to the adapter and switches between the list, the empty panel,
 * the no-internet panel and the search item. The refresh listener, the response callback and the
 * load-more listener share datamodel, next, size and isLoadMore. onCreateOptionsMenu reads
 * datamodel, so it expects onCreateView to have created it.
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

import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.adapter.VillageListAdapter;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VillageFragment extends BaseFragment {

    public static final String TAG = VillageFragment.class.getSimpleName();
    /**
     * Set to true just before a load-more fetch; while it is true an empty response leaves the
     * rows already shown, and pull-to-refresh sets it back to false.
     */
    boolean isLoadMore=false;
    View view;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    VillageListAdapter mAdapter;
    LinearLayout lnrEmpty;
    /**
     * Created in onCreateView; the load-more listener uses it to delay the follow-up fetch by 2000
     * ms.
     */
    protected Handler handler;
    /**
     * Null until onCreateOptionsMenu runs, which is why each response branch checks it before
     * changing its visibility.
     */
    MenuItem search;
    /**
     * Responses append to this list, and the load-more listener briefly adds a null placeholder at
     * its end.
     */
    List<VillageList> datamodel;

    /**
     * next is the list size after the latest non-empty response and is passed to loadData as the
     * offset; size is the count in that response, and load more fires only when it equals
     * AppUtils.loadItemCount.
     */
    int next,size;

    /**
     * Pushes getTitle() to the host toolbar; any exception, such as a host that is not a
     * MainActivity, is printed and otherwise ignored.
     */
    public void SetTitle() {
        try {
            ((MainActivity) getActivity()).setToolbarTitle(getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VillageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onCreateOptionsMenu call and the search item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_village, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lnrEmpty = view.findViewById(R.id.lnrEmpty);
        ((TextView)view.findViewById(R.id.txtEmpty)).setText("No village found yet.");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        datamodel = new ArrayList<>();
        mAdapter = new VillageListAdapter(getActivity(), datamodel,recyclerView);
        recyclerView.setAdapter(mAdapter);

        handler = new Handler();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // A new list stops refreshed rows from being appended after the old ones; the
                // response callback hands it to the adapter through setDataClear.
                datamodel = new ArrayList<>();
                isLoadMore = false;
                // Passing false leaves the blocking loader off, since the swipe spinner already
                // shows progress.
                loadData(false, 0);
            }
        });

        // The first load passes true, so showLoading runs before the request and hideLoading when
        // it answers.
        loadData(true,0);

        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items added earlier to this menu, so only the search menu inflated next is shown.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        search = menu.findItem(R.id.search);

        // Search is visible only when rows are already loaded; the response callback switches it
        // as data arrives or turns out empty.
        if (datamodel.size() > 0) {
            search.setVisible(true);
        } else {
            search.setVisible(false);
        }

        search(searchView);

        // Both callbacks return true, so expanding and collapsing the search view are allowed.
        MenuItemCompat.setOnActionExpandListener(search,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        return true;
                    }
                });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Each text change runs the adapter's filter with the new text; submit returns false so the
     * SearchView keeps its default submit handling.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter recycler view when text is changed
                mAdapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    /**
     * isLoading decides whether showLoading and hideLoading run around the call; it is captured by
     * the callback, which runs later.
     */
    void loadData(boolean isLoading, int offset) {
        // With no connection no request is made: a toast appears, the list hides, the no-internet
        // panel shows and any swipe spinner stops.
        if(NetworkUtils.isNetworkConnected(getActivity())) {

            try {
                // Hides a no-internet panel left over from an earlier offline attempt.
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);

                if (isLoading) {
                    showLoading();
                }
                Request.create().view_village_all("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageList>> call, Response<ResponseListBaseModel<VillageList>> response) {

                        if (isLoading) {
                            hideLoading();
                        }
                        // Rows are shown only for a 2xx status, a non-null body, isOk() and
                        // non-empty data; each earlier check that fails shows the empty panel and
                        // hides search.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null && response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);
                                            // Rows are appended, so after 20 rows and then a page
                                            // of 20 more, next becomes 40 and size 20.
                                            datamodel.addAll(response.body().getData());
                                            next = datamodel.size();
                                            Log.e("next1",""+next);
                                            size=response.body().getData().size();

                                            Log.e("next1Size",""+size);

                                            mAdapter.setDataClear(datamodel);

                                            lnrEmpty.setVisibility(View.GONE);

                                            recyclerView.setVisibility(View.VISIBLE);

                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            mAdapter.setLoaded();
                                            // notifiy to menu to show search or not
                                            if (search != null)
                                                search.setVisible(true);

                                        } else {
                                            // An empty page after load more keeps the current
                                            // rows; only a first or refreshed load shows the empty
                                            // panel.
                                            if(!isLoadMore){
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
                                    // The server answered but isOk() is false: the empty panel
                                    // shows, and the body's message is toasted when present.
                                    recyclerView.setVisibility(View.GONE);
                                    lnrEmpty.setVisibility(View.VISIBLE);
                                    if (search != null)
                                        search.setVisible(false);
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                lnrEmpty.setVisibility(View.VISIBLE);
                                if (search != null)
                                    search.setVisible(false);
                            }

                        } else if (isAdded()) {
                            // An HTTP error status toasts its message only while the fragment is
                            // attached, because the toast needs its context.
                            showToast(response.message());
                        }
                        // Runs for every response, whether the status was an error or the body
                        // was empty, not ok or full. onFailure stops the swipe spinner too.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<VillageList>> call, Throwable t) {
                        // Failure hides the blocking loader and the swipe spinner and, while the
                        // fragment is still attached (a toast needs its context), shows the error.
                        // The list, the panels and the search item keep their previous state.
                        if (isLoading) {
                            hideLoading();
                        }
                        swipe_refresh.setRefreshing(false);
                        if (isAdded()) {
                            showToast(t.getMessage());
                        }
                    }
                });
            } catch (Exception ex) {
                // Exceptions thrown while building or enqueuing the request are only logged.
                Log.e("Error", ex.getMessage());
            }
        }else {
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }


    /**
     * Registers the adapter's load-more callback. It acts only when the last response held exactly
     * AppUtils.loadItemCount items, so a shorter page ends paging; it appends a null row and
     * notifies its insertion, then after 2000 ms removes that row, sets isLoadMore and calls
     * loadData with next as the offset.
     */
    void loadMoreListner(){
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (size == AppUtils.loadItemCount) {

                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            datamodel.remove(datamodel.size() - 1);
                            // After removal datamodel.size() equals the removed index: 41 rows
                            // with the null at index 40 become 40, so index 40 is notified.
                            mAdapter.notifyItemRemoved(datamodel.size());

                            isLoadMore=true;
                            loadData(false,next);

                        }
                    }, 2000);
                }

            }
        });
    }

    /**
     * SetTitle shows this text in the host toolbar.
     */
    @Override
    public String getTitle() {
        return "Village";
    }
}
