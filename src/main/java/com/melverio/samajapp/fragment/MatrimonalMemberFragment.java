/*
 * Shows a paged list of matrimonial members fetched from the server and lets the user narrow it
 * through a filter dialog that sends an advanced search. loadData and filterDatalist each fetch
 * one page at an offset, append it to datamodel and hand the whole list to
 * MatrimonalMemberAdapter. When the adapter reports that the end was reached, loadMoreListner
 * waits two seconds and asks the same method for the next offset. Pull-to-refresh and the filter
 * button both swap in a new datamodel list before fetching offset 0, so their first page replaces
 * the rows. The filter dialog loads its village, education, blood group, marital status and
 * country choices each time it opens, and keeps the chosen criteria in fields that every later
 * filtered page reads again.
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
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.adapter.MatrimonalMemberAdapter;
import com.melverio.samajapp.dialog.AgeFromDialog;
import com.melverio.samajapp.dialog.AgeToDialog;
import com.melverio.samajapp.dialog.BloodGroupDialog;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.CountryDialog;
import com.melverio.samajapp.dialog.EducationSubTypeDialog;
import com.melverio.samajapp.dialog.EducationTypeDialog;
import com.melverio.samajapp.dialog.MaritalStatusDialog;
import com.melverio.samajapp.models.BloodGroup;
import com.melverio.samajapp.models.Country;
import com.melverio.samajapp.models.EducationSubType;
import com.melverio.samajapp.models.EducationType;
import com.melverio.samajapp.models.MaritalList;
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
 * Shimmer, loading indicators, toasts and the title come through BaseFragment methods. The
 * fragment must be hosted in MainActivity, because onResume casts its activity without a guard.
 */
public class MatrimonalMemberFragment extends BaseFragment {

    /**
     * Rows received so far, in server order. onRefresh and the filter button replace it with a new
     * list instead of clearing it, which lets a delayed load-more tell that it belongs to an older
     * list. While a load-more waits, its last entry is a null placeholder.
     */
    List<MemberList> datamodel;
    View view;
    public static final String TAG = MatrimonalMemberFragment.class.getSimpleName();

    /**
     * These point at the views of the most recently built filter dialog. Each picker writes the
     * chosen name into its text view, while the matching field holds the value sent to the server.
     */
    TextView txtVillage, txtEductionType, txtMaritalStatus, txtBloodGroup, txtAgeFrom, txtAgeTo, txtCountry;
    TextView txtEductionSubType;
    /**
     * Kept after the dialog is dismissed, because filterDatalist reads their text on every page of
     * a filter, including pages fetched by load-more long after the dialog is gone. They are null
     * until the dialog is first opened.
     */
    TextInputEditText edtName, edtContact, edtAddress;
    RadioButton optMale, optFemale;
    Button btn_filter, btn_cancel;

    /**
     * The cast fails if the host is not MainActivity, and getActivity() is null once the fragment
     * is detached. Either exception is printed and the title stays as it was.
     */
    public void SetTitle() {
        try {
            ((MainActivity)getActivity()).setToolbarTitle(getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The cast is not guarded, so resuming inside any other activity throws a
        // ClassCastException.
        super.onResume();
        ((MainActivity)getActivity()).openDrawerFragent(this);
    }

    MatrimonalMemberAdapter mAdapter;
    SwipeRefreshLayout swipe_refresh;
    LinearLayout lnrEmpty;
    RecyclerView recyclerView;
    /**
     * Created in onCreateView, on the thread that runs it, and used only to delay load-more
     * requests. onDestroyView drops its pending posts.
     */
    protected Handler handler;
    /**
     * True once a delayed load-more has fired; onRefresh and the filter button set it back to
     * false. It decides what an empty page means: while false the empty view is shown, while true
     * the rows already on screen stay.
     */
    boolean isLoadMore = false;
    /**
     * next is the offset of the next page: the count of real rows in datamodel after the last
     * non-empty page. size is the row count of that page and tells load-more whether another page
     * can exist. Both keep their values when a page comes back empty.
     */
    int next, size;
    private ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold recyclerView, swipe_refresh, lnrEmpty, txtEmpty,
        // shimmer_view_container and const_no_internet, all looked up here or in loadData.
        view = inflater.inflate(R.layout.fragment_blood_donate, container, false);
        // Without this call onCreateOptionsMenu is never called and the filter menu item does not
        // appear.
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lnrEmpty = view.findViewById(R.id.lnrEmpty);
        TextView txtEmptyData = view.findViewById(R.id.txtEmpty);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);

        txtEmptyData.setText("No member found yet.");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        datamodel = new ArrayList<>();

        // The adapter gets the same datamodel list and the RecyclerView. Later pages reach it
        // through setDataClear, and it calls back through the listener set in loadMoreListner.
        mAdapter = new MatrimonalMemberAdapter(getActivity(), datamodel, recyclerView, false);
        recyclerView.setAdapter(mAdapter);
        handler = new Handler();

        // Pull-to-refresh reloads from offset 0 without the shimmer, since the swipe indicator
        // already shows progress.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // The adapter keeps showing the old rows until the first page answers and
                // setDataClear hands it this new list. If that page fails with an error,
                // pageFailed hides them.
                datamodel = new ArrayList<>();
                isLoadMore = false;
                // This always calls loadData and never filterDatalist, so refreshing returns to
                // the unfiltered list. Its first page also installs an unfiltered load-more
                // listener.
                loadData(false, 0);
            }
        });
        // The first page is fetched as soon as the view is built, with the shimmer shown until it
        // answers.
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
     * Fetches one page of members starting at offset and appends it to datamodel. isLoading shows
     * and hides the shimmer around the request. Offset 0 marks a first page, which installs the
     * load-more listener and, on an error, hides the list. Every response, success or not, turns
     * off the swipe indicator.
     */
    void loadData(final boolean isLoading, final int offset) {
        // Offline, no request is made, and the else branch shows the no-internet panel instead.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                // Hidden first so that a retry after an offline attempt removes the panel before
                // results arrive.
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }
                // Retrofit's enqueue runs the request in the background and calls onResponse or
                // onFailure on the main thread, so both callbacks may touch the views.
                Request.create().view_matrimonial_members("com.melverio.samajapp", offset)
                        .enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                                // The null check and the catch stop a response that lands while
                                // the view is going away from crashing here. An exception is only
                                // logged.
                                if (isLoading && shimmerFrameLayout!=null) {
                                    try {
                                        hideLoadingShimmer(shimmerFrameLayout);
                                    } catch (Exception e) {
                                        Log.e("exce", e.getMessage());
                                    }
                                }
                                // Only a 2xx status counts as successful, and any other status
                                // goes to pageFailed. A 2xx answer with no body, with a body that
                                // is not ok, or with null data shows the empty view.
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().isOk()) {
                                            if (response.body().getData() != null) {
                                                if (response.body().getData().size() > 0) {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    lnrEmpty.setVisibility(View.GONE);
                                                    // Example with a page size of 10: the first page
                                                    // gives next 10 and size 10, and a second page of 4
                                                    // rows gives next 14 and size 4.
                                                    datamodel.addAll(response.body().getData());
                                                    next = datamodel.size();
                                                    Log.e("next1", "" + next);
                                                    size = response.body().getData().size();
                                                    Log.e("next1Size", "" + size);
                                                    // The whole accumulated list is handed over after
                                                    // every page, not just the new rows.
                                                    mAdapter.setDataClear(datamodel);
                                                    lnrEmpty.setVisibility(View.GONE);
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    if (swipe_refresh.isRefreshing()) {
                                                        swipe_refresh.setRefreshing(false);
                                                    }
                                                    // Marks the page as finished so the adapter may ask
                                                    // for another one.
                                                    mAdapter.setLoaded();
                                                    // Only a first page installs the listener, and later
                                                    // pages keep it. A refresh installs a new one that
                                                    // fetches through loadData.
                                                    if (offset == 0) {
                                                        loadMoreListner(false);
                                                    }
                                                } else {
                                                    // An empty first page shows the empty view. An empty
                                                    // later page, seen after load-more, leaves the rows
                                                    // already loaded in place.
                                                    if (!isLoadMore) {
                                                        recyclerView.setVisibility(View.GONE);
                                                        lnrEmpty.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            } else {
                                                // Null data blanks the list even on a later page,
                                                // and so does a body that is not ok.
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
                                    // An HTTP error status ends up here, with the status message
                                    // as the toast text.
                                    pageFailed(offset, response.message());
                                }
                                // The refresh indicator is turned off for every response, and in
                                // onFailure too.
                                swipe_refresh.setRefreshing(false);
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                                // A network or parsing failure: the shimmer and the swipe
                                // indicator are stopped, and pageFailed toasts the throwable's
                                // message.
                                if (isLoading) {
                                    hideLoadingShimmer(shimmerFrameLayout);
                                }
                                swipe_refresh.setRefreshing(false);
                                pageFailed(offset, t.getMessage());
                            }
                        });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // The no-internet panel covers the list. The refresh indicator is stopped here because
            // no callback will stop it.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    /**
     * Gives the adapter a load-more listener. isfilter chooses whether the next page comes from
     * filterDatalist, which sends the current filter fields again, or from loadData. loadData and
     * filterDatalist call this only for their first page.
     */
    void loadMoreListner(final boolean isfilter) {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Only a full last page suggests that more rows exist. Example with a page size of
                // 10: after pages of 10 and 10, size is 10 and load-more asks for offset 20. After
                // a page of 7, size is 7 and further scrolling asks for nothing.
                if (size == AppUtils.loadItemCount) {
                    // The null entry is appended as the last row while the two-second wait runs,
                    // and the adapter is told of the insert at that index, for example index 10
                    // after ten rows.
                    datamodel.add(null);
                    mAdapter.notifyItemInserted(datamodel.size() - 1);
                    final List<MemberList> list = datamodel;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh or filter replaced the list meanwhile and loads its own
                            // first page.
                            if (list != datamodel) return;
                            // Removes the placeholder before the fetch. Example: ten rows plus the
                            // null make 11 entries. Removing index 10 leaves 10, so
                            // datamodel.size() is the removed position. next was set before the
                            // null was added, so it is still 10 and the page starts at the right
                            // offset.
                            datamodel.remove(datamodel.size() - 1);
                            mAdapter.notifyItemRemoved(datamodel.size());
                            // Set before the fetch so that an empty answer for this later page
                            // keeps the rows already shown.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or by other fragments, so only the filter menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The item with this id opens the filter dialog rather than reloading the list.
        if (id == R.id.menu_refresh) {
            // Built first: the dialog keeps the running filter for its cancel and close before
            // these resets clear it.
            filterlistDialog();
            villageId = 0;
            educationTypeId = 0;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Sent as it stands. It is empty when no radio button has been checked in the current dialog.
     */
    String gender = "";

    List<VillageList> villageLists = new ArrayList<>();
    /**
     * Starts at -1, and each dialog resets it to 0. filterDatalist sends only values above 0, so
     * both mean no village filter. The same holds for educationTypeId, educationSubTypeId and
     * countryId.
     */
    int villageId = -1;
    CityDialog cityDialog;
    List<MaritalList> maritalStatusList = new ArrayList<>();
    MaritalStatusDialog maritalStatusDialog;
    /**
     * The search sends the status's display name, not its id.
     */
    String maritalStatus = "";

    List<BloodGroup> bloodGroupList = new ArrayList<>();
    BloodGroupDialog bloodGroupDialog;
    int bloodgroupId = 0;
    /**
     * The search sends the group's name as well.
     */
    String bloodGroup = "";

    List<EducationType> educationTypes = new ArrayList<>();
    EducationTypeDialog educationTypeDialog;
    /**
     * Also sent as the parent when sub-types are fetched, so it must be set before
     * loadEducationSubType runs.
     */
    int educationTypeId = -1;

    String eduction;

    List<EducationSubType> educationSubTypes = new ArrayList<>();
    EducationSubTypeDialog educationSubTypeDialog;
    int educationSubTypeId = -1;

    /**
     * Age choices are rebuilt each time the dialog opens. The selected age is kept as its text and
     * sent that way.
     */
    List<String> ageFromList = new ArrayList<>();
    AgeFromDialog ageFromDialog;
    String ageFrom = "";
    List<String> ageToList = new ArrayList<>();
    AgeToDialog ageToDialog;
    String ageTo = "";

    List<Country> countryList = new ArrayList<>();
    CountryDialog countryDialog;
    int countryId = -1;

    /**
     * Builds and shows the filter dialog. It snapshots the running filter, points the shared view
     * fields at the new dialog, wires each picker, resets the criteria and fetches the five choice
     * lists. Filter starts a fresh search from offset 0, while cancel and close put the snapshot
     * back. All of the building sits inside a try, so a failure is only logged and no dialog
     * appears.
     */
    private void filterlistDialog() {
        try {

            final Dialog mDialog = new Dialog(getActivity(), R.style.MyDialogTheme);
            // Back presses and outside touches do not dismiss the dialog. The only ways out are
            // cancel, close and filter, and each of them settles the criteria.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.filter_matrimonial_dialog_);


            Button btn_filter = mDialog.findViewById(R.id.btn_filter);
            Button btn_cancel = mDialog.findViewById(R.id.btn_cancel);
            ImageButton imgClose = mDialog.findViewById(R.id.close);

            // Cancel and close give back the running filter, which its later pages still send.
            final int runningVillage = villageId, runningType = educationTypeId, runningSubType = educationSubTypeId, runningCountry = countryId;
            final String runningGender = gender, runningAgeFrom = ageFrom, runningAgeTo = ageTo, runningMarital = maritalStatus, runningGroup = bloodGroup;
            // The edit fields of the previous dialog, or null before any dialog. Cancel restores
            // them so the running filter's later pages still read the text that was searched.
            final TextInputEditText runningName = edtName, runningContact = edtContact, runningAddress = edtAddress;
            // From here on the fields point at this dialog's empty inputs, which is why cancel
            // must restore the old ones.
            edtName = mDialog.findViewById(R.id.edtName);
            edtContact = mDialog.findViewById(R.id.edtContact);
            edtAddress = mDialog.findViewById(R.id.edtAddress);
            LinearLayout llVillage = mDialog.findViewById(R.id.llVillage);
            txtVillage = mDialog.findViewById(R.id.txtVillage);

            LinearLayout llAgeFrom = mDialog.findViewById(R.id.llAgeFrom);
            txtAgeFrom = mDialog.findViewById(R.id.txtAgeFrom);

            LinearLayout llAgeTo = mDialog.findViewById(R.id.llAgeTo);
            txtAgeTo = mDialog.findViewById(R.id.txtAgeTo);

            LinearLayout llMaritalStatus = mDialog.findViewById(R.id.llMaritalStatus);
            txtMaritalStatus = mDialog.findViewById(R.id.txtMaritalStatus);

            LinearLayout llBloodGroup = mDialog.findViewById(R.id.llBloodGroup);
            txtBloodGroup = mDialog.findViewById(R.id.txtBloodGroup);

            LinearLayout llEducationType = mDialog.findViewById(R.id.llEductionType);
            txtEductionType = mDialog.findViewById(R.id.txtEductionType);

            optFemale = mDialog.findViewById(R.id.optFemale);
            optMale = mDialog.findViewById(R.id.optMale);

            btn_filter = mDialog.findViewById(R.id.btn_filter);
            btn_cancel = mDialog.findViewById(R.id.btn_cancel);

            txtEductionSubType = mDialog.findViewById(R.id.txtEductionSubType);
            LinearLayout llEductionSubType = mDialog.findViewById(R.id.llEductionSubType);

            txtCountry = mDialog.findViewById(R.id.txtCountry);
            LinearLayout llCountry = mDialog.findViewById(R.id.llCountry);

            // A checked radio button writes its value, while unchecking writes nothing, so gender
            // follows the last button checked.
            optMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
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

            // Ages 18 to 100 inclusive, 83 choices.
            ageFromList = new ArrayList<>();
            for (int i = 18; i <= 100; i++) {
                ageFromList.add(String.valueOf(i));
            }
            llAgeFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This list is never empty, so the picker always opens.
                    if (ageFromList.size() > 0) {
                        AgeFromDialog.OnDialogItemClickListener listener = new AgeFromDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(String age) {
                                txtAgeFrom.setText(age);
                                ageFrom = age;
                                // The listener reaches the picker through the field assigned just
                                // below it. A click can only come after show, when the field is
                                // already set.
                                ageFromDialog.dismiss();
                            }
                        };
                        ageFromDialog = new AgeFromDialog(getActivity(), ageFromList, listener);
                        ageFromDialog.show();
                    }
                }
            });


            // Ages 1 to 111 inclusive, 111 choices.
            ageToList = new ArrayList<>();
            for (int i = 1; i <= 111; i++) {
                ageToList.add(String.valueOf(i));
            }
            llAgeTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ageToList.size() > 0) {
                        AgeToDialog.OnDialogItemClickListener listener = new AgeToDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(String age) {
                                txtAgeTo.setText(age);
                                ageTo = age;
                                ageToDialog.dismiss();
                            }
                        };
                        ageToDialog = new AgeToDialog(getActivity(), ageToList, listener);
                        ageToDialog.show();
                    }
                }
            });


            llVillage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadDataCity fetches the village list when the dialog opens. Until that
                    // response fills it, or if it came back empty, tapping does nothing.
                    if (villageLists.size() > 0) {
                        CityDialog.OnDialogItemClickListener listener = new CityDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(VillageList data) {
                                txtVillage.setText(data.getVillageName());
                                // The id arrives as a string and must parse as an int for the
                                // filter to hold it.
                                villageId = Integer.parseInt(data.getVillageId());
                                cityDialog.dismiss();
                            }
                        };
                        cityDialog = new CityDialog(getActivity(), villageLists, listener);
                        cityDialog.show();
                    }
                }
            });


            llMaritalStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (maritalStatusList.size() > 0) {
                        MaritalStatusDialog.OnDialogItemClickListener listener = new MaritalStatusDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(MaritalList data) {
                                txtMaritalStatus.setText(data.getMaritalName());
                                maritalStatus = data.getMaritalName();
                                maritalStatusDialog.dismiss();
                            }
                        };
                        maritalStatusDialog = new MaritalStatusDialog(getActivity(), maritalStatusList, listener);
                        maritalStatusDialog.show();
                    }
                }
            });

            llBloodGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bloodGroupList.size() > 0) {
                        BloodGroupDialog.OnDialogItemClickListener listener = new BloodGroupDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(BloodGroup data) {
                                txtBloodGroup.setText(data.getGroupName());
                                // Both the id and the name are kept, and the search sends the
                                // name.
                                bloodgroupId = Integer.parseInt(data.getGroupId());
                                bloodGroup = data.getGroupName();
                                bloodGroupDialog.dismiss();
                            }
                        };
                        bloodGroupDialog = new BloodGroupDialog(getActivity(), bloodGroupList, listener);
                        bloodGroupDialog.show();
                    }

                }
            });

            llEducationType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (educationTypes.size() > 0) {
                        EducationTypeDialog.OnDialogItemClickListener listener = new EducationTypeDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(EducationType type) {
                                txtEductionType.setText(type.getEducationName());
                                // loadEducationSubType reads this again below, so it must be
                                // assigned before that call.
                                educationTypeId = Integer.parseInt(type.getEducationId());
                                eduction = type.getEducationName();
                                educationTypeDialog.dismiss();
                                // A sub-type picked under the previous type no longer applies.
                                educationSubTypeId = 0;
                                txtEductionSubType.setText("");
                                // Fetches the sub-types for the type just chosen.
                                // educationSubTypes is replaced only when this call answers.
                                loadEducationSubType(true);
                            }
                        };
                        educationTypeDialog = new EducationTypeDialog(getActivity(), educationTypes, listener);
                        educationTypeDialog.show();
                    }

                }
            });

            llEductionSubType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty until a type has been picked, in this or an earlier dialog, and its
                    // sub-types have arrived.
                    if (educationSubTypes.size() > 0) {
                        EducationSubTypeDialog.OnDialogItemClickListener listener = new EducationSubTypeDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(EducationSubType data) {
                                txtEductionSubType.setText(data.getEducationSubName());
                                educationSubTypeId = Integer.parseInt(data.getEducationSubId());
                                educationSubTypeDialog.dismiss();
                            }
                        };
                        educationSubTypeDialog = new EducationSubTypeDialog(getActivity(), educationSubTypes, listener);
                        educationSubTypeDialog.show();
                    }

                }
            });

            llCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countryList.size() > 0) {
                        CountryDialog.OnDialogItemClickListener listener = new CountryDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(Country data) {
                                txtCountry.setText(data.getCountryName());
                                // Country ids must parse as an int too.
                                countryId = Integer.parseInt(data.getCountryId());
                                countryDialog.dismiss();
                            }
                        };
                        countryDialog = new CountryDialog(getActivity(), countryList, listener);
                        countryDialog.show();
                    }

                }
            });


            // The filter ids and the gender, blood group, marital status and age values are reset
            // each time the dialog opens, so these criteria start empty. The ids are set to 0, which
            // filterDatalist sends as an empty string.
            villageId = 0;
            educationTypeId = 0;
            educationSubTypeId = 0;
            bloodGroup = "";
            bloodgroupId = 0;
            maritalStatus = "";
            countryId = 0;
            gender = "";
            ageFrom = "";
            ageTo = "";

            // The five choice lists are fetched each time the dialog opens, and each fetch calls
            // showLoading. Offline, each fetch toasts and leaves its list empty, so the matching
            // picker does nothing.
            loadEducationType(true);
            loadBloodGroud(true);
            loadDataCity(true, 0);
            loadMaritalStatus(true);
            loadCountry(true);

            // Puts back every snapshotted criterion, including the old edit fields, so a filter
            // already running keeps sending the same query for its later pages.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    villageId = runningVillage;
                    educationTypeId = runningType;
                    educationSubTypeId = runningSubType;
                    countryId = runningCountry;
                    gender = runningGender;
                    ageFrom = runningAgeFrom;
                    ageTo = runningAgeTo;
                    maritalStatus = runningMarital;
                    bloodGroup = runningGroup;
                    edtName = runningName;
                    edtContact = runningContact;
                    edtAddress = runningAddress;
                    mDialog.dismiss();
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing cancels, giving back the running filter.
                    mDialog.findViewById(R.id.btn_cancel).performClick();
                }
            });

            // Applies the criteria as they stand. The first filtered page is fetched with the
            // shimmer, and its response installs a load-more listener that keeps filtering.
            btn_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new list makes the filtered first page replace the rows on screen rather
                    // than being added to them, and, as in onRefresh, an empty first page shows
                    // the empty view.
                    datamodel = new ArrayList<>();
                    isLoadMore = false;
                    // Runs before dismiss. The edit fields stay readable after the dialog closes,
                    // since the references are still held.
                    filterDatalist(true, 0);
                    mDialog.dismiss();
                }
            });
            // Shown last, after every listener is set and the choice lists have been requested.
            mDialog.show();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Fetches one page of the advanced search at offset, using the current filter fields, and
     * appends it to datamodel. It handles views, paging state and errors the same way loadData
     * does. The difference is that a first page installs a load-more listener that calls back into
     * this method, so later pages repeat the same query. The edit fields must be set, and only
     * filterlistDialog sets them.
     */
    void filterDatalist(final boolean isLoading, final int offset) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoadingShimmer(shimmerFrameLayout);
                }

                String villageFilter = "";
                String educationId = "";
                String educationSubId = "";
                String countryFilter = "";

                // Ids of 0 or below are sent as empty strings. Example: villageId 0 sends "",
                // villageId 12 sends "12".
                if (villageId > 0) {
                    villageFilter = String.valueOf(villageId);
                }
                if (educationTypeId > 0) {
                    educationId = String.valueOf(educationTypeId);
                }
                if (educationSubTypeId > 0) {
                    educationSubId = String.valueOf(educationSubTypeId);
                }
                if (countryId > 0) {
                    countryFilter = String.valueOf(countryId);
                }
                // Name, contact and address are read from the dialog's edit fields at call time.
                // The empty string and "2" are fixed arguments sent with every search.
                Request.create().view_members_advance_search("com.melverio.samajapp", edtName.getText().toString(),
                        villageFilter, gender, ageFrom, ageTo, maritalStatus, bloodGroup, educationId,
                        educationSubId, countryFilter, "", "2", offset, edtContact.getText().toString(),
                        edtAddress.getText().toString()).enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        // The shimmer is hidden only for a first filtered page, the only kind that
                        // showed it.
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
                                            if (offset == 0) {
                                                // true makes later pages call filterDatalist again
                                                // with the same filter fields.
                                                loadMoreListner(true);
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
                            // Same handling as loadData: a toast, setLoaded and, for a first page,
                            // the list hidden.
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
     * Fetches the village choices for the filter dialog in one request and replaces villageLists
     * with the result. A response that is not ok, or has no rows, leaves an empty list. An HTTP
     * error or a network failure leaves the previous list in place.
     */
    void loadDataCity(final boolean isLoading, final int offset) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                if (isLoading) {
                    showLoading();
                }
                Request.create().view_village_all("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageList>> call, Response<ResponseListBaseModel<VillageList>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        // A non-2xx status changes nothing, so the previous village list is kept.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            villageLists = response.body().getData();
                                        } else {
                                            villageLists = new ArrayList<>();
                                        }
                                    } else {
                                        villageLists = new ArrayList<>();
                                    }
                                } else {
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
                        // Only the loading indicator is cleared, and the previous list stays.
                        if (isLoading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // Offline, the list is emptied, so the village picker does nothing.
            showToast(getResources().getString(R.string.no_internet_message));
            villageLists = new ArrayList<>();
        }
    }

    /**
     * Same pattern as loadDataCity, for education types. The result replaces educationTypes, and a
     * response that is not ok, or has no rows, empties it. An HTTP error or a failure keeps the
     * old list.
     */
    void loadEducationType(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                if (isLoading) {
                    showLoading();
                }
                Request.create().view_education_type("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<EducationType>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<EducationType>> call, Response<ResponseListBaseModel<EducationType>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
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
            educationTypes = new ArrayList<>();
        }
    }

    /**
     * Same pattern for blood groups, replacing bloodGroupList.
     */
    void loadBloodGroud(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                if (isLoading) {
                    showLoading();
                }
                Request.create().view_blood_group("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<BloodGroup>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BloodGroup>> call, Response<ResponseListBaseModel<BloodGroup>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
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
            bloodGroupList = new ArrayList<>();
        }
    }

    /**
     * Same pattern for marital statuses, except that the list is rebuilt row by row so that some
     * ids can be dropped.
     */
    void loadMaritalStatus(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                if (isLoading) {
                    showLoading();
                }
                Request.create().view_marital_status("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<MaritalList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MaritalList>> call, Response<ResponseListBaseModel<MaritalList>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            // A new list is built so that rows from a previous
                                            // load are not kept alongside these.
                                            maritalStatusList = new ArrayList<>();
                                            // Marital status ids "2" and "4" are left out of the filter choices
                                            for (int i = 0; i < response.body().getData().size(); i++) {
                                                if (!response.body().getData().get(i).getMaritalId().equals("2") &&
                                                        !response.body().getData().get(i).getMaritalId().equals("4")) {
                                                    maritalStatusList.add(response.body().getData().get(i));
                                                }
                                            }
                                        } else {
                                            maritalStatusList = new ArrayList<>();
                                        }
                                    } else {
                                        maritalStatusList = new ArrayList<>();
                                    }
                                } else {
                                    maritalStatusList = new ArrayList<>();
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                maritalStatusList = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MaritalList>> call, Throwable t) {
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
            maritalStatusList = new ArrayList<>();
        }
    }

    /**
     * Same pattern for countries, replacing countryList.
     */
    void loadCountry(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                if (isLoading) {
                    showLoading();
                }
                Request.create().view_country("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<Country>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<Country>> call, Response<ResponseListBaseModel<Country>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            countryList = response.body().getData();
                                        } else {
                                            countryList = new ArrayList<>();
                                        }
                                    } else {
                                        countryList = new ArrayList<>();
                                    }
                                } else {
                                    countryList = new ArrayList<>();
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                countryList = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<Country>> call, Throwable t) {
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
            countryList = new ArrayList<>();
        }
    }

    /**
     * Fetches the sub-types of the education type held in educationTypeId at call time and
     * replaces educationSubTypes. Otherwise it follows the same pattern as the other lookups.
     */
    void loadEducationSubType(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                if (isLoading) {
                    showLoading();
                }
                Request.create().view_education_sub_type("com.melverio.samajapp", educationTypeId).enqueue(new Callback<ResponseListBaseModel<EducationSubType>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<EducationSubType>> call, Response<ResponseListBaseModel<EducationSubType>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            educationSubTypes = response.body().getData();
                                        } else {
                                            educationSubTypes = new ArrayList<>();
                                        }
                                    } else {
                                        educationSubTypes = new ArrayList<>();
                                    }
                                } else {
                                    educationSubTypes = new ArrayList<>();
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                educationSubTypes = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<EducationSubType>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception e) {
                // Unlike the other lookups, an exception here also clears the loading indicator
                // shown above.
                if (isLoading) {
                    hideLoading();
                }
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            educationSubTypes = new ArrayList<>();
        }
    }

    @Override
    public String getTitle() {
        return "Matrimonial Member";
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
        // Once the user has gone back, no context is left to toast in.
        if (isAdded()) {
            showToast(message);
        }
    }
}
