/*
 * Builds the home dashboard screen: a slider card sized to a quarter of the screen and filled from
 * a server call, a two-column tile grid, and a filter dialog opened from the options menu. The
 * tiles depend on the stored approval status and member type, and tapping one opens a fragment
 * through MainActivity or starts an activity. The filter dialog starts two asynchronous loads that
 * fill villageLists and educationTypes, which the village and education rows read when tapped. The
 * dialog's radio buttons and pickers write into the gender, village_filter_Id and educationId
 * fields, and the filter button reads those fields into the extras for HomeFilterActivity. The
 * fields are reset each time the dialog opens, so a search never carries over choices from an
 * earlier one.
 */
package com.melverio.samajapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.DonorsListActivity;
import com.melverio.samajapp.activities.FamilyMemberListActivity;
import com.melverio.samajapp.activities.HomeFilterActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.activities.PragatimandalListActivity;
import com.melverio.samajapp.activities.SearchFormActivity;
import com.melverio.samajapp.activities.WebViewActivity;
import com.melverio.samajapp.adapter.AutoScrollAdvertisePagerAdapter;
import com.melverio.samajapp.adapter.DashboardGridAdapter;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.EducationTypeDialog;
import com.melverio.samajapp.models.DashboardUIModel;
import com.melverio.samajapp.models.EducationType;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.Slider;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.AutoScrollViewPager;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;
import com.melverio.samajapp.utils.SpacesItemDecorationNew;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeDashboardFragment extends BaseFragment {

    /**
     * Used as the tag for the filter dialog's error log.
     */
    public static final String TAG = HomeDashboardFragment.class.getSimpleName();
    AutoScrollViewPager vpAdvertise;
    CircleIndicator indicator;
    /**
     * Time between slider pages, in milliseconds: 5000 ms is 5 seconds per page.
     */
    private static final int AUTO_SCROLL_THRESHOLD_IN_MILLI = 5000;
    RecyclerView recyclerView_grid;
    /**
     * Village picked in the filter dialog. 0 means no village was chosen, and the filter button
     * still sends it.
     */
    int village_filter_Id;
    CardView cardSlider;
    /**
     * Like the village and education ids, this is cleared whenever the filter dialog opens, so
     * its start value is never what a filter sends.
     */
    String gender = "male";
    /**
     * Kept in a field so that the item listener created just before it can dismiss it. The
     * listener runs only on a later tap, after this field has been assigned.
     */
    CityDialog cityDialog;
    /**
     * Starts empty and is replaced by loadDataCity. An empty list makes the village row ignore
     * taps.
     */
    List<VillageList> villageLists = new ArrayList<>();
    /**
     * Starts empty and is replaced by loadEducationType. An empty list makes the education row
     * ignore taps.
     */
    List<EducationType> educationTypes = new ArrayList<>();
    /**
     * Education type picked in the filter dialog. 0 means none was chosen.
     */
    int educationId;
    /**
     * Held in a field for the same reason as cityDialog: its item listener reads this field to
     * dismiss it.
     */
    EducationTypeDialog educationTypeDialog;

    public static HomeDashboardFragment newInstance() {
        return new HomeDashboardFragment();
    }

    /**
     * Casts on each call. It works only while the fragment is attached to a MainActivity.
     */
    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_dashboard, container, false);
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called and
        // the filter item appears.
        setHasOptionsMenu(true);

        vpAdvertise = view.findViewById(R.id.vpAdvertise);
        indicator = view.findViewById(R.id.indicator);
        recyclerView_grid = view.findViewById(R.id.recyclerView_grid);
        cardSlider = view.findViewById(R.id.cardSlider);
        TextView txtMarquee = view.findViewById(R.id.txtMarquee);

        // The marquee text is hidden only when the stored approval status is exactly "2". Any
        // other value, including an empty one, shows it. setSelected(true) is needed for a
        // TextView marquee to scroll.
        if (!SharedConfig.getInstance(getActivity()).getApprove_status().isEmpty()){
            if (SharedConfig.getInstance(getActivity()).getApprove_status().equals("2")){
                txtMarquee.setVisibility(View.GONE);
                txtMarquee.setSelected(true);
            }else {
                txtMarquee.setVisibility(View.VISIBLE);
                txtMarquee.setSelected(true);
            }
        }else {
            txtMarquee.setVisibility(View.VISIBLE);
            txtMarquee.setSelected(true);
        }

        // The slider card is sized from the display height. For example, 1920 px tall gives 1920 *
        // 0.25 = 480 px.
        int heightPixels = this.getResources().getDisplayMetrics().heightPixels;

        ViewGroup.LayoutParams params = cardSlider.getLayoutParams();
        params.height = (int) (heightPixels * 0.25);
        cardSlider.setLayoutParams(params);

        // Starts the slider request for page 0 with the loading indicator. The card's visibility
        // is set only when a successful response arrives.
        loadDataSlider(true, 0);

        // Two columns, scrolling vertically. SpacesItemDecorationNew(15) adds the spacing between
        // tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView_grid.setLayoutManager(gridLayoutManager);
        recyclerView_grid.addItemDecoration(new SpacesItemDecorationNew(15));
        ArrayList<DashboardUIModel> list = new ArrayList<>();
        // Member type 2 puts an "Add Member" tile first. A non-numeric stored value makes parseInt
        // throw NumberFormatException here, inside onCreateView.
        if (Integer.parseInt(SharedConfig.getInstance(getActivity()).gemember_type()) == 2){
            list.add(new DashboardUIModel(7, "Add Member", R.color.color7bg, R.color.color7, R.drawable.icon_addmember));
        }


        // Status "2" gets the full set of twelve tiles. Status "1" and an empty status both get
        // the same five tiles. Any other non-empty status adds nothing here, so the grid holds at
        // most the Add Member tile.
        if (!SharedConfig.getInstance(getActivity()).getApprove_status().isEmpty()){
            if (SharedConfig.getInstance(getActivity()).getApprove_status().equals("2")){
                list.add(new DashboardUIModel(1, getString(R.string.village_city), R.color.color1bg, R.color.color1, R.drawable.icon_village));
                list.add(new DashboardUIModel(11, "Search", R.color.color11bg, R.color.color11, R.drawable.icon_search));
                list.add(new DashboardUIModel(2, getString(R.string.matrimonial), R.color.color2bg, R.color.color2, R.drawable.icon_matrimonial));
                list.add(new DashboardUIModel(4, getString(R.string.besnu), R.color.color4bg, R.color.color4, R.drawable.icon_besnu));
                list.add(new DashboardUIModel(3, getString(R.string.business), R.color.color8bg, R.color.color8, R.drawable.icon_business));
                list.add(new DashboardUIModel(8, "Blood Donors", R.color.color3bg, R.color.red, R.drawable.icon_blooddonate));
                list.add(new DashboardUIModel(5, getString(R.string.news), R.color.color5bg, R.color.color5, R.drawable.icon_news));
                list.add(new DashboardUIModel(10, getString(R.string.my_profile), R.color.color10bg, R.color.color10, R.drawable.icon_profile));
                list.add(new DashboardUIModel(9, getString(R.string.my_family_members), R.color.color9bg, R.color.color9, R.drawable.icon_family));
                list.add(new DashboardUIModel(12, getString(R.string.contact_us), R.color.color13bg, R.color.color13, R.drawable.ic_phone));
                list.add(new DashboardUIModel(13, "Donors", R.color.color14bg, R.color.color14, R.drawable.ic_donor_menu));
                list.add(new DashboardUIModel(14, "Bhagini Sansthas", R.color.color15bg, R.color.color15, R.drawable.ic_commitee_members));
            }else if (SharedConfig.getInstance(getActivity()).getApprove_status().equals("1")){
                list.add(new DashboardUIModel(4, getString(R.string.besnu), R.color.color4bg, R.color.color4, R.drawable.icon_besnu));
                list.add(new DashboardUIModel(3, getString(R.string.business), R.color.color8bg, R.color.color8, R.drawable.icon_business));
                list.add(new DashboardUIModel(5, getString(R.string.news), R.color.color5bg, R.color.color5, R.drawable.icon_news));
                list.add(new DashboardUIModel(10, getString(R.string.my_profile), R.color.color10bg, R.color.color10, R.drawable.icon_profile));
                list.add(new DashboardUIModel(12, getString(R.string.contact_us), R.color.color13bg, R.color.color13, R.drawable.ic_phone));
            }
        }else {
            list.add(new DashboardUIModel(4, getString(R.string.besnu), R.color.color4bg, R.color.color4, R.drawable.icon_besnu));
            list.add(new DashboardUIModel(3, getString(R.string.business), R.color.color8bg, R.color.color8, R.drawable.icon_business));
            list.add(new DashboardUIModel(5, getString(R.string.news), R.color.color5bg, R.color.color5, R.drawable.icon_news));
            list.add(new DashboardUIModel(10, getString(R.string.my_profile), R.color.color10bg, R.color.color10, R.drawable.icon_profile));
            list.add(new DashboardUIModel(12, getString(R.string.contact_us), R.color.color13bg, R.color.color13, R.drawable.ic_phone));
        }


        // The first DashboardUIModel argument is the number this switch matches on. Changing a
        // tile's number without changing the matching case breaks that tile's action.
        DashboardGridAdapter dashboardGridAdapter = new DashboardGridAdapter(getActivity(), list, new DashboardGridAdapter.itemClickListener() {
            @Override
            public void onItemClick(int id) {
                switch (id) {
                    // Each fragment case passes a separate new instance to openDrawerFragent and
                    // to startNewFragment, so the two calls never share a fragment object.
                    case 1:
                        mainActivity().openDrawerFragent(new VillageFragment());
                        mainActivity().startNewFragment(new VillageFragment(), VillageFragment.TAG);
                        break;
                    case 2:
                        mainActivity().openDrawerFragent(new MatrimonalMemberFragment());
                        mainActivity().startNewFragment(new MatrimonalMemberFragment(), MatrimonalMemberFragment.TAG);
                        break;
                    case 3:
                        mainActivity().openDrawerFragent(new BusinessFragment());
                        mainActivity().startNewFragment(new BusinessFragment(), BusinessFragment.TAG);
                        break;
                    case 4:
                        mainActivity().openDrawerFragent(new BesnuFragment());
                        mainActivity().startNewFragment(new BesnuFragment(), BesnuFragment.TAG);
                        break;
                    case 5:
                        mainActivity().openDrawerFragent(new NewsFragment());
                        mainActivity().startNewFragment(new NewsFragment(), NewsFragment.TAG);
                        break;
                    case 6:
                        mainActivity().openDrawerFragent(new InquiryFragment());
                        mainActivity().startNewFragment(new InquiryFragment(), InquiryFragment.TAG);
                        break;
                    case 7:
                        mainActivity().openDrawerFragent(new AddMemberFragment());
                        mainActivity().startNewFragment(new AddMemberFragment(), AddMemberFragment.TAG);
                        break;
                    case 8:
                        mainActivity().openDrawerFragent(new BloodDonateSelectionFragment());
                        mainActivity().startNewFragment(new BloodDonateSelectionFragment(), "BloodDonateSelectionFra");
                        break;
                    case 9:
                        // The stored family code is parsed to an int for the "family_code" extra.
                        // A non-numeric value throws NumberFormatException at tap time.
                        Intent intent = new Intent(getActivity(), FamilyMemberListActivity.class);
                        intent.putExtra("family_code", Integer.parseInt(SharedConfig.getInstance(getActivity()).getfamily_code()));
                        getActivity().startActivity(intent);
                        break;
                    case 10:
                        Intent intentMember = new Intent(getActivity(), MemberDetailActivity.class);
                        // The "isProfile" flag sends MemberDetailActivity into the signed-in
                        // member's own profile.
                        intentMember.putExtra("isProfile", true);
                        startActivity(intentMember);
                        break;
                    case 11:
                        startActivity(new Intent(getActivity(), SearchFormActivity.class));
                        break;
                    case 12:
                        Intent intentWebView = new Intent(getActivity(), WebViewActivity.class);
                        // "type" 4 is the value WebViewActivity receives for the Contact Us tile.
                        intentWebView.putExtra("type", 4);
                        startActivity(intentWebView);
                        break;
                    case 13:
                        startActivity(new Intent(getActivity(), DonorsListActivity.class));
                        break;
                    case 14:
                        // This is the last case, so falling out of the switch without a break has
                        // no effect.
                        startActivity(new Intent(getActivity(), PragatimandalListActivity.class));
                }
            }
        });
        recyclerView_grid.setAdapter(dashboardGridAdapter);
        // Turns off nested scrolling for the grid, so it does not take part in nested scrolling
        // with a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView_grid, false);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Replaces whatever is already in the menu with the Home filter item.
        menu.clear();
        inflater.inflate(R.menu.menu_filter_home, menu);
        // The filter menu is inflated before the super call, after the existing items were
        // cleared.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Clears the village and education choices before opening the dialog. filterlistDialog
            // clears them again, along with gender. Other items are passed on to the superclass.
            case R.id.menu_refresh_home:
                village_filter_Id = 0;
                educationId = 0;
                filterlistDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows a new dialog on every call, so no views are reused between openings. The
     * try block covers only the setup. The listener bodies run later, outside it, so an exception
     * in them is not caught here.
     */
    private void filterlistDialog() {
        try {
            final Dialog mDialog = new Dialog(getActivity(), R.style.MyDialogTheme);
            // Not cancelable, so only the cancel, close and filter buttons dismiss the dialog.
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.filter_dialog);

            Button btn_filter = mDialog.findViewById(R.id.btn_filter);
            Button btn_cancel = mDialog.findViewById(R.id.btn_cancel);
            ImageButton btnClose = mDialog.findViewById(R.id.close);

            final TextInputEditText edtName = mDialog.findViewById(R.id.edtName);
            RadioButton optMale = mDialog.findViewById(R.id.optMale);
            RadioButton optFemale = mDialog.findViewById(R.id.optFemale);

            LinearLayout llVillage = mDialog.findViewById(R.id.llVillage);
            final TextView txtVillage = mDialog.findViewById(R.id.txtVillage);
            LinearLayout llEducationType = mDialog.findViewById(R.id.llEductionType);
            final TextView txtEductionType = mDialog.findViewById(R.id.txtEductionType);

            // The radio listeners write straight into the gender field, which is reset below each
            // time the dialog opens.
            optMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        gender = "male";
                    }
                }
            });
            optFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        gender = "female";
                    }
                }
            });
            // This reset runs after the listeners are attached. Because no toggle happens in
            // between, an untouched gender stays "" and is sent as "".
            village_filter_Id = 0;
            educationId = 0;
            gender = "";

            // Both lists are fetched again on each opening. If the user taps a row before its
            // response arrives, the row sees an empty list and does nothing.
            loadDataCity(true, 0);

            loadEducationType(true);

            llEducationType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards against an empty or not-yet-loaded list. A tap then opens no picker.
                    if (educationTypes.size() > 0) {
                        EducationTypeDialog.OnDialogItemClickListener itemClickListener = new EducationTypeDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(EducationType educationType) {
                                txtEductionType.setText(educationType.getEducationName());
                                // The server's education id is a String parsed to int. A
                                // non-numeric id throws NumberFormatException in this callback.
                                educationId = Integer.parseInt(educationType.getEducationId());
                                educationTypeDialog.dismiss();
                            }
                        };
                        // Assigned before show(), so the listener's dismiss call always finds this
                        // dialog.
                        educationTypeDialog = new EducationTypeDialog(getActivity(), educationTypes, itemClickListener);
                        educationTypeDialog.show();
                    }
                }
            });

            llVillage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (villageLists.size() > 0) {
                        CityDialog.OnDialogItemClickListener itemClickListener = new CityDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(VillageList villageList) {
                                txtVillage.setText(villageList.getVillageName());
                                // The server's village id is parsed the same way as the education
                                // id. The displayed name and the sent id come from the same
                                // VillageList item.
                                village_filter_Id = Integer.parseInt(villageList.getVillageId());
                                cityDialog.dismiss();
                            }
                        };
                        cityDialog = new CityDialog(getActivity(), villageLists, itemClickListener);
                        cityDialog.show();
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            btn_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first and then builds the Intent from the current field values.
                    // For example, choosing Female and no village sends gender "female",
                    // village_filter_Id 0 and educationId 0, with the typed name.
                    mDialog.dismiss();
                    Intent intent = new Intent(getActivity(), HomeFilterActivity.class);
                    intent.putExtra("name", edtName.getText().toString());
                    intent.putExtra("gender", gender);
                    intent.putExtra("village_filter_Id", village_filter_Id);
                    intent.putExtra("educationId", educationId);
                    startActivity(intent);
                }
            });
            mDialog.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * With no network, shows a toast and empties the list without making a request. page is not
     * passed to the request.
     */
    void loadDataCity(final boolean isLoading, final int page) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {

            try {


                // showLoading is matched by exactly one hideLoading, in either onResponse or
                // onFailure.
                if (isLoading)
                    showLoading();

                // Runs asynchronously through Retrofit's enqueue. The list is replaced when the
                // response arrives, not when this method returns.
                Request.create().view_village_all("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                    @Override
                    public void onResponse(
                            Call<ResponseListBaseModel<VillageList>> call,
                            Response<ResponseListBaseModel<VillageList>> response) {
                        if (isLoading)
                            hideLoading();
                        // An unsuccessful HTTP status leaves villageLists as it was. Only a
                        // successful response replaces it.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A false isOk result empties the list and shows the server's
                                // message, if one was sent. A null body, null data or empty data
                                // also empties the list, but without a toast.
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

                    // A transport failure only hides the loader. The previous list stays.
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
     * Follows the same steps as loadDataCity, but fills educationTypes from view_education_type.
     */
    void loadEducationType(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {

            try {


                if (isLoading)
                    showLoading();

                Request.create().view_education_type("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<EducationType>>() {
                    @Override
                    public void onResponse(
                            Call<ResponseListBaseModel<EducationType>> call,
                            Response<ResponseListBaseModel<EducationType>> response) {
                        if (isLoading)
                            hideLoading();
                        // As with villages, a non-2xx response keeps the old educationTypes.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Every non-ok, null or empty outcome sets an empty list. The
                                // server message is toasted only when isOk is false.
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

                    // On failure, only the loading indicator is cleared.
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
     * Pushes getTitle() to MainActivity's toolbar. A ClassCastException or a null activity is
     * caught and printed rather than thrown.
     */
    public void SetTitle() {
        try {
            ((MainActivity) getActivity()).setToolbarTitle(getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the slider items for the given page. With no network, it only shows a toast and
     * leaves the card as the layout declared it.
     */
    void loadDataSlider(final boolean isLoading, final int page) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {

            try {


                if (isLoading)
                    showLoading();

                Request.create().view_slider("com.melverio.samajapp", page).enqueue(new Callback<ResponseListBaseModel<Slider>>() {
                    @Override
                    public void onResponse(
                            Call<ResponseListBaseModel<Slider>> call,
                            Response<ResponseListBaseModel<Slider>> response) {
                        if (isLoading)
                            hideLoading();
                        // Data with items shows the card and builds the pager. Any other
                        // successful response hides the card. An HTTP error or a failure leaves
                        // its visibility unchanged.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            cardSlider.setVisibility(View.VISIBLE);
                                            setViewPager(response.body().getData());
                                        } else {
                                            cardSlider.setVisibility(View.GONE);
                                        }
                                    } else {
                                        cardSlider.setVisibility(View.GONE);
                                    }
                                } else {
                                    cardSlider.setVisibility(View.GONE);
                                    // The server message is shown only for a non-ok result, as in
                                    // the other loads.
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                cardSlider.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<Slider>> call, Throwable t) {
                        if (isLoading)
                            hideLoading();
                    }
                });

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Does nothing for a null or empty list. The callback above already hides the card in those
     * cases.
     */
    private void setViewPager(ArrayList<Slider> sliders) {
        if (sliders != null) {
            if (sliders.size() > 0) {
                // The adapter gets the child fragment manager, so the pages it creates belong to
                // this fragment.
                AutoScrollAdvertisePagerAdapter advertisePagerAdapter = new AutoScrollAdvertisePagerAdapter(getChildFragmentManager(), sliders);
                vpAdvertise.setAdapter(advertisePagerAdapter);
                // The indicator is bound after the adapter is set, because it reads the pager's
                // adapter to draw its dots.
                indicator.setViewPager(vpAdvertise);
                vpAdvertise.setSlideBorderMode(1);
                vpAdvertise.startAutoScroll();
                // The interval is set from AUTO_SCROLL_THRESHOLD_IN_MILLI. setCycle(true) makes
                // the pager keep cycling through the sliders.
                vpAdvertise.setInterval(AUTO_SCROLL_THRESHOLD_IN_MILLI);
                vpAdvertise.setCycle(true);
            }
        }
    }

    @Override
    public String getTitle() {
        // A fixed title that does not depend on language resources. SetTitle shows it in the
        // toolbar.
        return "ઉદાહરણ મંડળ";
    }
}
