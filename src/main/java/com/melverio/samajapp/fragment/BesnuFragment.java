/*
 * Shows a paged list of besnu entries with pull-to-refresh, a shimmer on the first load, an empty
 * view and a no-internet view. loadData requests one page by row offset, appends it to datamodel
 * and hands the whole list to BesnuAdapter. The first page also installs the load-more listener,
 * which adds a null spinner row and, two seconds later, asks for the page starting at next. A
 * refresh swaps in a new datamodel, which stops pending load-more work from the old list.
 * pageFailed handles error statuses and network failures for any page.
 */
package com.melverio.samajapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.adapter.BesnuAdapter;
import com.melverio.samajapp.models.BesnuList;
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

public class BesnuFragment extends BaseFragment {
    public static final String TAG = BesnuFragment.class.getSimpleName();
    BesnuAdapter mAdapter;
    RecyclerView recyclerView;
    LinearLayout lnrEmpty;
    protected Handler handler;
    SwipeRefreshLayout swipe_refresh;
    View view;
    List<BesnuList> datamodel;
    /**
     * next is the offset for the following page and equals the number of rows held. size is the
     * row count of the latest non-empty page and decides whether more pages are requested.
     */
    int next, size;
    /**
     * Becomes true once a load-more request is sent, so an empty later page cannot replace the
     * list with the empty view. A refresh resets it.
     */
    boolean isLoadMore = false;
    private ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Any failure, such as a host that is not a MainActivity, is caught and only printed.
     */
    public void SetTitle() {
        try {
            ((MainActivity) getActivity()).setToolbarTitle(getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_besnu, container, false);
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);

        lnrEmpty = view.findViewById(R.id.lnrEmpty);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        TextView txtempty = view.findViewById(R.id.txtEmpty);

        txtempty.setText("No besnu found yet.");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        datamodel = new ArrayList<>();
        mAdapter = new BesnuAdapter(getActivity(), datamodel, recyclerView);
        recyclerView.setAdapter(mAdapter);
        handler = new Handler();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // A fresh list is used rather than clearing the old one, so a delayed load-more
                // runnable from before the refresh sees a different list and stops. The old rows
                // stay on screen until the first new page arrives.
                datamodel = new ArrayList<>();
                isLoadMore = false;
                // false skips the shimmer, because the swipe indicator already shows progress.
                loadData(false, 0);
            }
        });
        loadData(true, 0);
        return view;
    }

    @Override
    public String getTitle() {
        return "Besnu";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending load-more would run on a detached fragment; onCreateView starts a new list.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing removes the items the host already put into the menu, so none are shown while
        // this fragment is up.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * isLoading controls only the shimmer. nextPage is a row offset, not a page number, since next
     * is a row count.
     */
    void loadData(final boolean isLoading, int nextPage) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading)
                    showLoadingShimmer(shimmerFrameLayout);

                Request.create().view_besanu("com.melverio.samajapp", nextPage).enqueue(new Callback<ResponseListBaseModel<BesnuList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BesnuList>> call, Response<ResponseListBaseModel<BesnuList>> response) {
                        if (isLoading) {
                            try {
                                hideLoadingShimmer(shimmerFrameLayout);
                            } catch (Exception e) {
                                Log.e("exce", e.getMessage());
                            }
                        }
                        // An error HTTP status goes to pageFailed. A missing body, a body that is
                        // not ok, or null data each switch to the empty view, and a body that is
                        // not ok also toasts its message when it has one.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);

                                            datamodel.addAll(response.body().getData());
                                            // Example: with 10 rows held and a new page of 10,
                                            // datamodel grows to 20 and the next request starts at
                                            // offset 20.
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            // A page shorter than AppUtils.loadItemCount marks the
                                            // end of the data, because onLoadMore fetches only
                                            // when size equals that count.
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);

                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            // Called after each non-empty page, as pageFailed does
                                            // after a failure.
                                            mAdapter.setLoaded();
                                            // Only a first page installs the load-more listener,
                                            // and that includes the first page after each refresh.
                                            if (nextPage == 0) {
                                                loadMoreListner();
                                            }
                                        } else {
                                            // During load-more an empty page means the data has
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
                            pageFailed(nextPage, response.message());
                        }
                        // Runs for every response outcome, so the pull-to-refresh spinner stops
                        // after any reply.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<BesnuList>> call, Throwable t) {
                        if (isLoading)
                            hideLoadingShimmer(shimmerFrameLayout);
                        swipe_refresh.setRefreshing(false);
                        // Retrofit calls onFailure when no response arrives at all, for example on
                        // a timeout; nextPage then decides whether the list is hidden.
                        pageFailed(nextPage, t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // No request is made; the no-internet view replaces the list until a later load
            // succeeds.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    void loadMoreListner() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: if loadItemCount were 10 and the last page brought 10 rows, another
                // page may exist and is fetched; after a page of 7, nothing happens.
                if (size == AppUtils.loadItemCount) {
                    //add null , so the adapter will check view_type and show progress bar at bottom
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    // Capturing the list object lets the delayed runnable compare it by identity
                    // with datamodel after the wait.
                    final List<BesnuList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh replaced the list meanwhile and loads its own first page.
                            if (list != datamodel) return;
                            // remove progress item
                            datamodel.remove(datamodel.size() - 1);
                            // After the null is removed, the list size equals the index the null
                            // held. With 10 rows plus the spinner at index 10, removal leaves size
                            // 10, and item 10 is reported removed.
                            mAdapter.notifyItemRemoved(datamodel.size());
                            // Set before loadData, so an empty reply keeps the current rows
                            // instead of showing the empty view.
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
        // Example: a failure at offset 20 keeps the 20 rows visible, while a failure at offset 0
        // hides the list.
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        // Once the user has gone back, no context is left to toast in.
        if (isAdded()) {
            showToast(message);
        }
    }
}
