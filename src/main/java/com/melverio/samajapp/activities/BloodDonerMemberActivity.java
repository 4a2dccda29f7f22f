/*
 * Shows a paged list of blood donor members for the blood group passed in the intent, and lets the
 * user narrow that list with a filter dialog. Plain pages come from loadData and filtered pages
 * come from filterDatalist. Each appends a non-empty page to the shared datamodel list, sets next
 * to the total rows loaded and size to the rows in that page, then hands the list to the adapter.
 * The first page of either installs a load-more listener: after a full page it inserts a null
 * progress row and, two seconds later, asks the same source for the page at offset next.
 * Swipe-to-refresh and the dialog's filter button each start over with a new list at offset 0,
 * while the dialog keeps its choices in activity fields and fetches the village and blood-group
 * lists its pickers show.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.BloodDonerMember;
import com.melverio.samajapp.dialog.BloodGroupDialog;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.models.BloodGroup;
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

/**
 * The toolbar, toast and loading helpers called here are inherited from BaseActivity, since none
 * of them is declared in this class.
 */
public class BloodDonerMemberActivity extends BaseActivity {
    RecyclerView recyclerView;
    BloodDonerMember mAdapter;
    /**
     * True once a later page has been requested, so that an empty reply keeps the rows already
     * shown. Refresh and filter set it back to false, so that an empty first page shows the empty
     * view instead.
     */
    boolean isLoadMore = false;
    /**
     * Rows shown by the adapter, with null used as a temporary progress row during load-more.
     * Refresh and filter replace the reference, and the delayed load-more step compares references
     * to spot that.
     */
    List<MemberList> datamodel;
    /**
     * next is the number of rows loaded so far and serves as the offset of the following page;
     * size is the row count of the last page received. For example, two full pages of 10 give next
     * = 20 and size = 10.
     */
    int next, size;
    LinearLayout lnrEmpty;
    SwipeRefreshLayout swipe_refresh;
    private static final String TAG = "BloodDonerMemberActivit";
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Created in onCreate on the main thread, so its delayed runnables run on the main thread,
     * where views and datamodel may be touched.
     */
    protected Handler handler;

    /**
     * Blood group from the intent extra, or null when the extra is absent. It drives the
     * unfiltered request and is the default group for the filter.
     */
    String blood_group;
    //Filter
    List<BloodGroup> bloodGroupList = new ArrayList<>();
    TextView txtVillage;
    BloodGroupDialog bloodGroupDialog;
    /**
     * Group id picked in the filter dialog. The search request sends bloodGroup, not this id.
     */
    int bloodgroupId = 0;
    /**
     * Group name sent by filterDatalist. Each time the dialog opens it is reset to blood_group, so
     * a search with no group picked still uses the screen's group.
     */
    String bloodGroup = "";
    /**
     * Empty when no gender is chosen, otherwise "male" or "female" as set by the dialog's radio
     * buttons.
     */
    String gender = "";
    List<VillageList> villageLists = new ArrayList<>();
    CityDialog cityDialog;

    /**
     * These point at the open filter dialog's inputs, or at an earlier dialog's inputs after a
     * cancel. filterDatalist reads their text on every page, so they must be set before any
     * filtered request.
     */
    TextInputEditText edtName, edtCity, edtContact;
    /**
     * Zero means no village was chosen; filterDatalist then sends an empty village id.
     */
    int village_filter_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup is wrapped, so a failure while finding views or starting the first load
        // is only logged and the screen stays partly built.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_blood_doner_member);
            initToolbar();
            setToolbarTitle(getString(R.string.blood_donors));
            // getStringExtra gives null when no "blood_group" extra was sent.
            blood_group = getIntent().getStringExtra("blood_group");
            enableBackButton();

            recyclerView = findViewById(R.id.recyclerView);
            swipe_refresh = findViewById(R.id.swipe_refresh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
            TextView txtEmpty = findViewById(R.id.txtEmpty);
            // Overrides the shared empty layout's text for this screen.
            txtEmpty.setText("No blood donor found yet.");

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            //set data and list adapter
            datamodel = new ArrayList<>();
            // The adapter starts with the same list object as datamodel. Later pages reach it
            // through setDataClear, because datamodel can be replaced.
            mAdapter = new BloodDonerMember(BloodDonerMemberActivity.this, datamodel, recyclerView, true);
            recyclerView.setAdapter(mAdapter);
            handler = new Handler();

            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Keeps the spinner showing until a response arrives. Each response, failure
                    // and offline path turns it off.
                    swipe_refresh.setRefreshing(true);
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    // Passing false skips the shimmer because the swipe spinner already shows
                    // progress. A refresh always reloads the unfiltered list and sets up
                    // unfiltered paging, even after a filter was applied.
                    loadData(false, 0);
                }
            });
            // The first load passes true, so the shimmer covers the screen until the reply or the
            // failure hides it.
            loadData(true, 0);//Load first page

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * isloading decides whether the shimmer is shown and later hidden, and offset is the row count
     * to skip. Offset 0 means a fresh list, and only then is paging set up again.
     */
    void loadData(boolean isloading, final int offset) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                // The offline branch shows this panel, so every attempt made while connected hides
                // it first.
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isloading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }
                //API call
                Call<ResponseListBaseModel<MemberList>> request = Request.create().view_blood_donor_members("com.melverio.samajapp", blood_group, offset);
                // enqueue runs the call in the background, and Retrofit on Android delivers these
                // callbacks on the main thread, so they may update views directly.
                request.enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        if (isloading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        // Only a non-empty page changes the list. The branches
                                        // below decide whether the empty view replaces the rows.
                                        if (response.body().getData().size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);
                                            datamodel.addAll(response.body().getData());
                                            // Counts rows after the append, so the next page
                                            // starts right after them. For example, after 10 rows
                                            // and then 10 more, next moves from 10 to 20.
                                            next = datamodel.size();
                                            Log.e("next1", next + "");

                                            // Remembered so the load-more listener can tell a full
                                            // page from a short, last one.
                                            size = response.body().getData().size();
                                            Log.e("next1Size", size + "");

                                            // Passes the whole accumulated list rather than just
                                            // the new page, which also moves the adapter onto a
                                            // datamodel that a refresh replaced.
                                            mAdapter.setDataClear(datamodel);
                                            lnrEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            if (swipe_refresh.isRefreshing()) {
                                                swipe_refresh.setRefreshing(false);
                                            }
                                            // Clears the adapter's loading state so that scrolling
                                            // can trigger the next load-more.
                                            mAdapter.setLoaded();
                                            // The listener is installed only on a first page, so
                                            // later pages keep it and refresh or filter install
                                            // one in the right mode.
                                            if (offset == 0) {
                                                loadMoreListner(false);
                                            }

                                        } else {
                                            // An empty later page simply means there is nothing
                                            // more, and the rows stay. An empty first page shows
                                            // the empty view.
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
                            // An HTTP error status takes the same path as a network failure.
                            pageFailed(offset, response.message());
                        }
                        // Reached for every response, whatever its status or body held.
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isloading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }

        } else {
            // Offline: nothing is requested, and the no-internet panel replaces the list.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }

        }
    }
    /**
     * isfilter picks which source the next pages come from: filterDatalist when true, loadData
     * when false. Setting a new listener replaces the previous one on the adapter.
     */
    void loadMoreListner(boolean isfilter) {
        //set load more listener for the RecyclerView adapter
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a full last page suggests more rows exist. If loadItemCount were 10 and the
                // last page held 7, scrolling to the end would request nothing.
                if (size == AppUtils.loadItemCount) {
                    // Appends a null row, which the delayed step below removes as the progress
                    // item, so the end of the list shows the wait.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    // Kept so that the runnable can compare references with datamodel when it
                    // fires two seconds later.
                    final List<MemberList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh or filter replaced the list meanwhile and loads its own
                            // first page.
                            if (list != datamodel) return;
                            //remove progress item
                            datamodel.remove(datamodel.size() - 1);
                            // After the removal, the size equals the index the placeholder had.
                            // For example, 20 rows plus the placeholder at index 20 gives a size
                            // of 20 again, so position 20 is reported removed.
                            mAdapter.notifyItemRemoved(datamodel.size());
                            //load next page
                            isLoadMore = true;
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

    //Create menu
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the filter menu, whose menu_refresh item opens the filter dialog.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case R.id.menu_refresh:
                // Built first: the dialog keeps the running filter for its cancel and close
                // before these resets clear it.
                filterlistDialog();
                bloodgroupId = 0;
                village_filter_Id = 0;
                bloodGroup = blood_group;
                return true;
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends this screen after the default back handling.
        finish();
    }

    /**
     * Builds a new dialog on each open, with fresh pickers and inputs. The running filter stays in
     * effect until the filter button starts a new search.
     */
    private void filterlistDialog() {
        try {
            final Dialog mDialog = new Dialog(this, R.style.MyDialogTheme);
            // Back presses and outside touches cannot dismiss it, so cancel, close or filter must
            // be used, and each of them sets the filter fields.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.filter_dialog);
            ImageButton close = mDialog.findViewById(R.id.close);
            Button btn_filter = mDialog.findViewById(R.id.btn_filter);
            Button btn_cancel = mDialog.findViewById(R.id.btn_cancel);

            LinearLayout lnrBloodGroup = mDialog.findViewById(R.id.lnrBloodGroupMain);
            View viewBloodGroup = mDialog.findViewById(R.id.viewBloodGroup);
            LinearLayout llBloodGroup = mDialog.findViewById(R.id.llBloodGroup);
            TextView txtBloodGroup = mDialog.findViewById(R.id.txtBloodGroup);
            // Cancel and close give back the running filter, which its later pages still send.
            final int runningVillage = village_filter_Id;
            final String runningGroup = bloodGroup, runningGender = gender;
            final TextInputEditText runningName = edtName, runningCity = edtCity, runningContact = edtContact;
            // From here on, the edit-text fields point at this dialog's inputs. The cancel handler
            // points them back at the captured ones.
            edtName = mDialog.findViewById(R.id.edtName);
            edtCity = mDialog.findViewById(R.id.edtCity);
            edtContact = mDialog.findViewById(R.id.edtContact);
            RadioButton optMale = mDialog.findViewById(R.id.optMale);
            RadioButton optFemale = mDialog.findViewById(R.id.optFemale);

            LinearLayout llVillage = mDialog.findViewById(R.id.llVillage);
            // The village label field is replaced on each open, so the picker callback writes to
            // the dialog now showing.
            txtVillage = mDialog.findViewById(R.id.txtVillage);

            // The label starts at the screen's group, matching the bloodGroup reset below.
            txtBloodGroup.setText(blood_group);

            //Visibility
            mDialog.findViewById(R.id.tiName).setVisibility(View.VISIBLE);
            mDialog.findViewById(R.id.lnrGender).setVisibility(View.VISIBLE);
            mDialog.findViewById(R.id.lnrVillageMain).setVisibility(View.VISIBLE);
            mDialog.findViewById(R.id.view_village).setVisibility(View.VISIBLE);
            // The education row and its divider are the only parts of the shared filter layout
            // hidden here.
            mDialog.findViewById(R.id.lnrEducation).setVisibility(View.GONE);
            mDialog.findViewById(R.id.view_education).setVisibility(View.GONE);
            mDialog.findViewById(R.id.tiCity).setVisibility(View.VISIBLE);
            lnrBloodGroup.setVisibility(View.VISIBLE);
            viewBloodGroup.setVisibility(View.VISIBLE);

            //Gender select
            optMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                    if (ischecked) {
                        // The radio listeners only set gender. It is reset to "" with the
                        // village and blood group each time the dialog opens.
                        gender = "male";
                    }
                }
            });

            optFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                    if (ischecked) {
                        gender = "female";
                    }
                }
            });

            //Reset filter selection
            village_filter_Id = 0;
            // With no group picked, the search still uses the group the screen was opened for.
            bloodGroup = blood_group;
            bloodgroupId = 0;
            gender = "";

            // Both pick lists are fetched again on every open. Tapping a picker before its reply
            // arrives does nothing, because each click handler needs a non-empty list.
            loadDataCity(true, 0);
            loadBloodGroud(true);
            llVillage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (villageLists.size() > 0) {
                        CityDialog.OnDialogItemClickListener dialogItemClickListener = new CityDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(VillageList item) {
                                txtVillage.setText(item.getVillageName());
                                // The village id must be a decimal integer string for parseInt.
                                // Any id above zero is then sent with the search.
                                village_filter_Id = Integer.parseInt(item.getVillageId());
                                cityDialog.dismiss();
                            }
                        };

                        // Kept in a field so that the item callback above can dismiss the picker
                        // after a choice.
                        cityDialog = new CityDialog(BloodDonerMemberActivity.this, villageLists,
                                dialogItemClickListener);
                        cityDialog.show();
                    }
                }
            });
            llBloodGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bloodGroupList.size() > 0) {
                        BloodGroupDialog.OnDialogItemClickListener dialogItemClickListener = new BloodGroupDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(BloodGroup item) {
                                // The label, the id and the name are all updated, but only the
                                // name is sent by filterDatalist.
                                txtBloodGroup.setText(item.getGroupName());
                                bloodgroupId = Integer.parseInt(item.getGroupId());
                                bloodGroup = item.getGroupName();
                                bloodGroupDialog.dismiss();
                            }
                        };

                        bloodGroupDialog = new BloodGroupDialog(BloodDonerMemberActivity.this, bloodGroupList,
                                dialogItemClickListener);
                        bloodGroupDialog.show();
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gives back the fields and input references captured before this dialog
                    // changed them, so later filtered pages keep sending the old search.
                    village_filter_Id = runningVillage;
                    bloodGroup = runningGroup;
                    gender = runningGender;
                    edtName = runningName;
                    edtCity = runningCity;
                    edtContact = runningContact;
                    mDialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing cancels, giving back the running filter.
                    btn_cancel.performClick();
                }
            });
            btn_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new list makes the filtered results replace the current rows instead of
                    // appending to them, and, as in onRefresh, an empty first page shows the
                    // empty view.
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    filterDatalist(true, 0);
                    // Dismissed after the request starts; the dialog's inputs keep their text for
                    // later pages, which read them again.
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Fetches every village in one request. Any successful reply swaps in a new list, or an empty
     * one when the reply is not usable, while an error status or failure leaves the previous list
     * in place.
     */
    void loadDataCity(boolean isloading, final int next) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isloading) {
                    showLoading();
                }
                //API call
                Call<ResponseListBaseModel<VillageList>> request = Request.create().view_village_all("com.melverio.samajapp");
                request.enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageList>> call, Response<ResponseListBaseModel<VillageList>> response) {
                        if (isloading) {
                            hideLoading();
                        }
                        // Only a successful status touches villageLists, and an error status
                        // leaves it as it was.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            // Takes the reply's list object itself in place of the
                                            // old one.
                                            villageLists = response.body().getData();
                                        } else {
                                            villageLists = new ArrayList<>();
                                        }
                                    } else {
                                        villageLists = new ArrayList<>();
                                    }
                                } else {
                                    villageLists = new ArrayList<>();
                                    // A server-side refusal clears the list and shows its message
                                    // when one was sent.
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
                        if (isloading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }

        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            // Clearing the list offline keeps the village picker from opening.
            villageLists = new ArrayList<>();
        }
    }
    /**
     * Works like loadDataCity but fills bloodGroupList, which the blood group picker reads.
     */
    void loadBloodGroud(boolean isloading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isloading) {
                    showLoading();
                }
                //API call
                Call<ResponseListBaseModel<BloodGroup>> request = Request.create().view_blood_group("com.melverio.samajapp");
                request.enqueue(new Callback<ResponseListBaseModel<BloodGroup>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BloodGroup>> call, Response<ResponseListBaseModel<BloodGroup>> response) {
                        if (isloading) {
                            hideLoading();
                        }
                        // An error status leaves bloodGroupList as it was.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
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
                        if (isloading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }

        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            // An empty list keeps the blood group picker from opening while offline.
            bloodGroupList = new ArrayList<>();
        }
    }

    /**
     * Same flow and outcomes as loadData, but sends the dialog's filter fields and sets up
     * filter-mode paging on the first page.
     */
    void filterDatalist(boolean isloading, final int offset) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isloading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }
                // 0 becomes an empty string, and any other id its decimal text. For example,
                // village 7 is sent as "7".
                String village_id = (village_filter_Id > 0) ? String.valueOf(village_filter_Id) : "";
                //API call
                Call<ResponseListBaseModel<MemberList>> request = Request.create().view_members_advance_search("com.melverio.samajapp",
                        edtName.getText().toString(),
                        village_id,
                        gender,
                        "",
                        "",
                        "",
                        bloodGroup,
                        "",
                        "",
                        "",
                        edtCity.getText().toString(),
                        "",
                        offset,
                        edtContact.getText().toString(),
                        "");
                // The request reads name, village, gender, bloodGroup, city and contact at fixed
                // positions with the offset, and sends the other positions as empty strings. Its
                // callbacks arrive on the main thread.
                request.enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        if (isloading) {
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
                                            // As in loadData, the offset for the next filtered
                                            // page is the number of rows loaded so far.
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
                                            if (offset == 0) {
                                                // The first filtered page installs paging that keeps
                                                // calling filterDatalist, not loadData.
                                                loadMoreListner(true);
                                            }

                                        } else {
                                            // An empty later page keeps the filtered rows, and an
                                            // empty first page shows the empty view.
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
                            // An error status is handled like a failed call, with the offset
                            // telling whether rows must be hidden.
                            pageFailed(offset, response.message());
                        }
                        swipe_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isloading) {
                            hideLoadingShimmer(shimmerFrameLayout);
                        }
                        swipe_refresh.setRefreshing(false);
                        // The shimmer is hidden only if this call showed it, and the spinner is
                        // always stopped before the failure is reported.
                        pageFailed(offset, t.getMessage());
                    }
                });
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }

        } else {
            // Offline: the filter is not sent, and the no-internet panel replaces the list.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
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
        // Lets a later scroll ask for the failed page again, because next and size have not
        // changed.
        mAdapter.setLoaded();
        // Only a failed first page hides the list. A failed later page leaves the loaded rows
        // visible.
        if (offset == 0)
            recyclerView.setVisibility(View.GONE);
        // The message is either the HTTP reason text or the exception's message.
        showToast(message);
    }
}
