/*
 * Collects people-search criteria on a form and hands them to SearchListAcitivity as intent
 * extras. onCreate binds the views and registers click listeners that open picker dialogs over
 * lists held in fields. It then fires five network loads that fill those lists asynchronously. A
 * picker opens only when its list is non-empty, so a tap does nothing until the matching response
 * has stored data. Picking an education type clears the sub type and starts a sub type load keyed
 * on educationTypeId. The filter button reads every field at tap time, and any criterion left
 * unset goes out as its default: "" for strings and -1 for ids.
 */
package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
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
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for the toolbar, the loading indicator and toasts, which every loader
 * below uses.
 */
public class SearchFormActivity extends BaseActivity {
    private static final String TAG = "SearchFormActivity";
    //radioButton
    RadioButton optFemale, optMale;
    /**
     * Stays "" if neither radio button is ever checked; the listeners write it only when a button
     * becomes checked, so it holds the last option checked.
     */
    String gender = "";

    //Village
    TextView txtVillage;
    /**
     * Each loader reassigns its list rather than mutating it, so a dialog built on a tap gets
     * whatever list is current at that moment; this one stays empty until loadDataCity receives
     * non-empty data.
     */
    List<VillageList> villageLists = new ArrayList<>();
    /**
     * Assigned just before show(), so the item listener, which runs only after the user picks, can
     * dismiss the dialog through this field.
     */
    CityDialog cityDialog;
    /**
     * -1 means no village was chosen, and that is what the list screen receives under
     * village_filter_Id if the user never picks one.
     */
    int villageId = -1;

    //MaritalStatus
    TextView txtMaritalStatus;
    List<MaritalList> maritalStatusList = new ArrayList<>();
    MaritalStatusDialog maritalStatusDialog;
    /**
     * Holds the chosen status's display name, not an id; this name becomes the marital_status
     * extra, or "" when nothing was picked.
     */
    String maritalStatus = "";

    //BloodGroup
    TextView txtBloodGroup;
    /**
     * The blood group filter is sent by name; bloodgroupId is filled from the same pick, but the
     * extras carry only this string.
     */
    String bloodGroup = "";
    List<BloodGroup> bloodGroupList = new ArrayList<>();
    BloodGroupDialog bloodGroupDialog;
    /**
     * Defaults to 0, unlike the -1 that the other id fields use.
     */
    int bloodgroupId = 0;

    //EductionType
    TextView txtEductionType;
    List<EducationType> educationTypes = new ArrayList<>();
    /**
     * The sub type request reads this field as its parameter, so it must be set before
     * loadEducationSubType runs; -1 means no type was chosen.
     */
    int educationTypeId = -1;
    EducationTypeDialog educationTypeDialog;
    /**
     * Null until a type is picked; after that it holds the chosen type's name alongside
     * educationTypeId.
     */
    String eduction;

    //EductionSubType
    TextView txtEductionSubType;
    List<EducationSubType> educationSubTypes = new ArrayList<>();
    /**
     * -1 when no sub type is chosen; it is sent as the educationSubTypeId extra.
     */
    int educationSubTypeId = -1;
    EducationSubTypeDialog educationSubTypeDialog;

    //Age
    AgeFromDialog ageFromDialog;
    AgeToDialog ageToDialog;
    TextView txtAgeFrom;
    TextView txtAgeTo;
    /**
     * Filled in onCreate with the strings "1" through "100"; the dialog shows text, and the chosen
     * text is sent as-is in the ageFrom extra.
     */
    List<String> ageFromList = new ArrayList<>();
    String ageFrom = "";
    /**
     * Filled with "1" through "111"; the two ages are picked independently and both go out as
     * strings, "" when unpicked.
     */
    List<String> ageToList = new ArrayList<>();
    String ageTo = "";

    //Country
    TextView txtCountry;
    List<Country> countryList = new ArrayList<>();
    /**
     * -1 until a country is picked.
     */
    int countryId = -1;
    CountryDialog countryDialog;


    //Button
    Button btn_cancel;
    Button btn_filter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If any step of the setup throws, the exception is logged under TAG. Listeners registered
        // before the failure stay active, but later listeners and the loads at the end never run.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search_form);

            initToolbar();
            setToolbarTitle(getString(R.string.search));
            enableBackButton();

            // These locals are captured by the filter listener and read when the button is tapped,
            // so the text current at that moment is sent.
            TextInputEditText edtName = findViewById(R.id.edtName);
            TextInputEditText edtContact = findViewById(R.id.edtContact);
            TextInputEditText edtAddress = findViewById(R.id.edtAddress);

            //Village
            LinearLayout llVillage = findViewById(R.id.llVillage);
            txtVillage = findViewById(R.id.txtVillage);

            //Age
            LinearLayout llAgeFrom = findViewById(R.id.llAgeFrom);
            txtAgeFrom = findViewById(R.id.txtAgeFrom);
            LinearLayout llAgeTo = findViewById(R.id.llAgeTo);
            txtAgeTo = findViewById(R.id.txtAgeTo);

            //MaritalStatus
            LinearLayout llMaritalStatus = findViewById(R.id.llMaritalStatus);
            txtMaritalStatus = findViewById(R.id.txtMaritalStatus);

            //BloodGroud
            LinearLayout llBloodGroup = findViewById(R.id.llBloodGroup);
            txtBloodGroup = findViewById(R.id.txtBloodGroup);

            //EductionType
            LinearLayout llEductionType = findViewById(R.id.llEductionType);
            txtEductionType = findViewById(R.id.txtEductionType);

            //Gender radioButton Male and Female
            optFemale = findViewById(R.id.optFemale);
            optMale = findViewById(R.id.optMale);

            //Button
            btn_filter = findViewById(R.id.btn_filter);
            btn_cancel = findViewById(R.id.btn_cancel);

            //Edution SubType
            txtEductionSubType = findViewById(R.id.txtEductionSubType);
            LinearLayout llEductionSubType = findViewById(R.id.llEductionSubType);

            //Country
            txtCountry = findViewById(R.id.txtCountry);
            LinearLayout llCountry = findViewById(R.id.llCountry);


            //RadioButton Male and FeMale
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

            //Ageinterval
            ageFromList = new ArrayList<>();
            // Produces 100 entries, for example "1", "2" … "100". The list is never empty, so the
            // size check in the click listener always passes.
            for (int i = 1; i <= 100; i++) {
                ageFromList.add(i + "");
            }
            llAgeFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ageFromList.size() > 0) {
                        // The listener refers to the ageFromDialog field, which is assigned on the
                        // line after it and is set before the user can pick an item.
                        AgeFromDialog.OnDialogItemClickListener listener = new AgeFromDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(String ageFromData) {
                                txtAgeFrom.setText(ageFromData);
                                ageFrom = ageFromData;
                                ageFromDialog.dismiss();
                            }
                        };
                        // Each tap builds a fresh dialog over the current list, replacing the
                        // reference held in the field.
                        ageFromDialog = new AgeFromDialog(SearchFormActivity.this, ageFromList, listener);
                        ageFromDialog.show();
                    }
                }
            });

            ageToList = new ArrayList<>();
            // Produces 111 entries, "1" through "111".
            for (int j = 1; j <= 111; j++) {
                ageToList.add(j + "");
            }
            llAgeTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ageToList.size() > 0) {
                        AgeToDialog.OnDialogItemClickListener listener = new AgeToDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(String ageToData) {
                                txtAgeTo.setText(ageToData);
                                ageTo = ageToData;
                                ageToDialog.dismiss();
                            }
                        };
                        ageToDialog = new AgeToDialog(SearchFormActivity.this, ageToList, listener);
                        ageToDialog.show();
                    }
                }
            });

            //Village
            llVillage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This guard means a tap does nothing, and shows no message, until
                    // loadDataCity has stored a non-empty list, or after a load has cleared the
                    // list on error or offline.
                    if (villageLists.size() > 0) {
                        CityDialog.OnDialogItemClickListener listener = new CityDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(VillageList data) {
                                txtVillage.setText(data.getVillageName());
                                // Village ids arrive as strings and are parsed into the int sent
                                // as village_filter_Id; for example, "12" becomes 12.
                                villageId = Integer.parseInt(data.getVillageId());
                                cityDialog.dismiss();
                            }
                        };
                        cityDialog = new CityDialog(SearchFormActivity.this, villageLists, listener);
                        cityDialog.show();
                    }
                }
            });

            //MaritalStatus
            llMaritalStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (maritalStatusList.size() > 0) {
                        MaritalStatusDialog.OnDialogItemClickListener listener = new MaritalStatusDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(MaritalList data) {
                                txtMaritalStatus.setText(data.getMaritalName());
                                // The name is stored rather than an id, because the name itself is
                                // the filter value.
                                maritalStatus = data.getMaritalName();
                                maritalStatusDialog.dismiss();
                            }
                        };
                        maritalStatusDialog = new MaritalStatusDialog(SearchFormActivity.this, maritalStatusList, listener);
                        maritalStatusDialog.show();
                    }
                }
            });

            //BloodGroup
            llBloodGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bloodGroupList.size() > 0) {
                        BloodGroupDialog.OnDialogItemClickListener listener = new BloodGroupDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(BloodGroup data) {
                                txtBloodGroup.setText(data.getGroupName());
                                // Both the parsed id and the name are kept; only bloodGroup, the
                                // name, is put in the intent.
                                bloodgroupId = Integer.parseInt(data.getGroupId());
                                bloodGroup = data.getGroupName();
                                bloodGroupDialog.dismiss();
                            }
                        };
                        bloodGroupDialog = new BloodGroupDialog(SearchFormActivity.this, bloodGroupList, listener);
                        bloodGroupDialog.show();
                    }
                }
            });

            //Education Type
            llEductionType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (educationTypes.size() > 0) {
                        EducationTypeDialog.OnDialogItemClickListener listener = new EducationTypeDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(EducationType type) {
                                txtEductionType.setText(type.getEducationName());
                                // This must be assigned before loadEducationSubType runs below,
                                // because that request sends educationTypeId.
                                educationTypeId = Integer.parseInt(type.getEducationId());
                                eduction = type.getEducationName();
                                // The picker is closed before the sub type is reset and reloaded.
                                // Until the new response arrives, educationSubTypes still holds
                                // the list loaded for the previous type.
                                educationTypeDialog.dismiss();
                                // A sub type picked under the previous type no longer applies.
                                educationSubTypeId = -1;
                                txtEductionSubType.setText("");
                                // sub types depend on the selected education type
                                loadEducationSubType(true);
                            }
                        };
                        educationTypeDialog = new EducationTypeDialog(SearchFormActivity.this, educationTypes, listener);
                        educationTypeDialog.show();
                    }
                }
            });

            //Education  SubType
            llEductionSubType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sub type list is loaded only after an education type is picked, so this
                    // picker stays shut until a type has been chosen and its sub types have
                    // arrived.
                    if (educationSubTypes.size() > 0) {
                        EducationSubTypeDialog.OnDialogItemClickListener listener = new EducationSubTypeDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(EducationSubType data) {
                                txtEductionSubType.setText(data.getEducationSubName());
                                // The parsed id is sent as educationSubTypeId; the sub type name
                                // appears only in the view.
                                educationSubTypeId = Integer.parseInt(data.getEducationSubId());
                                educationSubTypeDialog.dismiss();
                            }
                        };
                        educationSubTypeDialog = new EducationSubTypeDialog(SearchFormActivity.this, educationSubTypes, listener);
                        educationSubTypeDialog.show();
                    }
                }
            });

            //Country
            llCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countryList.size() > 0) {
                        CountryDialog.OnDialogItemClickListener listener = new CountryDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(Country data) {
                                txtCountry.setText(data.getCountryName());
                                // The country id string is parsed into the int sent as countryId.
                                countryId = Integer.parseInt(data.getCountryId());
                                countryDialog.dismiss();
                            }
                        };
                        countryDialog = new CountryDialog(SearchFormActivity.this, countryList, listener);
                        countryDialog.show();
                    }
                }
            });

            //Button Cancel
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel goes through the same onBackPressed as the device back key and the
                    // toolbar home arrow.
                    onBackPressed();
                }
            });


            //Button Filter
            btn_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every criterion is sent, picked or not; unset ones carry their defaults (""
                    // or -1). This activity is not finished here, so returning from the results
                    // shows the same selections.
                    Intent i = new Intent(SearchFormActivity.this, SearchListAcitivity.class);
                    i.putExtra("name",edtName.getText().toString());
                    i.putExtra("contact",edtContact.getText().toString());
                    i.putExtra("address",edtAddress.getText().toString());
                    i.putExtra("gender", gender);
                    i.putExtra("village_filter_Id", villageId);
                    i.putExtra("educationId", educationTypeId);
                    i.putExtra("ageFrom", ageFrom);
                    i.putExtra("ageTo", ageTo);
                    i.putExtra("marital_status", maritalStatus);
                    i.putExtra("bloodGroup", bloodGroup);
                    i.putExtra("educationSubTypeId", educationSubTypeId);
                    i.putExtra("countryId", countryId);
                    startActivity(i);
                }
            });

            // The five requests are enqueued together and can complete in any order. Each callback
            // writes only its own list, so the order does not matter. Sub types are not loaded
            // here because their request needs a chosen educationTypeId.
            loadEducationType(true);
            loadBloodGroud(true);
            loadDataCity(true, 0);
            loadMaritalStatus(true);
            loadCountry(true);
        } catch (Exception e) {

            Log.e(TAG, e.getMessage());
        }

    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // android.R.id.home is the toolbar's up arrow turned on by enableBackButton; it is routed
        // to the same back handling as the device key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity closes after the default back handling; the cancel button and the toolbar
        // arrow both end up here.
        finish();
    }

    void loadEducationType(final boolean isLoading) {
        // Without a connection no request is made: the else branch shows a toast and empties the
        // list.
        if (NetworkUtils.isNetworkConnected(SearchFormActivity.this)) {
            try {


                if (isLoading) {
                    // The indicator is shown before enqueue and hidden in both onResponse and
                    // onFailure, so every request that is sent closes it once.
                    showLoading();
                }
                Request.create().view_education_type("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<EducationType>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<EducationType>> call, Response<ResponseListBaseModel<EducationType>> response) {
                        if (isLoading) {
                            hideLoading();
                        }

                        // Outcomes: a non-2xx response leaves educationTypes unchanged. A 2xx
                        // response with a null body, ok false, or null or empty data sets an empty
                        // list. Only non-empty data replaces the list. When ok is false, a server
                        // message, if present, is shown as a toast.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            // The list object from the response body is stored
                                            // directly and becomes the list behind the next dialog
                                            // opened.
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
            // Clearing the list keeps the education type picker shut while offline.
            showToast(getResources().getString(R.string.no_internet_message));
            educationTypes = new ArrayList<>();
        }
    }

    void loadEducationSubType(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(SearchFormActivity.this)) {
            try {


                if (isLoading) {
                    showLoading();
                }
                // Sub types are requested for the currently selected educationTypeId; in this file
                // the only caller is the type picker, so the id is a picked one.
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
                // No callback will run if the request was never enqueued, so the indicator shown
                // above is hidden here.
                if (isLoading) {
                    hideLoading();
                }
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            // Clearing here, while offline, stops the picker from offering sub types loaded for an
            // earlier education type.
            educationSubTypes = new ArrayList<>();
        }
    }

    void loadBloodGroud(final boolean isLoading) {
        // this and SearchFormActivity.this name the same activity here, because the code is not
        // inside an anonymous class.
        if (NetworkUtils.isNetworkConnected(this)) {
            try {


                if (isLoading) {
                    showLoading();
                }
                // Follows the same response handling as loadEducationType, but fills
                // bloodGroupList, which backs the blood group picker.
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

    void loadDataCity(final boolean isLoading, final int first) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {


                if (isLoading) {
                    showLoading();
                }
                // Fetches the full village list in one request; the result backs the village
                // picker and its parsed ids.
                Request.create().view_village_all("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageList>> call, Response<ResponseListBaseModel<VillageList>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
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
            villageLists = new ArrayList<>();
        }
    }

    void loadMaritalStatus(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {


                if (isLoading) {
                    showLoading();
                }
                // Same pattern again; the statuses stored here supply the names sent as
                // marital_status.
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
                                            maritalStatusList = response.body().getData();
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

    void loadCountry(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {


                if (isLoading) {
                    showLoading();
                }
                // Same pattern; countryList backs the country picker, whose parsed id becomes the
                // countryId extra.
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
                                            // Only a non-empty data list replaces countryList;
                                            // every other successful outcome leaves it empty.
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
}
