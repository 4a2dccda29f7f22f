/*
 * Shows a paged list of businesses fetched from the server, with pull-to-refresh, loading of more
 * rows on scroll, and a filter dialog. loadData fetches the unfiltered list and filterDatalist the
 * filtered one. Both append each page to datamodel and hand it to the adapter. They record in next
 * and size where the following page starts and whether one may exist. The first page of either
 * kind registers a load-more listener bound to that same source, so later pages keep the same
 * query until a refresh or a new filter replaces datamodel with a fresh list. The filter dialog
 * also fetches category and city lists for its pickers and leaves its choices in fields that
 * filterDatalist reads.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.adapter.BusinessAdapter;
import com.melverio.samajapp.dialog.BusinessCategoryDialog;
import com.melverio.samajapp.dialog.BusinessCityDialog;
import com.melverio.samajapp.models.BusinessCategory;
import com.melverio.samajapp.models.BusinessCity;
import com.melverio.samajapp.models.BusinessList;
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

/**
 * showToast, showLoading, hideLoading and the shimmer helpers are not declared here and come from
 * BaseFragment.
 */
public class BusinessFragment extends BaseFragment {

    public static final String TAG = BusinessFragment.class.getSimpleName();
    View view;
    RecyclerView recyclerView;
    /**
     * Rows shown by the adapter. Refresh and filter replace it with a new list rather than
     * clearing it, and a pending load-more step compares references to notice that. A null entry
     * is the temporary progress row added by onLoadMore.
     */
    List<BusinessList> datamodel;
    SwipeRefreshLayout swipe_refresh;
    BusinessAdapter mAdapter;
    /**
     * Offset of the next page to request: the number of real rows loaded so far. It is set after
     * each non-empty page.
     */
    int next;
    /**
     * Row count of the latest non-empty page. While it equals AppUtils.loadItemCount the last page
     * was full, so another page may exist.
     */
    int size;
    LinearLayout lnrEmpty;
    /**
     * Set once a load-more request has been sent. While true, an empty page leaves the shown rows
     * in place instead of switching to the empty view. Refresh and filter reset it.
     */
    boolean isLoadMore = false;
    /**
     * Runs the delayed load-more step on the main thread, where onCreateView creates it.
     * onDestroyView removes its pending callbacks.
     */
    protected Handler handler;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Options for the category picker. loadBussinessCategory replaces the list, and it stays empty
     * until that call succeeds with rows.
     */
    List<BusinessCategory> businessCategoryList = new ArrayList<>();
    BusinessCategoryDialog businessCategoryDialog;
    /**
     * Kept as fields because filterDatalist reads their text when the filter button is pressed and
     * again for each later filtered page, after the dialog is gone. They are null until
     * filterlistDialog first runs.
     */
    TextInputEditText edtName,edtContact;
    TextInputEditText edtBusinessOwnerName;
    /**
     * Options for the city picker, filled by loadBussinessCity in the same way as the category
     * list.
     */
    List<BusinessCity> businessCityList = new ArrayList<>();
    BusinessCityDialog businessCityDialog;

    /**
     * Selected filter ids. 0 means nothing chosen, and filterDatalist then sends an empty string.
     */
    int businessCategoryId = 0;
    int cityid = 0;


    @Override
    public String getTitle() {
        return "Business";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // The cast that follows requires the host activity to be MainActivity; any other host
        // throws ClassCastException here.
        super.onResume();
        ((MainActivity) getActivity()).openDrawerFragent(BusinessFragment.this);
    }

    /**
     * Any error, such as a missing or different host activity, is only printed, and the toolbar
     * title stays as it was.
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

        view = inflater.inflate(R.layout.fragment_business, container, false);
        // Needed so that onCreateOptionsMenu is called and the filter menu appears.
        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lnrEmpty = view.findViewById(R.id.lnrEmpty);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        TextView txtEmpty = view.findViewById(R.id.txtEmpty);
        txtEmpty.setText("No business found yet.");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // datamodel and the adapter start with the same list. Lists created later reach the
        // adapter through setDataClear once a page arrives.
        datamodel = new ArrayList<>();
        mAdapter = new BusinessAdapter(getActivity(), datamodel, recyclerView);
        recyclerView.setAdapter(mAdapter);

        handler = new Handler();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipe_refresh.setRefreshing(true);
                // The old rows stay in the adapter until the first new page arrives. The new list
                // makes addAll start from zero. It also makes any pending load-more step return
                // without loading, because its reference check fails.
                datamodel = new ArrayList<>();
                isLoadMore = false;
                // Refresh shows no shimmer, since the swipe spinner already shows progress. Offset
                // 0 also registers the unfiltered load-more listener again, so a refresh ends any
                // active filter.
                loadData(false, 0);
            }
        });

        // The first load shows the shimmer placeholder instead of the swipe spinner.
        loadData(true, 0);
        return view;
    }

    /**
     * Fetches one page of the unfiltered list starting at offset and, on success, appends it to
     * datamodel. Callers pass 0 with a fresh datamodel for a first page, or next for the page
     * after. isLoading turns the shimmer on for the first screen only.
     */
    void loadData(boolean isLoading, final int offset) {

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {

                // Clears a no-internet panel left by an earlier offline attempt.
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);

                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }

                // The request takes the package-name string and the row offset as its arguments.
                // Retrofit runs the call in the background and, on Android, delivers both
                // callbacks on the main thread, so they can update views directly.
                Call<ResponseListBaseModel<BusinessList>> call = Request.create().view_business_details("com.melverio.samajapp", offset);
                call.enqueue(new Callback<ResponseListBaseModel<BusinessList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BusinessList>> call, Response<ResponseListBaseModel<BusinessList>> response) {

                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }

                        // Rows are added only when the HTTP call succeeds and the body is present,
                        // marked ok and holds rows. An error status goes to pageFailed. Each other
                        // case shows the empty view, except an empty page after a load-more.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {


                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {

                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);

                                            // Appends rather than replaces: with offset 0,
                                            // datamodel was just emptied; otherwise it holds
                                            // earlier pages. For example, a 10-row first page
                                            // gives next 10 and size 10, and a following 4-row
                                            // page gives next 14 and size 4.
                                            datamodel.addAll(response.body().getData());

                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);

                                            // Passes the current list to the adapter after each
                                            // page. This is how a list created by refresh or
                                            // filter reaches the adapter.
                                            mAdapter.setDataClear(datamodel);

                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            mAdapter.setLoaded();

                                            // Only a first page registers the listener, so later
                                            // pages do not register it again. The false flag makes
                                            // later pages come from loadData.
                                            if (offset == 0)
                                                loadMoreListner(false);

                                        } else {

                                            // An empty page after a load-more marks the end of the
                                            // list, so the rows already shown stay. An empty first
                                            // page shows the empty view.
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
                            pageFailed(offset, response.message());
                        }
                        // Runs for every HTTP response, including empty, error bodies and error
                        // statuses, so the pull-to-refresh spinner stops.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<BusinessList>> call, Throwable t) {

                        // Retrofit reports here a call that got no usable response, such as a
                        // network error or a body that could not be parsed. The shimmer and the
                        // spinner stop as they do for any response.
                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());

                    }
                });
            } catch (Exception e) {
                // Exceptions while building or queuing the call are only logged.
                Log.e("Error", e.getMessage());
            }

        } else {
            // Offline, only the no-internet panel shows. The shimmer was never started, so only
            // the swipe spinner needs stopping.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);

            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }

        }
    }

    /**
     * Registers the adapter's load-more callback. isfilter chooses whether later pages come from
     * filterDatalist or loadData. Each first page registers the callback again with the flag of
     * its own source.
     */
    void loadMoreListner(final boolean isfilter) {

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // A short page means the server has no more rows, so nothing is requested. For
                // example, if loadItemCount were 10, a 10-row page allows another request and a
                // 4-row page ends paging.
                if (size == AppUtils.loadItemCount) {
                    //add progress item
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);

                    // Captured so that the step can check, after the delay, whether a refresh or
                    // filter has replaced datamodel.
                    final List<BusinessList> list = datamodel;
                    // The progress row shows for 2 seconds before the request is sent.
                    // onDestroyView removes this Runnable if the view goes away first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh or filter replaced the list meanwhile and loads its own
                            // first page.
                            if (list != datamodel) return;
                            //remove progress item
                            datamodel.remove(datamodel.size() - 1);
                            // After the placeholder is removed, size() equals its former index, so
                            // that position is reported as removed. next still equals the count of
                            // real rows, so it is the right offset.
                            mAdapter.notifyItemRemoved(datamodel.size());

                            // From now on, an empty page ends paging instead of emptying the
                            // screen.
                            isLoadMore = true;

                            if (isfilter) {
                                filterDatalist(false, next);
                            } else {
                                loadData(false, next);
                            }
                        }
                    }, 2000L);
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or other fragments, so only the filter menu shows.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_filter_business, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // This item opens the filter dialog rather than reloading the list.
            case R.id.menu_refresh_business:

                // Cleared here and again inside the dialog, so each opening starts with no
                // category chosen.
                businessCategoryId = 0;
                filterlistDialog();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the filter dialog with inputs for name, contact, owner, category and city. Each
     * opening clears both ids and fetches the category and city lists again. Only the filter
     * button changes the list, by starting a fresh filtered list. Any exception while building the
     * dialog is only logged, and no dialog appears.
     */
    private void filterlistDialog() {
        try {
            final Dialog mDialog = new Dialog(getActivity(), R.style.MyDialogTheme);
            // Not cancelable: back presses and outside taps do nothing, so the close and cancel
            // buttons are the only way out.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.filter_dialog);

            ImageButton btnClose = mDialog.findViewById(R.id.close);
            Button btnFilter = mDialog.findViewById(R.id.btn_filter);
            Button btnCancel = mDialog.findViewById(R.id.btn_cancel);

            // Stored on the fragment so filterDatalist can read them after the dialog closes. Each
            // opening replaces them with the new dialog's fields.
            edtName = mDialog.findViewById(R.id.edtName);
            edtContact = mDialog.findViewById(R.id.edtContact);

            TextView txtTitle = mDialog.findViewById(R.id.txtTitle);
            mDialog.findViewById(R.id.tiName).setVisibility(View.VISIBLE);
            txtTitle.setText("Filter Business");



            LinearLayout lnrBusinessCategory = mDialog.findViewById(R.id.lnrBusinessCategory);
            View viewBusinessCategory = mDialog.findViewById(R.id.viewBusinessCategory);
            LinearLayout llBusinessCategory = mDialog.findViewById(R.id.llBusinessCategory);
            final TextView txtBusinessCategory = mDialog.findViewById(R.id.txtBusinessCategory);


            TextInputLayout tiBusinessOwnerName = mDialog.findViewById(R.id.tiBusinessOwnerName);
            edtBusinessOwnerName = mDialog.findViewById(R.id.edtBusinessOwnerName);


            LinearLayout lnrBusinessCity = mDialog.findViewById(R.id.lnrBusinessCity);
            View viewBusinessCity = mDialog.findViewById(R.id.viewBusinessCity);
            LinearLayout llBusinessCity = mDialog.findViewById(R.id.llBusinessCity);
            final TextView txtBusinessCity = mDialog.findViewById(R.id.txtBusinessCity);

            // Hides the gender, village and education sections, which this filter does not send.
            mDialog.findViewById(R.id.lnrGender).setVisibility(View.GONE);
            mDialog.findViewById(R.id.lnrVillageMain).setVisibility(View.GONE);
            mDialog.findViewById(R.id.view_village).setVisibility(View.GONE);
            mDialog.findViewById(R.id.lnrEducation).setVisibility(View.GONE);
            mDialog.findViewById(R.id.view_education).setVisibility(View.GONE);


            lnrBusinessCategory.setVisibility(View.VISIBLE);
            viewBusinessCategory.setVisibility(View.VISIBLE);

           lnrBusinessCity.setVisibility(View.VISIBLE);
           viewBusinessCity.setVisibility(View.VISIBLE);
            tiBusinessOwnerName.setVisibility(View.VISIBLE);


            // Clears any earlier category choice and starts fetching the options the picker below
            // needs.
            businessCategoryId = 0;
            loadBussinessCategory(true);

          llBusinessCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Does nothing until the category fetch has returned at least one entry. A tap
                    // while the fetch is loading, or after it failed, opens no picker.
                    if (businessCategoryList.size() > 0) {

                        BusinessCategoryDialog.OnDialogItemClickListener listener = new BusinessCategoryDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(BusinessCategory businessCategory) {
                                txtBusinessCategory.setText(businessCategory.getCategoryName());
                                // The category id arrives as a string and must parse as an int.
                                // The chosen value stays until the dialog is opened again or the
                                // menu item resets it.
                                businessCategoryId = Integer.parseInt(businessCategory.getCategoryId());

                                // The picker is kept in a field because this listener, created
                                // before the picker exists, must dismiss it.
                                businessCategoryDialog.dismiss();
                            }
                        };
                        businessCategoryDialog = new BusinessCategoryDialog(getActivity(), businessCategoryList, listener);
                        businessCategoryDialog.show();
                    }
                }
            });




            // City works like category: the choice is cleared, the options are fetched again, and
            // a pick is made through its own dialog.
            cityid = 0;
            loadBussinessCity(true);

            llBusinessCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // As with categories, a tap opens no picker while the city list is empty.
                    if (businessCityList.size() > 0) {

                        BusinessCityDialog.OnDialogItemClickListener listener = new BusinessCityDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(BusinessCity businessCity) {
                                txtBusinessCity.setText(businessCity.getCityName());
                                // The city id must also parse as an int, and filterDatalist sends
                                // it only when it is above 0.
                                cityid = Integer.parseInt(businessCity.getCityId());

                                businessCityDialog.dismiss();
                            }
                        };
                        businessCityDialog = new BusinessCityDialog(getActivity(), businessCityList, listener);
                        businessCityDialog.show();
                    }
                }
            });






            // Closing or cancelling leaves the shown list as it is. The ids chosen in this dialog
            // stay set, but only a later filtered page reads them.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });


            btnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new list is built so filtered results start at offset 0 rather than being
                    // appended to the unfiltered rows, and paging is reset as on refresh, so a
                    // filter with no match shows the empty view.
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    // A filtered first page shows the shimmer. Offset 0 also registers the
                    // filtered load-more listener once results arrive.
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
     * Fetches the category options into businessCategoryList. An ok response with rows replaces
     * the list. Any other answered body, or the offline check, empties it. An error status or a
     * failed call leaves the previous list. isLoading wraps the call in showLoading and
     * hideLoading.
     */
    void loadBussinessCategory(boolean isLoading) {

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {


                if (isLoading) {
                    showLoading();
                }

                Call<ResponseListBaseModel<BusinessCategory>> call = Request.create().view_business_category("com.melverio.samajapp");
                call.enqueue(new Callback<ResponseListBaseModel<BusinessCategory>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BusinessCategory>> call, Response<ResponseListBaseModel<BusinessCategory>> response) {

                        if (isLoading) {
                            hideLoading();
                        }

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {

                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {


                                            businessCategoryList = response.body().getData();


                                        } else {

                                            businessCategoryList = new ArrayList<>();


                                        }

                                    } else {
                                        businessCategoryList = new ArrayList<>();
                                    }


                                } else {

                                    businessCategoryList = new ArrayList<>();


                                    // A server message, if any, is shown so the user learns why no
                                    // categories appear.
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                businessCategoryList = new ArrayList<>();
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<BusinessCategory>> call, Throwable t) {

                        if (isLoading) {
                            hideLoading();
                        }

                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }

        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            businessCategoryList = new ArrayList<>();

        }
    }



    /**
     * Works like loadBussinessCategory, but fills businessCityList with the city options, with the
     * same outcome for each case.
     */
    void loadBussinessCity(boolean isLoading) {

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {

                if (isLoading) {
                    showLoading();
                }

                Call<ResponseListBaseModel<BusinessCity>> call = Request.create().view_city_all("com.melverio.samajapp");
                call.enqueue(new Callback<ResponseListBaseModel<BusinessCity>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BusinessCity>> call, Response<ResponseListBaseModel<BusinessCity>> response) {

                        if (isLoading) {
                            hideLoading();
                        }

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {

                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {

                                            businessCityList = response.body().getData();

                                        } else {

                                            businessCityList = new ArrayList<>();
                                        }

                                    } else {
                                        businessCityList = new ArrayList<>();
                                    }


                                } else {
                                    businessCityList = new ArrayList<>();

                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                businessCityList = new ArrayList<>();
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<BusinessCity>> call, Throwable t) {

                        if (isLoading) {
                            hideLoading();
                        }

                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }

        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            businessCityList = new ArrayList<>();
        }
    }


    /**
     * Fetches one page of the filtered list. It works like loadData except for the query and the
     * flag it passes to loadMoreListner. The parameter next hides the field of the same name: the
     * parameter is this page's offset, while the field, reached through BusinessFragment.this, is
     * set for the page after.
     */
    void filterDatalist(boolean isLoading, final int next) {

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {


                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);

                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }


                // Ids that were not chosen (0) are sent as empty strings, and the three text
                // filters are sent as typed, possibly empty. The only callers are the filter
                // button and the filtered load-more listener, so filterlistDialog has already run
                // and the edit fields are set.
                String city = "", categoryId= "";

                if (businessCategoryId > 0) {
                    categoryId = String.valueOf(businessCategoryId);
                }

                if (cityid > 0) {
                    city = String.valueOf(cityid);
                }




                Call<ResponseListBaseModel<BusinessList>> call = Request.create().view_business_details_filter("com.melverio.samajapp", edtName.getText().toString(),categoryId, edtBusinessOwnerName.getText().toString(), city, next,
                        edtContact.getText().toString());
                call.enqueue(new Callback<ResponseListBaseModel<BusinessList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BusinessList>> call, Response<ResponseListBaseModel<BusinessList>> response) {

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

                                            // Must use BusinessFragment.this, since a plain next
                                            // here would refer to the parameter.
                                            BusinessFragment.this.next = datamodel.size();
                                            Log.e("next1", "" + BusinessFragment.this.next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);


                                            recyclerView.setAdapter(mAdapter);

                                            mAdapter.setDataClear(datamodel);

                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            mAdapter.setLoaded();

                                            // Here next is the parameter, so only a filtered first
                                            // page registers the filtered listener.
                                            if (next == 0)
                                                loadMoreListner(true);

                                        } else {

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
                            // pageFailed receives this page's offset, so a failed first filtered
                            // page hides the list while a failed later page keeps it.
                            pageFailed(next, response.message());
                        }
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<BusinessList>> call, Throwable t) {

                        if (isLoading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        pageFailed(next, t.getMessage());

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
        mAdapter.setLoaded();
        // For example, a failed refresh has offset 0: the list is hidden instead of showing rows
        // from before the refresh. A failed load-more at offset 10 leaves the shown rows visible.
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        // Once the user has gone back, no context is left to toast in.
        if (isAdded()) {
            showToast(message);
        }
    }
}
