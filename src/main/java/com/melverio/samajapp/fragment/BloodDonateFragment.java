/*
 * Shows a paged list of blood donor members fetched with Retrofit, which the user can refresh by
 * swiping or narrow by blood group and contact text through a filter dialog. loadData and
 * filterDatalist each request one page at an offset and append its rows to datamodel. They then
 * record next (rows held) and size (rows in that page), and on a first page they install a
 * load-more listener that asks for the following page with the same request. Refresh and filter
 * swap in a new datamodel list, and a delayed page load checks that identity before it runs. The
 * dialog picks from groups fetched by loadBloodGroud and stores the choice in fields the filter
 * request reads.
 */
package com.melverio.samajapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.BloodDonerMember;
import com.melverio.samajapp.dialog.BloodGroupDialog;
import com.melverio.samajapp.models.BloodGroup;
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

public class BloodDonateFragment extends BaseFragment {
    public static final String TAG = BloodDonateFragment.class.getSimpleName();
    View view;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    LinearLayout lnrEmpty;
    /**
     * True once a page beyond the first has been requested; while set, an empty page leaves the
     * rows on screen instead of showing the empty view. Refresh and filter set it back to false.
     */
    boolean isLoadMore = false;
    BloodDonerMember mAdapter;
    protected Handler handler;
    List<MemberList> datamodel;
    /**
     * next is the number of rows held after the last non-empty page and becomes the offset of the
     * following page; size is how many rows that page brought, and only a page of exactly
     * AppUtils.loadItemCount rows lets scrolling ask for more.
     */
    int next, size;
    // BLOOD GROUP DIALOG
    BloodGroupDialog bloodGroupDialog;
    /**
     * Filled by loadBloodGroud; the blood group row of the dialog does nothing while this list is
     * empty.
     */
    List<BloodGroup> bloodGroupList = new ArrayList<>();
    int bloodgroupId = 0;
    /**
     * The group name is what the filter request sends; an empty name goes out when no group was
     * picked.
     */
    String bloodGroup = "";
    /**
     * Points at the contact field of the latest filter dialog, or back at the earlier one after a
     * cancel; null until a dialog first opens.
     */
    TextInputEditText edtContact;

    //Shimmer
    private ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the filter menu appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blood_donate, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lnrEmpty = view.findViewById(R.id.lnrEmpty);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);

        TextView txtEmpty = view.findViewById(R.id.txtEmpty);
        txtEmpty.setText("No blood donor found yet.");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        datamodel = new ArrayList<>();
        mAdapter = new BloodDonerMember(getActivity(), datamodel, recyclerView, true);
        recyclerView.setAdapter(mAdapter);

        // Created on the main thread in onCreateView; it posts the delayed page loads, and
        // onDestroyView clears it.
        handler = new Handler();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Refresh starts a new list with offset 0. The adapter keeps the old rows until
                // the first page arrives and setDataClear swaps them in.
                datamodel = new ArrayList<>();
                isLoadMore = false;
                // A refresh always uses the unfiltered request, even after a filter was run.
                loadData(false, 0);
            }
        });

        // Only this first load passes true and shows the shimmer; refresh and paging load without
        // it.
        loadData(true, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page still waiting its two seconds would load for a screen that is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * isLoading is true only for a load that should show the shimmer. offset is the number of items
     * already held, which is 0 for a first load or a refresh.
     */
    void loadData(boolean isLoading, int offset) {
        // Offline no request is made: the no-internet view replaces the list and the refresh
        // spinner stops.
        if (NetworkUtils.isNetworkConnected(getActivity())) {

            try {
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }

                // Only offset changes between pages of this request; the other arguments are
                // constant.
                Call<ResponseListBaseModel<MemberList>> call = Request.create().view_blood_donor_members("com.melverio.samajapp", "", offset);
                call.enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        // The shimmer is hidden before any other handling, so it goes away
                        // whichever branch the response takes.
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        // Checks run from HTTP status down to page size: an error status goes to
                        // pageFailed, while a missing body, a body that is not ok, or missing data
                        // shows the empty view.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);
                                            // Rows are appended and next becomes the new size.
                                            // Example: if loadItemCount were 10, a first page of
                                            // 10 gives next = 10 and size = 10; the next page of 4
                                            // gives next = 14 and size = 4, after which scrolling
                                            // requests nothing.
                                            datamodel.addAll(response.body().getData());
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);
                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            mAdapter.setLoaded();
                                            // Only a first page registers the load-more listener,
                                            // with false so later pages keep using this unfiltered
                                            // request.
                                            if (offset == 0) {
                                                loadMoreListner(false);
                                            }
                                        } else {
                                            // An empty page reached by paging means the list has
                                            // ended, so the rows already shown stay.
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
                                    // The server answered but refused; the list is hidden and its
                                    // message, if any, is toasted.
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
                            pageFailed(offset, response.message());
                        }
                        // Refreshing is stopped for every response, and in onFailure too.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception e) {
                // Errors thrown while building or queueing the call are only logged.
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    /**
     * Registers what the adapter runs when it asks for more rows; isfilter is captured by the
     * listener and holds for every later page it loads.
     */
    void loadMoreListner(boolean isfilter) {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A page shorter than loadItemCount means the server has no more rows, so nothing
                // is added or requested.
                if (size == AppUtils.loadItemCount) {
                    // A null entry is appended and announced so the adapter has a last row
                    // standing for the pending page.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    // Keeps the list this page belongs to, for the identity check inside the
                    // delayed run.
                    final List<MemberList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh or filter replaced the list meanwhile and loads its own
                            // first page.
                            if (list != datamodel) return;
                            // The null entry comes out before the request, so next, taken from
                            // datamodel.size() when the page arrives, counts only real rows.
                            datamodel.remove(datamodel.size() - 1);
                            mAdapter.notifyItemRemoved(datamodel.size());
                            // Marks the coming request as paging, so an empty answer keeps the
                            // current rows.
                            isLoadMore = true;
                            // isfilter chooses the request that made the first page, so paging after a
                            // filter keeps using the same filter, and an unfiltered list keeps
                            // loading unfiltered.
                            if (isfilter) {
                                filterDatalist(false, next);
                            } else {
                                loadData(false, next);
                            }
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the filter menu, whose menu_refresh item opens the filter dialog.
        inflater.inflate(R.menu.menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.menu_refresh) {
            bloodgroupId = 0;
            filterlistDialog();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public String getTitle() {
        // Title this fragment reports through BaseFragment's getTitle.
        return "Blood Donors";
    }

    private void filterlistDialog() {
        try {
            // Not cancelable, so back and outside touches do nothing; the dialog closes only
            // through its cancel, close and filter buttons.
            Dialog mDialog = new Dialog(getActivity(), R.style.MyDialogTheme);
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.filter_dialog);
            ImageButton close = mDialog.findViewById(R.id.close);
            Button btnfilter = mDialog.findViewById(R.id.btn_filter);
            Button btncancel = mDialog.findViewById(R.id.btn_cancel);
            // BLOOD GROUP
            LinearLayout lnrBloodGroupMain = mDialog.findViewById(R.id.lnrBloodGroupMain);
            View viewBloodGroup = mDialog.findViewById(R.id.viewBloodGroup);
            LinearLayout llBloodGroup = mDialog.findViewById(R.id.llBloodGroup);
            TextView txtBloodGroup = mDialog.findViewById(R.id.txtBloodGroup);

            // Cancel and close give back the running filter, which its later pages still send.
            final String runningGroup = bloodGroup;
            final TextInputEditText runningContact = edtContact;
            // From here edtContact points at this dialog's field, so the filter request and its
            // later pages read text typed here.
            edtContact = mDialog.findViewById(R.id.edtContact);

            // Hide the filter fields that do not apply to blood donors
            View tiName = mDialog.findViewById(R.id.tiName);
            View lnrGender = mDialog.findViewById(R.id.lnrGender);
            View lnrVillageMain = mDialog.findViewById(R.id.lnrVillageMain);
            View view_village = mDialog.findViewById(R.id.view_village);
            View lnrEducation = mDialog.findViewById(R.id.lnrEducation);
            View view_education = mDialog.findViewById(R.id.view_education);

            tiName.setVisibility(View.GONE);
            lnrGender.setVisibility(View.GONE);
            lnrVillageMain.setVisibility(View.GONE);
            view_village.setVisibility(View.GONE);
            lnrEducation.setVisibility(View.GONE);
            view_education.setVisibility(View.GONE);

            lnrBloodGroupMain.setVisibility(View.VISIBLE);
            viewBloodGroup.setVisibility(View.VISIBLE);

            // Each dialog starts with no group chosen; the values saved above come back only
            // through cancel.
            bloodGroup = "";
            bloodgroupId = 0;

            // Fetches the group list every time the dialog opens, with the loading indicator
            // shown.
            loadBloodGroud(true);

            llBloodGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Until loadBloodGroud has filled the list, tapping the row does nothing.
                    if (bloodGroupList.size() > 0) {
                        BloodGroupDialog.OnDialogItemClickListener onItemClickListener = new BloodGroupDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(BloodGroup item) {
                                txtBloodGroup.setText(item.getGroupName());
                                // getGroupId is parsed with Integer.parseInt, which throws
                                // NumberFormatException on non-numeric text.
                                bloodgroupId = Integer.parseInt(item.getGroupId());
                                bloodGroup = item.getGroupName();
                                bloodGroupDialog.dismiss();
                            }
                        };
                        // A new chooser is built on each tap and kept in the field so the item
                        // listener above can dismiss it.
                        bloodGroupDialog = new BloodGroupDialog(getActivity(), bloodGroupList, onItemClickListener);
                        bloodGroupDialog.show();
                    }
                }
            });

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group name and the contact field are given back, these being what
                    // filterDatalist reads.
                    bloodGroup = runningGroup;
                    edtContact = runningContact;
                    mDialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing cancels, giving back the running filter.
                    btncancel.performClick();
                }
            });
            btnfilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A filter run starts a new list at offset 0, so its results replace the rows
                    // on screen instead of being added to them, and, as in onRefresh, an empty
                    // first page shows the empty view.
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    // The first filtered page shows the shimmer and registers a load-more listener
                    // with isfilter true.
                    filterDatalist(true, 0);
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Loads the groups for the dialog chooser; isLoading decides whether the base class loading
     * indicator is shown and then hidden.
     */
    void loadBloodGroud(boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {

            try {
                if (isLoading) {
                    showLoading();
                }
                Call<ResponseListBaseModel<BloodGroup>> call = Request.create().view_blood_group("com.melverio.samajapp");
                call.enqueue(new Callback<ResponseListBaseModel<BloodGroup>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BloodGroup>> call, Response<ResponseListBaseModel<BloodGroup>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        // An error status leaves bloodGroupList as it was, as does onFailure;
                        // every other failing branch replaces it with an empty list.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            // The response's list becomes the field itself,
                                            // replacing any list from an earlier dialog.
                                            bloodGroupList = response.body().getData();
                                        } else {
                                            bloodGroupList = new ArrayList<>();
                                        }
                                    } else {
                                        bloodGroupList = new ArrayList<>();
                                    }
                                } else {
                                    bloodGroupList = new ArrayList<>();
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                bloodGroupList = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<BloodGroup>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // Offline the list is emptied, so the chooser row stays inactive for this dialog.
            showToast(getResources().getString(R.string.no_internet_message));
            bloodGroupList = new ArrayList<>();
        }
    }

    /**
     * Same page handling as loadData, but the request carries the current bloodGroup and contact
     * text, and a first page registers the load-more listener with isfilter true.
     */
    void filterDatalist(boolean isLoading, int offset) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {

            try {
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }

                // The contact text is read from the dialog field at request time. That means pages
                // loaded later use the field of the dialog that last ran the filter.
                Call<ResponseListBaseModel<MemberList>> call = Request.create().view_members_filter("com.melverio.samajapp", "", "", "", "", 0, 0, bloodGroup, offset, edtContact.getText().toString(), 0);
                call.enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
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
                                            datamodel.addAll(response.body().getData());
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);
                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            mAdapter.setLoaded();
                                            // Only the first filtered page installs the listener,
                                            // so paging stays on this request until a refresh or a
                                            // new filter.
                                            if (offset == 0) {
                                                loadMoreListner(true);
                                            }
                                        } else {
                                            // As in loadData, an empty page reached by paging
                                            // keeps the rows already shown.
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
                            // An error status goes through pageFailed with its offset, so a failed
                            // first page hides the list.
                            pageFailed(offset, response.message());
                        }
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        // The spinner is stopped before pageFailed, as in onResponse.
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    /**
     * A page answered with an error status or not at all: paging may ask again, and after a
     * failed first page the old rows, still in the adapter but not in the new datamodel, are
     * hidden until a page arrives.
     */
    private void pageFailed(int offset, String message) {
        // setLoaded lets the adapter call onLoadMore again, so the same offset can be retried by
        // scrolling.
        mAdapter.setLoaded();
        // Example: a failed refresh at offset 0 hides the list; a failed page at offset 20 leaves
        // the rows already shown.
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        // Once the user has gone back, no context is left to toast in.
        if (isAdded()) {
            showToast(message);
        }
    }
}
