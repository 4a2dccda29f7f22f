/*
 * Logs a member in by mobile number. The login button becomes enabled once nine or more characters
 * are typed. A tap, accepted at most once per three seconds, checks the field and connectivity,
 * then sends the number to member_login. An ok response with data stores the member's profile in
 * SharedConfig, opens OTPActivity with the OTP, country code, member id and a has-photo flag, and
 * finishes this screen. onCreate also calls loadCountry to fill countryList, and the country row
 * opens a CountryCodeDialog only once that list has entries; picking one sets the shown code and
 * countryId.
 */
package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.dialog.CountryCodeDialog;
import com.melverio.samajapp.models.Country;
import com.melverio.samajapp.models.Login;
import com.melverio.samajapp.models.ResponseBaseModel;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    EditText etLoginContactNo;
    Button btnLogin;
    ProgressBar progress;
    /**
     * Uptime in milliseconds of the last accepted login tap; it starts at 0.
     */
    private long mLastClickTime = 0;

    /**
     * Empty until loadCountry gets a non-empty list; each outcome assigns a new list instead of
     * changing the old one.
     */
    List<Country> countryList = new ArrayList<>();
    CountryCodeDialog countryDialog;
    TextView txtCountry;
    /**
     * Stays -1 until a country is picked in the dialog.
     */
    int countryId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);

            etLoginContactNo = findViewById(R.id.et_login_contact_no);
            btnLogin = findViewById(R.id.btn_login);
            progress = findViewById(R.id.progress);

            TextView txtNotMember = findViewById(R.id.txtNotMember);
            txtCountry = findViewById(R.id.txtCountry);
            LinearLayout llCountry = findViewById(R.id.llCountry);

            etLoginContactNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The button state follows the text length: 8 characters leaves it disabled
                    // with the disabled background, and 9 or more enables it.
                    if (editable.length() >= 9) {
                        btnLogin.setEnabled(true);
                        btnLogin.setClickable(true);
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.continue_rouded));
                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setClickable(false);
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.disable_button));
                    }
                }
            });

            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated taps within three seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    // The timestamp is stored before validation, so even a tap that fails
                    // validation starts the three-second window. A tap at 10,000 ms blocks one at
                    // 12,000 ms and allows one at 13,000 ms.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // validation only rejects an empty field; the nine-character minimum is
                    // enforced by the button state set in the text watcher.
                    if (validation()) {
                        try {
                            if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
                                // The progress bar stays visible until onResponse or onFailure
                                // hides it.
                                progress.setVisibility(View.VISIBLE);
                                // The raw text of the field is sent as the contact number, with no
                                // trimming or country code added.
                                Request.create().member_login("com.melverio.samajapp", etLoginContactNo.getText().toString()).enqueue(new Callback<ResponseBaseModel<Login>>() {
                                    @Override
                                    public void onResponse(Call<ResponseBaseModel<Login>> call, Response<ResponseBaseModel<Login>> response) {
                                        if (response.isSuccessful()) {
                                            if (response.body() != null) {
                                                if (response.body().getOk()) {
                                                    if (response.body().getData() != null) {
                                                        Login member = response.body().getData();

                                                        // Each setter fetches the SharedConfig instance
                                                        // again, storing the profile that later screens
                                                        // read.
                                                        SharedConfig.getInstance(LoginActivity.this).setfamily_code(member.getFamily_code());
                                                        SharedConfig.getInstance(LoginActivity.this).setCountry_code(member.getCountry_code());
                                                        SharedConfig.getInstance(LoginActivity.this).setmember_type(member.getMember_type());
                                                        // The number stored is the one typed here, not a
                                                        // value returned by the server.
                                                        SharedConfig.getInstance(LoginActivity.this).setUserContact(etLoginContactNo.getText().toString());
                                                        SharedConfig.getInstance(LoginActivity.this).setName(member.getFirst_name());
                                                        SharedConfig.getInstance(LoginActivity.this).setUserImage(member.getPhoto());

                                                        SharedConfig.getInstance(LoginActivity.this).setResidence_address(member.getResidence_address());
                                                        SharedConfig.getInstance(LoginActivity.this).setVillage_id(member.getVillage_id());
                                                        SharedConfig.getInstance(LoginActivity.this).setVillage(member.getVillage_name());
                                                        SharedConfig.getInstance(LoginActivity.this).setSakh_id(member.getSakh_id());
                                                        SharedConfig.getInstance(LoginActivity.this).setSakh(member.getSakh_name());
                                                        SharedConfig.getInstance(LoginActivity.this).setApprove_status(member.getApprove_status());

                                                        // A non-empty photo string counts as having a photo;
                                                        // the flag is forwarded to OTPActivity.
                                                        boolean isPhoto = !member.getPhoto().isEmpty();
                                                        // The OTP, country code and member id travel to the
                                                        // next screen as Intent extras. finish() removes
                                                        // this screen so going back does not return to it.
                                                        startAct(new Intent(LoginActivity.this, OTPActivity.class).putExtra("isPhoto", isPhoto).putExtra("countryCode",member.getCountry_code()).putExtra("otp",member.getOtp()).putExtra("userId",member.getFamilyMemberId()));
                                                        finish();
                                                    }
                                                } else {
                                                    if (response.body().getMessage() != null) {
                                                        showToast(response.body().getMessage());
                                                    }
                                                }
                                            }
                                        }
                                        // Reached on every onResponse path, including an
                                        // unsuccessful HTTP status or null data, where nothing
                                        // else happens.
                                        progress.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBaseModel<Login>> call, Throwable t) {
                                        // A failed call shows the throwable's message and prints
                                        // its stack trace before hiding the progress bar.
                                        showToast(t.getMessage());
                                        t.printStackTrace();
                                        progress.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                // When offline, no request is made and the progress bar is never
                                // shown.
                                showToast(getString(R.string.no_internet_message));
                            }
                        } catch (Exception e) {
                            // If building or enqueueing the call throws, the progress bar is
                            // hidden so it does not stay visible.
                            progress.setVisibility(View.GONE);
                            Log.e("Error", e.getMessage());
                        }
                    }
                }
            });


            txtNotMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startAct(RegistrationActivity.class);
                }
            });

            llCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Until loadCountry has produced entries, tapping the country row does
                    // nothing.
                    if (countryList.size() > 0) {
                        CountryCodeDialog.OnDialogItemClickListener listener = new CountryCodeDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(Country country) {
                                txtCountry.setText(country.getCountryCode());
                                // The country id arrives as a string and is parsed to an int here.
                                countryId = Integer.parseInt(country.getCountryId());
                                countryDialog.dismiss();
                            }
                        };

                        // A new dialog is built on each tap and kept in the field so the item
                        // listener above can dismiss it.
                        countryDialog = new CountryCodeDialog(LoginActivity.this, countryList, listener);
                        countryDialog.show();
                    }
                }
            });

            // Countries are requested once per onCreate, with the shared loading indicator.
            loadCountry(true);
        } catch (Exception e) {
            Log.e("message", e.getMessage());
        }
    }

    /**
     * Every response branch assigns countryList, so a reply with no usable data leaves it empty.
     * isLoading only controls the loading indicator.
     */
    void loadCountry(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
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
                                            // The list from the response body is used directly as
                                            // countryList.
                                            countryList = response.body().getData();
                                        } else {
                                            countryList = new ArrayList<>();
                                        }
                                    } else {
                                        countryList = new ArrayList<>();
                                    }
                                } else {
                                    // A body flagged not ok empties the list and shows the server
                                    // message when present.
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

                    // A failure only hides the indicator and leaves countryList as it was, which
                    // is empty on the first load.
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
            // Offline, no request is made and the list is reset to empty, which keeps the country
            // dialog from opening.
            showToast(getResources().getString(R.string.no_internet_message));
            countryList = new ArrayList<>();
        }
    }

    /**
     * Only an empty field fails; it then gets an error message and focus, and the caller sends no
     * request.
     */
    private boolean validation() {
        if (etLoginContactNo.getText().toString().isEmpty()) {
            etLoginContactNo.setError(getResources().getString(R.string.enter_mobile));
            etLoginContactNo.requestFocus();
            return false;
        }
        return true;
    }
}
