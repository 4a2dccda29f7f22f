/*
 * Shows one member's profile. onCreate binds the views and reads the intent flags, then either
 * fetches the signed-in user's own record through loadData (when isProfile is set) or parses a
 * MemberList passed as JSON in the "data" extra. Both paths end in setData, which fills the photo
 * slider and text fields from the shared memberList field and then calls loadDataFamilyMember to
 * fetch the rest of the family by family code for a horizontal list. The isFamilyMember,
 * isFromHead and family_code fields are filled in onCreate and read later by onBackPressed and the
 * family adapter, so onCreate must run first.
 */
package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.AutoScrollPagerCircleAdapter;
import com.melverio.samajapp.adapter.FamilyMemberHorizontalAdapter;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.AutoScrollViewPager;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;
import com.melverio.samajapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the BaseActivity helpers initToolbar, setToolbarTitle, enableBackButton, showLoading,
 * hideLoading and showToast for toolbar, spinner and toast handling.
 */
public class MemberDetailActivity extends BaseActivity {
    /**
     * Slider for the member's photos, filled by setData; indicator below is bound to it to show
     * the current page.
     */
    AutoScrollViewPager vpImage;
    CircleIndicator indicator;
    TextView txtName;
    TextView txtEmail;
    TextView txtRelation;
    TextView txtContact;
    TextView txtGender;
    TextView txtBirthDate;
    TextView txtAge;
    TextView txtEducation;
    TextView txtResidenceAddress;
    TextView txtVillage;
    TextView txtMaritalStatus;
    TextView txtoccupation;
    TextView txtCompanyName;
    TextView txtoccupationAddress;
    TextView txtMosal;
    TextView txtMaternalUncleName;
    TextView txtBloodGroup;
    TextView txtInterestedMaterimonal;
    TextView txtInterestedBlood;
    TextView txtContact2;
    TextView txtSakh;
    TextView txtCountry;
    TextView txtPragatimandal;
    TextView txtHeight;
    TextView txtWeight;
    /**
     * Horizontal list of the other members of the same family, filled by loadDataFamilyMember.
     */
    RecyclerView recyclerview;
    TextView txtDesignation;
    TextView txtAnnualIncome;
    TextView txtAboutMe;
    /**
     * Shown only when the matrimonial status is 2; hidden for any other value or an empty one.
     */
    CardView cardAnnualIncome;

    /**
     * Starts as an empty instance and is replaced either by the parsed "data" extra or by the
     * first record from the server; setData and the edit menu item both read it.
     */
    MemberList memberList = new MemberList();
    private static final String TAG = "MemberDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, so an exception such as malformed JSON is logged and the
        // remaining steps are skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_member_detail);
            initToolbar();
            // The isProfile extra (false when absent) picks the title here and is read again to
            // choose the data source, the menu and the edit extras.
            if (getIntent().getBooleanExtra("isProfile", false)) {
                setToolbarTitle(getString(R.string.my_profile));
            } else {
                setToolbarTitle(getString(R.string.menu_detail));
            }

            enableBackButton();

            vpImage = findViewById(R.id.vpImage);
            indicator = findViewById(R.id.indicator);
            txtName = findViewById(R.id.txtName);
            txtEmail = findViewById(R.id.txtEmail);
            txtRelation = findViewById(R.id.txtRelation);
            txtContact = findViewById(R.id.txtContact);
            txtGender = findViewById(R.id.txtGender);
            txtBirthDate = findViewById(R.id.txtBirthDate);
            txtAge = findViewById(R.id.txtAge);
            txtEducation = findViewById(R.id.txtEducation);
            txtResidenceAddress = findViewById(R.id.txtResidenceAddress);
            txtVillage = findViewById(R.id.txtVillage);
            txtMaritalStatus = findViewById(R.id.txtMaritalStatus);
            txtoccupation = findViewById(R.id.txtoccupation);
            txtCompanyName = findViewById(R.id.txtCompanyName);
            txtoccupationAddress = findViewById(R.id.txtoccupationAddress);
            txtMosal = findViewById(R.id.txtMosal);
            txtMaternalUncleName = findViewById(R.id.txtMaternalUncleName);
            txtBloodGroup = findViewById(R.id.txtBloodGroup);
            txtInterestedMaterimonal = findViewById(R.id.txtInterestedMaterimonal);
            txtInterestedBlood = findViewById(R.id.txtInterestedBlood);
            txtContact2 = findViewById(R.id.txtContact2);
            txtSakh = findViewById(R.id.txtSakh);
            txtCountry = findViewById(R.id.txtCountry);
            txtPragatimandal = findViewById(R.id.txtPragatimandal);
            txtHeight = findViewById(R.id.txtHeight);
            txtWeight = findViewById(R.id.txtWeight);
            recyclerview = findViewById(R.id.recyclerview);
            txtDesignation = findViewById(R.id.txtDesignation);
            txtAnnualIncome = findViewById(R.id.txtAnnualIncome);
            txtAboutMe = findViewById(R.id.txtAboutMe);
            cardAnnualIncome = findViewById(R.id.cardAnnualIncome);

            // Missing extras default to false, false and 0; the values are kept for onBackPressed
            // and for the family adapter.
            isFamilyMember = getIntent().getBooleanExtra("isFamilyMember", false);
            isFromHead = getIntent().getBooleanExtra("isFromHead", false);
            family_code = getIntent().getIntExtra("family_code", 0);

            Gson gson = new Gson();
            // The horizontal, non-reversed layout manager is set before any adapter is attached to
            // the list.
            recyclerview.setLayoutManager(new LinearLayoutManager(MemberDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));

            // Own profile: load by the stored user id with a spinner; otherwise show the member
            // passed in by the caller.
            if (getIntent().getBooleanExtra("isProfile", false)) {
                loadData(true);
            } else {
                // Gson maps the "data" JSON straight onto MemberList, and setData runs at once
                // without a network call.
                memberList = gson.fromJson(getIntent().getStringExtra("data"), MemberList.class);
                setData();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit menu is inflated only on the own-profile screen, so R.id.edit can be selected
        // only there.
        if (getIntent().getBooleanExtra("isProfile", false)) {
            getMenuInflater().inflate(R.menu.menu_profile, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar arrow goes through onBackPressed so the same custom back navigation
            // applies.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.edit:
                // Edit hands the currently shown memberList over as JSON under "data", plus the
                // isProfile flag and isPhoto set to true; after break the call still reaches
                // super.
                Intent intent = new Intent(this, EditMemberActivity.class);
                intent.putExtra("data", new Gson().toJson(memberList));
                intent.putExtra("isProfile", getIntent().getBooleanExtra("isProfile", false));
                intent.putExtra("isPhoto", true);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * isFamilyMember decides the back behaviour; isFromHead is only forwarded to the family
     * adapter.
     */
    boolean isFamilyMember = false;
    boolean isFromHead = false;
    int family_code;

    @Override
    public void onBackPressed() {
        // When opened from a family flow, back clears the task with finishAffinity and rebuilds it
        // as MainActivity followed by FamilyMemberListActivity for the same family_code, so the
        // user lands on that family list above the home screen; otherwise the screen just
        // finishes.
        super.onBackPressed();
        if (isFamilyMember) {
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
            Intent intent = new Intent(this, FamilyMemberListActivity.class);
            intent.putExtra("family_code", family_code);
            startActivity(intent);
        } else {
            finish();
        }
    }


    /**
     * Used only for the own-profile case; checks connectivity before sending anything.
     */
    void loadData(boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {
                    showLoading();
                }
                // The user id is stored as a string and parsed to an int here; a non-numeric id
                // throws NumberFormatException, which the catch below logs.
                Request.create().view_members_by_id("com.melverio.samajapp",
                        Integer.parseInt(SharedConfig.getInstance(this).getUserId())).enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        // The spinner is cleared first in both callbacks, so it closes whether or
                        // not the request succeeds.
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk()) {
                                // Only the first record of the list is used; an empty or null list
                                // leaves the screen unchanged.
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    memberList = response.body().getData().get(0);
                                    setData();
                                }
                            } else {
                                // When the server answers not-ok, its message is toasted if one is
                                // present.
                                if (response.body().getMessage() != null) {
                                    showToast(response.body().getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // Offline: the main card and scroll view are hidden and the no-internet panel is shown
            // instead.
            showToast(getResources().getString(R.string.no_internet_message));
            findViewById(R.id.card_view).setVisibility(View.GONE);
            findViewById(R.id.scroll).setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills every view from memberList and then chains the family request, so it must run after
     * memberList is set.
     */
    void setData() {
        List<String> list = new ArrayList<>();
        // The main photo is always the first slide; image1 to image3 are added only when
        // non-empty, in that order. For example, with image1 and image3 set and image2 blank there
        // are three slides: photo, image1, image3.
        list.add("http://community.example/uploads/member_image/" + memberList.getPhoto());
        if (!memberList.getImage1().isEmpty()) {
            list.add("http://community.example/uploads/member_image/" + memberList.getImage1());
        }
        if (!memberList.getImage2().isEmpty()) {
            list.add("http://community.example/uploads/member_image/" + memberList.getImage2());
        }
        if (!memberList.getImage3().isEmpty()) {
            list.add("http://community.example/uploads/member_image/" + memberList.getImage3());
        }

        if (list.size() > 0) {
            // The indicator is attached after the adapter so that it sees the page count.
            vpImage.setAdapter(new AutoScrollPagerCircleAdapter(getSupportFragmentManager(), list));
            indicator.setViewPager(vpImage);

            // Slides advance every 5000 ms (5 s), and cycle mode wraps from the last slide back to
            // the first.
            vpImage.setSlideBorderMode(1);
            vpImage.startAutoScroll();
            vpImage.setInterval(5000);
            vpImage.setCycle(true);

        }

        // The name reads surname, first name, last name, with the middle name appended last only
        // when it is non-empty.
        if (!memberList.getMiddleName().isEmpty()) {
            txtName.setText(memberList.getSurname() + " " + memberList.getFirstName() + " " + memberList.getLastName() + " " + memberList.getMiddleName());
        } else {
            txtName.setText(memberList.getSurname() + " " + memberList.getFirstName() + " " + memberList.getLastName());
        }
        txtGender.setText(memberList.getGender());

        // A contact of "0" is treated as no number and shown blank.
        if (memberList.getContact().equals("0")) {
            txtContact.setText("");
        } else {
            txtContact.setText(memberList.getContact());
        }

        // A femaleContactDisplay of "1" hides the contact with INVISIBLE, which keeps its space in
        // the layout; any other value, or null, shows it.
        if (memberList.getFemaleContactDisplay() != null) {
            if (memberList.getFemaleContactDisplay().equals("1")) {
                txtContact.setVisibility(View.INVISIBLE);
            } else {
                txtContact.setVisibility(View.VISIBLE);
            }
        } else {
            txtContact.setVisibility(View.VISIBLE);
        }

        try {
            // The cast succeeds only when the TextView holds Spannable text; otherwise the
            // ClassCastException is logged and the text is left as set.
            StringUtil.stripUnderlines((Spannable) txtContact.getText());
        } catch (Exception e) {
            Log.e("e", e.getMessage());
        }
        txtEmail.setText(memberList.getEmail());
        txtRelation.setText(memberList.getRelationName());

        // "0000-00-00" counts as unknown and blanks both the date and the age; any other non-empty
        // value is formatted, and its year, month and day parts are parsed to ints for
        // AppUtils.getAge. An empty birthdate leaves both views untouched.
        if (!memberList.getBirthdate().isEmpty()) {
            if (memberList.getBirthdate().equals("0000-00-00")) {
                txtBirthDate.setText("");
                txtAge.setText("");
            } else {
                txtBirthDate.setText(AppUtils.getDateFormat(memberList.getBirthdate()));
                txtAge.setText(AppUtils.getAge(Integer.parseInt(AppUtils.getYearDateFormat(memberList.getBirthdate())), Integer.parseInt(AppUtils.getMonthDateFormat(memberList.getBirthdate())), Integer.parseInt(AppUtils.getDayDateFormat(memberList.getBirthdate()))));
            }
        }

        // The sub-name is added after a space only when it is not null.
        if (memberList.getEducationSubName() != null) {
            txtEducation.setText(memberList.getEducationName() + " " + memberList.getEducationSubName());
        } else {
            txtEducation.setText(memberList.getEducationName());
        }
        txtResidenceAddress.setText(memberList.getResidenceAddress());
        txtVillage.setText(memberList.getVillageName());
        txtMaritalStatus.setText(memberList.getMaritalStatus());
        txtoccupation.setText(memberList.getOccupationName());
        txtCompanyName.setText(memberList.getCompanyName());
        txtoccupationAddress.setText(memberList.getOccupationAddress());
        txtMosal.setText(memberList.getMosal());
        txtMaternalUncleName.setText(memberList.getMUncleName());
        txtBloodGroup.setText(memberList.getBloodGroup());

        // The same "0" rule applies to the second contact.
        if (memberList.getContact2().equals("0")) {
            txtContact2.setText("");
        } else {
            txtContact2.setText(memberList.getContact2());
        }

        txtSakh.setText(memberList.getSakhName());
        txtCountry.setText(memberList.getCountryName());
        txtPragatimandal.setText(memberList.getPragatimandalName());
        txtHeight.setText(memberList.getHeight());
        txtWeight.setText(memberList.getWeight());

        // A status of "2" shows yes and any other number shows no, so "1" gives no; an empty
        // status also gives no.
        if (!memberList.getMatrimonialStatus().isEmpty()) {
            if (Integer.parseInt(memberList.getMatrimonialStatus()) == 2) {
                txtInterestedMaterimonal.setText(getString(R.string.yes));
            } else {
                txtInterestedMaterimonal.setText(getString(R.string.no));
            }
        } else {
            txtInterestedMaterimonal.setText(getString(R.string.no));
        }

        // Blood donation interest follows the same rule: "2" means yes, and anything else or empty
        // means no.
        if (!memberList.getBloodDonateStatus().isEmpty()) {
            if (Integer.parseInt(memberList.getBloodDonateStatus()) == 2) {
                txtInterestedBlood.setText(getString(R.string.yes));
            } else {
                txtInterestedBlood.setText(getString(R.string.no));
            }
        } else {
            txtInterestedBlood.setText(getString(R.string.no));
        }
        txtDesignation.setText(memberList.getDesignation());

        // The same matrimonial test controls the income card, while the income text below is set
        // even when the card is hidden.
        if (!memberList.getMatrimonialStatus().isEmpty()) {
            if (Integer.parseInt(memberList.getMatrimonialStatus()) == 2) {
                cardAnnualIncome.setVisibility(View.VISIBLE);
            } else {
                cardAnnualIncome.setVisibility(View.GONE);
            }
        } else {
            cardAnnualIncome.setVisibility(View.GONE);
        }
        txtAnnualIncome.setText(memberList.getAnnualIncome());
        txtAboutMe.setText(memberList.getAboutMe());

        // The family code arrives as a string and is parsed to an int; the list starts at page 0.
        loadDataFamilyMember(true, 0, Integer.parseInt(memberList.getFamilyCode()));
    }

    /**
     * The family_code parameter shadows the field of the same name, so both the request and the
     * adapter get the code parsed from memberList rather than the intent extra.
     */
    void loadDataFamilyMember(boolean isLoading, int page, int family_code) {
        if (NetworkUtils.isNetworkConnected(MemberDetailActivity.this)) {
            try {
                if (isLoading) {
                    showLoading();
                }
                // The family is requested one page at a time, and setData asks only for page 0.
                Request.create().view_members_by_family_code("com.melverio.samajapp", family_code, page).enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            // Show the other members of the family, leaving out the one on screen
                                            List<MemberList> newList = new ArrayList<>();
                                            // Removes the member already on screen by comparing
                                            // family member ids with equals; a family of four
                                            // returned by the server gives three cards.
                                            for (int i = 0; i < response.body().getData().size(); i++) {
                                                if (!response.body().getData().get(i).getFamilyMemberId().equals(memberList.getFamilyMemberId())) {
                                                    newList.add(response.body().getData().get(i));
                                                }
                                            }
                                            // The card and list are shown only when at least one
                                            // other member remains; otherwise both are hidden.
                                            if (newList.size() > 0) {
                                                findViewById(R.id.cardMember).setVisibility(View.VISIBLE);
                                                recyclerview.setVisibility(View.VISIBLE);
                                                recyclerview.setAdapter(new FamilyMemberHorizontalAdapter(newList, MemberDetailActivity.this, isFamilyMember, isFromHead, family_code));
                                            } else {
                                                recyclerview.setVisibility(View.GONE);
                                                findViewById(R.id.cardMember).setVisibility(View.GONE);
                                            }
                                        } else {
                                            recyclerview.setVisibility(View.GONE);
                                            findViewById(R.id.cardMember).setVisibility(View.GONE);
                                        }
                                    } else {
                                        recyclerview.setVisibility(View.GONE);
                                        findViewById(R.id.cardMember).setVisibility(View.GONE);
                                    }
                                } else {
                                    // A not-ok answer hides the section and toasts the server
                                    // message when there is one.
                                    recyclerview.setVisibility(View.GONE);
                                    findViewById(R.id.cardMember).setVisibility(View.GONE);
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                // A null body hides only the list and leaves the card as it is; an
                                // unsuccessful HTTP status changes nothing.
                                recyclerview.setVisibility(View.GONE);
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                        if (isLoading) {
                            hideLoading();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // Offline: the list is hidden and the no-internet panel shown, while the main card and
            // scroll view stay visible, unlike in loadData.
            showToast(getResources().getString(R.string.no_internet_message));
            recyclerview.setVisibility(View.GONE);
            findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
        }
    }
}
