/*
 * Collects a new member's registration details and sends them to the server. On creation it binds
 * the form views and starts three independent asynchronous loads that fill the village, sakh and
 * country lists. Each picker row opens its dialog only once its list is non-empty, and picking an
 * item stores the item's id (plus the country code) in fields that start as -1 or "". On submit,
 * validation() checks the text fields and then the sakh and village ids before
 * Request.member_register posts everything. A success reply opens SuccessActivity, and a not-ok
 * reply shows the server's message.
 */
package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.CountryDialog;
import com.melverio.samajapp.dialog.SakhDialog;
import com.melverio.samajapp.models.Country;
import com.melverio.samajapp.models.ResponseBaseModel;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.Sakh;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in plain fields that the picker dialogs and radio listeners write and the
 * submit handler reads; an id of -1 means nothing has been picked yet.
 */
public class RegistrationActivity extends BaseActivity {
    private static final String TAG = "RegistrationActivity";
    Button btnSubmit;
    TextInputEditText edtSurname, edtFirstName, edtMiddleName, edtLastName, edtContact, edtEmail, edtAddress;
    RadioButton optMale, optFemale;
    TextView txtCity, txtSakh, txtCountry;
    LinearLayout llCity,llSakh;
    ProgressBar progress;
    CityDialog cityDialog;
    SakhDialog sakhDialog;
    CountryDialog countryDialog;

    /**
     * Stays -1 until a village is picked in CityDialog; validation() refuses to submit while it is
     * -1.
     */
    int villageId = -1;
    List<VillageList> villageLists = new ArrayList<>();
    /**
     * Sent as-is on submit; the radio listeners overwrite it, so if neither radio button is ever
     * checked the request carries "male".
     */
    String gender = "male";
    List<Sakh> sakhLists = new ArrayList<>();
    /**
     * Same -1 convention as villageId, set from SakhDialog and checked by validation().
     */
    int sakhId = -1;
    List<Country> countryList = new ArrayList<>();
    /**
     * Set from CountryDialog; validation() does not check it, so with no country picked the
     * request carries the string "-1".
     */
    int countryId = -1;
    /**
     * Filled together with countryId when a country is picked, otherwise sent as an empty string.
     */
    String countryCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything in onCreate runs inside one try, so any exception is logged under TAG and the
        // remaining listeners and loads after the failing step are not set up.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_registration);
            btnSubmit = findViewById(R.id.btnSubmit);
            progress = findViewById(R.id.progress);
            edtSurname = findViewById(R.id.edtSurname);
            edtFirstName = findViewById(R.id.edtFirstName);
            edtMiddleName = findViewById(R.id.edtMiddleName);
            edtLastName = findViewById(R.id.edtLastName);
            edtContact = findViewById(R.id.edtContact);
            edtEmail = findViewById(R.id.edtEmail);
            edtAddress = findViewById(R.id.edtAddress);
            optMale = findViewById(R.id.optMale);
            optFemale = findViewById(R.id.optFemale);
            llCity = findViewById(R.id.llCity);
            txtCity = findViewById(R.id.txtCity);
            // Kept local because it is only needed to attach its click listener below; the same
            // holds for llCountry.
            TextView txtAlreadyAccount = findViewById(R.id.txtAlreadyAccount);
            txtSakh = findViewById(R.id.txtSakh);
            llSakh = findViewById(R.id.llSakh);
            txtCountry = findViewById(R.id.txtCountry);
            LinearLayout llCountry = findViewById(R.id.llCountry);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Validation runs before the connectivity check, so an incomplete form never
                    // reaches the network test or shows the no-internet toast.
                    if (validation()){
                        if (NetworkUtils.isNetworkConnected(RegistrationActivity.this)){
                            try {
                                // The loading indicator is shown before the call is queued, and
                                // both callbacks hide it again.
                                showLoading();
                                // All values are read at click time; the int ids go through
                                // String.valueOf, so for example a picked village id of 12 is sent
                                // as "12".
                                Request.create().member_register("com.melverio.samajapp", edtSurname.getText().toString(), edtFirstName.getText().toString(), edtMiddleName.getText().toString(),
                                        edtLastName.getText().toString(), edtContact.getText().toString(), edtEmail.getText().toString(),
                                        gender, edtAddress.getText().toString(), String.valueOf(villageId), String.valueOf(sakhId)
                                        , String.valueOf(countryId),countryCode
                                ).enqueue(new Callback<ResponseBaseModel>() {
                                    @Override
                                    public void onResponse(Call<ResponseBaseModel> call, Response<ResponseBaseModel> response) {
                                        hideLoading();
                                        // Only a successful HTTP status with a non-null body is
                                        // handled further; any other response just hides the
                                        // loading indicator and shows nothing.
                                        if (response.isSuccessful()){
                                            if (response.body() != null){
                                                if (response.body().getOk()){
                                                    // The success screen is started without finishing
                                                    // this activity, so it stays on the back stack.
                                                    startActivity(new Intent(RegistrationActivity.this,
                                                            SuccessActivity.class).putExtra("message", getResources().getString(R.string.sucessfully_registered)));
                                                }else {
                                                    // A not-ok reply shows a toast only when the server
                                                    // supplied a message.
                                                    if (response.body().getMessage() != null)
                                                        showToast(response.body().getMessage());
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBaseModel> call, Throwable t) {
                                        hideLoading();
                                        // Network or conversion failures surface the Throwable's
                                        // own message as a toast.
                                        showToast(t.getMessage());
                                    }
                                });
                            }catch (Exception e){
                                Log.e("Error",e.getMessage());
                            }
                        }else { showToast(getResources().getString(R.string.no_internet_message));}
                    }
                }
            });

            // Each gender listener reacts only to becoming checked, so the uncheck event fired on
            // the other button cannot overwrite the value just set.
            optMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        gender = "male";
                    }
                }
            });
            optFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        gender = "female";
                    }
                }
            });

            llCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before the village list has loaded, or after it came back empty, does
                    // nothing.
                    if (villageLists.size()>0){
                        CityDialog.OnDialogItemClickListener onDialogItemClickListener = new CityDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(VillageList villageList) {
                                txtCity.setText(villageList.getVillageName());
                                // The village id arrives as a string and is parsed to an int, e.g.
                                // "12" becomes 12, which then passes the -1 check in validation().
                                villageId = Integer.parseInt(villageList.getVillageId());
                                // cityDialog is assigned just below, before show(), so the field
                                // is already set by the time any item can be clicked.
                                cityDialog.dismiss();
                            }
                        };

                        // A new dialog is built on every tap from the current villageLists, so a
                        // list that loaded later is picked up without extra work.
                        cityDialog = new CityDialog(RegistrationActivity.this,villageLists,onDialogItemClickListener);
                        cityDialog.show();
                    }
                }
            });

            llSakh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard as the city row: the sakh picker opens only once sakhLists has
                    // items.
                    if (sakhLists.size() > 0){
                        SakhDialog.OnDialogItemClickListener onDialogItemClickListener = new SakhDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(Sakh sakh) {
                                txtSakh.setText(sakh.getSakhName());
                                // Parsed the same way as the village id; the resulting value
                                // replaces the -1 that blocks validation().
                                sakhId = Integer.parseInt(sakh.getSakhId());
                                sakhDialog.dismiss();
                            }
                        };

                        sakhDialog = new SakhDialog(RegistrationActivity.this,sakhLists,onDialogItemClickListener);
                        sakhDialog.show();
                    }
                }
            });

            llCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The country picker follows the same pattern and stays inert until
                    // countryList has items.
                    if (countryList.size() > 0){
                        CountryDialog.OnDialogItemClickListener onDialogItemClickListener = new CountryDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(Country country) {
                                txtCountry.setText(country.getCountryName());
                                countryId = Integer.parseInt(country.getCountryId());
                                // The code is stored alongside the id so that both go out together
                                // in the registration request.
                                countryCode = country.getCountryCode();
                                countryDialog.dismiss();
                            }
                        };

                        countryDialog = new CountryDialog(RegistrationActivity.this,countryList,onDialogItemClickListener);
                        countryDialog.show();
                    }
                }
            });

            txtAlreadyAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens login and clears the shared config, then finishAffinity() closes this
                    // activity and the ones below it in the task, so back does not return here.
                    startAct(LoginActivity.class);
                    SharedConfig.getInstance(RegistrationActivity.this).clear();
                    finishAffinity();
                }
            });
            // The three loads run in parallel, each showing and hiding the loading indicator
            // itself; the page index 0 is accepted but not used by loadDataCity.
            loadDataCity(true,0);
            loadSakh(true);
            loadCountry(true);
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
    }

    /**
     * Fetches every village and replaces villageLists. visibleProgress decides whether this call
     * toggles the loading indicator, and currentPageIndex is not read.
     */
    void loadDataCity(boolean visibleProgress, int currentPageIndex) {
        if (NetworkUtils.isNetworkConnected(RegistrationActivity.this)) {
            try {
                if (visibleProgress) {
                    showLoading();
                }
                // The call is queued asynchronously, and Retrofit on Android delivers the
                // callbacks on the main thread, which lets them touch views and fields directly.
                Request.create().view_village_all("com.melverio.samajapp")
                        .enqueue(new Callback<ResponseListBaseModel<VillageList>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<VillageList>> call, Response<ResponseListBaseModel<VillageList>> response) {
                                if (visibleProgress) {
                                    hideLoading();
                                }
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().isOk()) {
                                            if (response.body().getData() != null) {
                                                // An empty list, a null data field, a not-ok reply
                                                // and a null body each leave villageLists as a fresh
                                                // empty list, so the city picker stays closed rather
                                                // than failing.
                                                if (response.body().getData().size() > 0) {
                                                    villageLists = response.body().getData();
                                                } else {
                                                    villageLists = new ArrayList<>();
                                                }
                                            }else {
                                                villageLists = new ArrayList<>();
                                            }
                                        } else {
                                            villageLists = new ArrayList<>();
                                            // A not-ok reply also shows the server's message when
                                            // one is present.
                                            if (response.body().getMessage() != null)
                                                showToast(response.body().getMessage());

                                        }
                                    }else {
                                        villageLists = new ArrayList<>();
                                    }
                                }
                            }

                            // A failed call only hides the indicator, so villageLists keeps
                            // whatever it held before, which is empty on first load.
                            @Override
                            public void onFailure(Call<ResponseListBaseModel<VillageList>> call, Throwable t) {
                                if (visibleProgress) {
                                    hideLoading();
                                }

                            }
                        });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            // When offline, the no-internet toast is shown and the list is reset to empty without
            // attempting a request.
            showToast(getResources().getString(R.string.no_internet_message));
            villageLists = new ArrayList<>();
        }
    }

    /**
     * Loads the sakh list with the same flow as loadDataCity: it toggles the indicator when
     * visibleProgress is true, replaces sakhLists on an ok reply with data, and falls back to an
     * empty list otherwise.
     */
    void loadSakh(boolean visibleProgress) {
        if (NetworkUtils.isNetworkConnected(RegistrationActivity.this)) {
            try {
                if (visibleProgress) {
                    showLoading();
                }
                Request.create().view_sakh("com.melverio.samajapp")
                        .enqueue(new Callback<ResponseListBaseModel<Sakh>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<Sakh>> call, Response<ResponseListBaseModel<Sakh>> response) {
                                if (visibleProgress) {
                                    hideLoading();
                                }
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().isOk()) {
                                            if (response.body().getData() != null) {
                                                // As with villages, only a non-empty ok reply stores
                                                // server data; every other handled case yields an
                                                // empty list.
                                                if (response.body().getData().size() > 0) {
                                                    sakhLists = response.body().getData();
                                                } else {
                                                    sakhLists = new ArrayList<>();
                                                }
                                            }else {
                                                sakhLists = new ArrayList<>();
                                            }
                                        } else {
                                            sakhLists = new ArrayList<>();
                                            if (response.body().getMessage() != null)
                                                showToast(response.body().getMessage());

                                        }
                                    }else {
                                        sakhLists = new ArrayList<>();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<Sakh>> call, Throwable t) {
                                // On failure sakhLists is left unchanged.
                                if (visibleProgress) {
                                    hideLoading();
                                }

                            }
                        });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
            sakhLists = new ArrayList<>();
        }
    }

    /**
     * Loads the country list with the same flow and fallbacks as loadSakh, writing to countryList.
     */
    void loadCountry(boolean visibleProgress) {
        if (NetworkUtils.isNetworkConnected(RegistrationActivity.this)) {
            try {
                if (visibleProgress) {
                    showLoading();
                }
                Request.create().view_country("com.melverio.samajapp")
                        .enqueue(new Callback<ResponseListBaseModel<Country>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<Country>> call, Response<ResponseListBaseModel<Country>> response) {
                                if (visibleProgress) {
                                    hideLoading();
                                }
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        if (response.body().isOk()) {
                                            if (response.body().getData() != null) {
                                                if (response.body().getData().size() > 0) {
                                                    // The stored list feeds CountryDialog the next time
                                                    // the country row is tapped.
                                                    countryList = response.body().getData();
                                                } else {
                                                    countryList = new ArrayList<>();
                                                }
                                            }else {
                                                countryList = new ArrayList<>();
                                            }
                                        } else {
                                            countryList = new ArrayList<>();
                                            if (response.body().getMessage() != null)
                                                showToast(response.body().getMessage());
                                        }
                                    }else {
                                        countryList = new ArrayList<>();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<Country>> call, Throwable t) {
                                if (visibleProgress) {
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
     * Checks the fields in a fixed order and returns false at the first problem. Text fields get
     * an inline error and focus, while missing picks only get a toast. For example, with surname
     * filled but first name blank, only the first-name error appears.
     */
    private boolean validation() {
        if (edtSurname.getText().toString().isEmpty()){
            edtSurname.setError(getResources().getString(R.string.msg_surname));
            edtSurname.requestFocus();
            return false;
        }

        if (edtFirstName.getText().toString().isEmpty()){
            edtFirstName.setError(getResources().getString(R.string.msg_your_name));
            edtFirstName.requestFocus();
            return false;
        }

        if (edtMiddleName.getText().toString().isEmpty()){
            edtMiddleName.setError(getResources().getString(R.string.msg_father_name));
            edtMiddleName.requestFocus();
            return false;
        }

        if (edtLastName.getText().toString().isEmpty()){
            edtLastName.setError(getResources().getString(R.string.msg_grand_father_name));
            edtLastName.requestFocus();
            return false;
        }
        if (edtContact.getText().toString().isEmpty()){
            edtContact.setError(getResources().getString(R.string.msg_mobile));
            edtContact.requestFocus();
            return false;
        }

        if (edtAddress.getText().toString().isEmpty()){
            edtAddress.setError(getResources().getString(R.string.msg_address));
            edtAddress.requestFocus();
            return false;
        }

        // Sakh is checked before village, so when both are missing only the sakh toast is shown;
        // country is never checked.
        if (sakhId == -1){
            showToast(getString(R.string.select_sakh));
            return false;
        }

        if (villageId == -1){
            showToast(getString(R.string.select_city));
            return false;
        }

        // Email is optional: it is checked with AppUtils.isValidEmail only when something was
        // typed, and an empty field passes.
        if (!edtEmail.getText().toString().isEmpty()) {
            if (!AppUtils.isValidEmail(edtEmail.getText().toString())) {
                edtEmail.setError(getResources().getString(R.string.msg_email_valid));
                edtEmail.requestFocus();
                return false;
            }
        }
        return true;
    }
}
