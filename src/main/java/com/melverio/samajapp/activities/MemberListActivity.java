/*
 * Shows the members of one village in a paged list, and offers a filter dialog that narrows the
 * list by name, contact, gender, village and education type. onCreate reads the village id from
 * the intent and calls loadData for offset 0. Each non-empty page is appended to datamodel and
 * handed to MemberAdapter, and the first page installs a load-more listener that asks for the next
 * page at offset next. loadData and filterDatalist share datamodel, next, size, isLoadMore and the
 * views, and the listener's flag decides which of the two serves later pages. The filter button
 * restarts the list from offset 0 through filterDatalist, while pull to refresh always restarts
 * through loadData.
 */
package com.melverio.samajapp.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.MemberAdapter;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.EducationTypeDialog;
import com.melverio.samajapp.models.EducationType;
import com.melverio.samajapp.models.MemberList;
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

public class MemberListActivity extends BaseActivity {
    /**
     * Tag used when onCreate and filterlistDialog log a caught exception.
     */
    private static final String TAG = "MemberListActivity";

    RecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    MemberAdapter mAdapter;
    /**
     * Holds every loaded row, plus one null entry at the end while a next page is pending. Refresh
     * and filter replace it with a new list, and the delayed load-more runnable checks identity
     * against this field.
     */
    List<MemberList> datamodel;
    LinearLayout lnrEmpty;
    /**
     * Created in onCreate and used only to delay the next-page request.
     */
    protected Handler handler;
    /**
     * Set to true once a later page has been requested. While true, an empty page leaves the shown
     * rows in place instead of switching to the empty view. Refresh and the filter button reset it
     * to false.
     */
    boolean isLoadMore = false;
    /**
     * villageId comes from the "village_id" intent extra and defaults to 0. village_filter_Id is
     * the village chosen in the filter dialog, and 0 there means no village is sent.
     */
    int village_filter_Id, villageId;
    /**
     * next is the offset of the next page and always equals the number of rows loaded. size is the
     * row count of the last non-empty page, and it is compared with AppUtils.loadItemCount.
     * educationId is the chosen education type, with 0 meaning none.
     */
    int size, next, educationId;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ImageView img_scroll_to_top;
    TextInputEditText edtName, edtContact;
    /**
     * Empty until a radio button in the filter dialog is checked, and then "male" or "female". It
     * is sent unchanged to the filter request.
     */
    String gender = "";
    TextView txtVillage, txtEductionType;
    CityDialog cityDialog;
    /**
     * Both lists start empty and are replaced by loadDataCity and loadEducationType. The dialog's
     * pickers read whatever list is current when they are tapped.
     */
    List<VillageList> villageLists = new ArrayList<>();
    List<EducationType> educationTypes = new ArrayList<>();
    EducationTypeDialog educationTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. If a step throws, the error is logged and the rest of the
        // setup is skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_member_list);
            initToolbar();
            setToolbarTitle(getString(R.string.family_head_list));
            enableBackButton();

            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);

            lnrEmpty = findViewById(R.id.lnrEmpty);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
            img_scroll_to_top = findViewById(R.id.img_scroll_to_top);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            txtEmpty.setText("No member found yet.");
            recyclerView.setLayoutManager(linearLayoutManager);
            // Falls back to 0 when the extra is missing, and the value is sent unchanged to
            // view_members_by_city.
            villageId = getIntent().getIntExtra("village_id", 0);

            img_scroll_to_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the shared layout manager and position 0 to AppUtils.initSmoothScroll.
                    AppUtils.initSmoothScroll(MemberListActivity.this, linearLayoutManager, 0);
                }
            });
            datamodel = new ArrayList<>();

            // The adapter receives the same list instance as datamodel, along with the recycler
            // view and the scroll-to-top button. The remaining arguments false, false, 0 are
            // passed as they stand.
            mAdapter = new MemberAdapter(this, datamodel, recyclerView, img_scroll_to_top, false, false, 0);
            recyclerView.setAdapter(mAdapter);
            // The no-argument Handler binds to the looper of the thread that creates it, here the
            // main thread, so the delayed page requests run on the UI thread.
            handler = new Handler();
            // A pull starts over with a new list and isLoadMore cleared. It calls loadData with
            // isLoading false, so no shimmer appears and the swipe indicator shows progress
            // instead. Because refresh always uses loadData, a list that was filtered before is
            // replaced by the village's unfiltered list.
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_refresh.setRefreshing(true);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    loadData(false, 0);
                }
            });

            // The first page loads at offset 0 with the shimmer shown.
            loadData(true, 0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_filter menu supplies the menu_refresh item, which opens the filter dialog.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's back arrow is handled like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.menu_refresh:
                // Both filter ids and the gender are cleared each time the dialog opens. The dialog
                // then sets the village back to the one this screen was opened for, while the
                // education filter and the gender start unset.
                village_filter_Id = 0;
                educationId = 0;
                gender = "";
                filterlistDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and then finish() closes this screen.
        super.onBackPressed();
        finish();
    }

    private void filterlistDialog() {
        try {
            // A fresh dialog is built on every opening. Its inputs are kept in fields so that
            // filterDatalist can still read them after the dialog is dismissed, including for
            // later pages.
            final Dialog mDialog = new Dialog(this, R.style.MyDialogTheme);
            // With the dialog not cancelable, back and outside taps do not close it. Only the
            // cancel, close and filter buttons do.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.filter_dialog);


            Button btn_filter = mDialog.findViewById(R.id.btn_filter);
            Button btn_cancel = mDialog.findViewById(R.id.btn_cancel);
            ImageButton close = mDialog.findViewById(R.id.close);

            // These fields are read by filterDatalist, so the filter request needs this dialog to
            // have been built at least once.
            edtName = mDialog.findViewById(R.id.edtName);
            edtContact = mDialog.findViewById(R.id.edtContact);
            RadioButton optMale = mDialog.findViewById(R.id.optMale);
            RadioButton optFemale = mDialog.findViewById(R.id.optFemale);
            LinearLayout llVillage = mDialog.findViewById(R.id.llVillage);
            txtVillage = mDialog.findViewById(R.id.txtVillage);
            LinearLayout llEductionType = mDialog.findViewById(R.id.llEductionType);
            txtEductionType = mDialog.findViewById(R.id.txtEductionType);


            optMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // gender is a field, cleared with the filter ids when the dialog opens
                        // again. Only a checked button changes it.
                        gender = "male";
                    }
                }
            });

            optFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        gender = "female";
                    }
                }
            });

            // The label shows the "village_name" extra and the filter id is set to the screen's
            // village. If no other village is picked, the filter keeps the village this screen was
            // opened for.
            txtVillage.setText(getIntent().getStringExtra("village_name"));
            village_filter_Id = villageId;
            // Both lookup lists are fetched again on every opening, each with the loading
            // indicator shown. The pickers stay closed until the matching list arrives.
            loadDataCity(true, 0);
            loadEducationType(true);

            llEductionType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens only after loadEducationType has delivered at least one
                    // education type. Before that a tap does nothing.
                    if (educationTypes.size() > 0) {
                        EducationTypeDialog.OnDialogItemClickListener listener = new EducationTypeDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(EducationType educationType) {
                                txtEductionType.setText(educationType.getEducationName());
                                // The id arrives as a string, and Integer.parseInt turns it into
                                // the int that filterDatalist later sends.
                                educationId = Integer.parseInt(educationType.getEducationId());
                                educationTypeDialog.dismiss();

                            }
                        };

                        // A new picker is made on every tap and stored in a field, so that the
                        // item listener above can dismiss it.
                        educationTypeDialog = new EducationTypeDialog(MemberListActivity.this, educationTypes, listener);
                        educationTypeDialog.show();
                    }
                }
            });

            llVillage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The same guard as for education types applies here: the picker opens only
                    // once loadDataCity has stored a non-empty list.
                    if (villageLists.size() > 0) {
                        CityDialog.OnDialogItemClickListener listener = new CityDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(VillageList villageList) {
                                txtVillage.setText(villageList.getVillageName());
                                // The chosen village replaces the screen's own village as the
                                // filter id.
                                village_filter_Id = Integer.parseInt(villageList.getVillageId());
                                cityDialog.dismiss();

                            }
                        };
                        cityDialog = new CityDialog(MemberListActivity.this, villageLists, listener);
                        cityDialog.show();
                    }
                }
            });


            // Cancel and close only dismiss the dialog. Any choices already made stay in the
            // fields, the list is not re-filtered, and the next opening resets those choices.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            btn_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Filtering starts over from offset 0 on a fresh list, so rows from the
                    // earlier list are not kept. isLoadMore is cleared, as a refresh does, so that
                    // an empty first page shows the empty view.
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    // The first filtered page is requested with the shimmer shown.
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
     * The isLoading flag brackets the request with showLoading and hideLoading. An OK response
     * with rows replaces villageLists, and any other parsed outcome empties it. A non-successful
     * HTTP status or a network failure leaves the previous list untouched. When offline, a toast
     * is shown and the list is emptied.
     */
    void loadDataCity(final boolean isLoading, int next) {
        if (NetworkUtils.isNetworkConnected(MemberListActivity.this)) {
            try {
                if (isLoading)
                    showLoading();
                // Like every request in this file, it passes the package name string as the first
                // argument.
                Call<ResponseListBaseModel<VillageList>> baseModelCall = Request.create().view_village_all("com.melverio.samajapp");
                baseModelCall.enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageList>> call, Response<ResponseListBaseModel<VillageList>> response) {
                        if (isLoading)
                            hideLoading();

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            // The list is replaced rather than appended, so
                                            // reopening the dialog never duplicates villages.
                                            villageLists = response.body().getData();
                                        } else {
                                            villageLists = new ArrayList<>();
                                        }
                                    } else {
                                        villageLists = new ArrayList<>();
                                    }
                                } else {
                                    // When the API reports not OK, the list is emptied and the
                                    // server's message is shown if there is one.
                                    villageLists = new ArrayList<>();
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                villageLists = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<VillageList>> call, Throwable t) {
                        if (isLoading)
                            hideLoading();
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            villageLists = new ArrayList<>();
        }
    }

    /**
     * Follows the same steps as loadDataCity, but for education types. A non-successful status or
     * a failure keeps the previous list, and every other non-data outcome empties it.
     */
    void loadEducationType(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(MemberListActivity.this)) {
            try {
                if (isLoading)
                    showLoading();
                Call<ResponseListBaseModel<EducationType>> baseModelCall = Request.create().view_education_type("com.melverio.samajapp");
                baseModelCall.enqueue(new Callback<ResponseListBaseModel<EducationType>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<EducationType>> call, Response<ResponseListBaseModel<EducationType>> response) {
                        if (isLoading)
                            hideLoading();

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            // The server's list replaces the old one, which the
                                            // education picker then shows.
                                            educationTypes = response.body().getData();
                                        } else {
                                            educationTypes = new ArrayList<>();
                                        }
                                    } else {
                                        educationTypes = new ArrayList<>();
                                    }
                                } else {
                                    educationTypes = new ArrayList<>();
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                educationTypes = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<EducationType>> call, Throwable t) {
                        if (isLoading)
                            hideLoading();
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            educationTypes = new ArrayList<>();
        }
    }


    /**
     * Requests one page of filtered members at the given offset, and displays the result the same
     * way loadData does. Every filter value is read from the fields at call time, so later pages
     * reuse whatever the dialog last set.
     */
    void filterDatalist(final boolean isLoading, final int offset) {
        if (NetworkUtils.isNetworkConnected(MemberListActivity.this)) {
            try {
                // Hides the no-internet view in case an earlier offline attempt showed it.
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading)
                    showLoadingShimmer(shimmerFrameLayout);

                // Ids of 0 become empty strings, so no village or education constraint is sent.
                // For example, village_filter_Id 12 is sent as "12", while educationId 0 is sent
                // as "".
                String mf_village_id = "", mf_education_id = "";
                if (village_filter_Id > 0) {
                    mf_village_id = String.valueOf(village_filter_Id);
                }
                if (educationId > 0) {
                    mf_education_id = String.valueOf(educationId);
                }


                // Name and contact come from the dialog's text fields. The literal arguments 0, 0,
                // "" and the trailing 1 are passed as they stand.
                Call<ResponseListBaseModel<MemberList>> baseModelCall = Request.create().view_members_filter("com.melverio.samajapp", edtName.getText().toString(), gender, mf_village_id, mf_education_id, 0, 0, "", offset, edtContact.getText().toString(), 1);
                baseModelCall.enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        if (isLoading)
                            hideLoadingShimmer(shimmerFrameLayout);

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);
                                            // Rows are appended to datamodel, which the filter
                                            // button has just replaced. The first page therefore
                                            // starts a fresh list, and later pages extend it.
                                            datamodel.addAll(response.body().getData());
                                            // The next offset is the total row count, not the page
                                            // size. Two full pages of 10 give next = 20.
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);
                                            // The whole accumulated list is passed to the adapter
                                            // each time, not only the new page.
                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing())
                                                swipe_refresh.setRefreshing(false);
                                            // Marks the adapter as no longer loading, so that
                                            // scrolling can trigger the next page.
                                            mAdapter.setLoaded();
                                            // The listener is installed only with the first page.
                                            // Its true flag makes later pages continue through
                                            // filterDatalist with the same filter fields.
                                            if (offset == 0) {
                                                loadMoreListner(true);
                                            }
                                        } else {
                                            // An empty page at a later offset keeps the rows
                                            // already shown. An empty first page shows the empty
                                            // view.
                                            if (!isLoadMore) {
                                                recyclerView.setVisibility(View.GONE);
                                                lnrEmpty.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    } else {
                                        // Null data shows the empty view whether or not this is a
                                        // later page.
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // When the API reports not OK, the empty view replaces the
                                    // list and the server's message is shown if there is one.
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
                            // A non-successful HTTP status goes to pageFailed with the status
                            // message.
                            pageFailed(offset, response.message());
                        }

                        // Runs for every response, so the swipe indicator stops whichever branch
                        // ran.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading)
                            hideLoadingShimmer(shimmerFrameLayout);
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // When offline, the list is hidden, the no-internet view is shown and the swipe
            // indicator is stopped. No request is made, and next is left unchanged.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing())
                swipe_refresh.setRefreshing(false);
        }
    }

    /**
     * Loads one page of the unfiltered member list for villageId at the given offset. The handling
     * of each response branch matches filterDatalist line for line, including the shared next,
     * size and isLoadMore fields.
     */
    void loadData(final boolean isLoading, final int offset) {
        if (NetworkUtils.isNetworkConnected(MemberListActivity.this)) {
            try {
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading)
                    showLoadingShimmer(shimmerFrameLayout);
                // Only the village id and the offset are sent, and no filter fields are used.
                Call<ResponseListBaseModel<MemberList>> baseModelCall = Request.create().view_members_by_city("com.melverio.samajapp", villageId, offset);
                baseModelCall.enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        if (isLoading)
                            hideLoadingShimmer(shimmerFrameLayout);

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);
                                            datamodel.addAll(response.body().getData());
                                            // next becomes the total number of rows. After a first
                                            // page of 10 rows, next is 10, and the following
                                            // request asks for offset 10.
                                            next = datamodel.size();
                                            Log.e("next1", "" + next);
                                            size = response.body().getData().size();
                                            Log.e("next1Size", "" + size);
                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing())
                                                swipe_refresh.setRefreshing(false);
                                            mAdapter.setLoaded();
                                            if (offset == 0) {
                                                // With the false flag, later pages continue through
                                                // loadData.
                                                loadMoreListner(false);
                                            }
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
                            // A non-successful HTTP status goes to pageFailed, just as in
                            // filterDatalist.
                            pageFailed(offset, response.message());
                        }

                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading)
                            hideLoadingShimmer(shimmerFrameLayout);
                        // On failure the swipe indicator stops first, and pageFailed then restores
                        // paging and shows the error.
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing())
                swipe_refresh.setRefreshing(false);
        }
    }

    /**
     * Replaces the adapter's load-more listener. The flag fixes which loader serves later pages
     * until another first page installs a new listener.
     */
    void loadMoreListner(final boolean isfilter) {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only request another page when the last page was full
                if (size == AppUtils.loadItemCount) {
                    // A null entry is appended and announced to the adapter as an inserted row at
                    // the end. With 10 rows, the null sits at index 10.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    // The next page is requested 2000 ms after the placeholder appears.
                    int delayTime = 2000;
                    // Captures the current list instance, so the runnable can tell whether a
                    // refresh or filter replaced it in the meantime.
                    final List<MemberList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh or filter replaced the list meanwhile and loads its own
                            // first page.
                            if (list != datamodel) return;
                            // The placeholder is removed before the request, so the next page is
                            // appended right after the real rows. With 10 rows, datamodel drops
                            // back to 10 and the removal is announced at index 10.
                            datamodel.remove(datamodel.size() - 1);
                            mAdapter.notifyItemRemoved(datamodel.size());
                            // Marks that a later page is in flight, so that an empty answer keeps
                            // the existing rows visible.
                            isLoadMore = true;
                            if (isfilter) {
                                // Requests at offset next, the current row count, so each page
                                // continues where the last one ended.
                                filterDatalist(false, next);
                            } else {
                                loadData(false, next);
                            }
                        }
                    }, delayTime);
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
        // A failed first page hides the list. A failed later page leaves the rows already shown in
        // place.
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        // The toast carries either the HTTP status message or the throwable's message, depending
        // on the caller.
        showToast(message);
    }
}
