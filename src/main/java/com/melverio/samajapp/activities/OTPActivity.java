package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the code that LoginActivity's member_login sent. The general contact that
 * view_dynamic_otp names may also use its dynamic OTP. A right code stores the member's id and
 * signs the user in; a member without a photo is sent to edit the own record first.
 */
public class OTPActivity extends BaseActivity {

    private static final String TAG = "OTPActivity";
    EditText edtOtp;
    boolean isPhoto;
    String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_otp);

            isPhoto = getIntent().getBooleanExtra("isPhoto", false);
            otp = getIntent().getStringExtra("otp");

            edtOtp = findViewById(R.id.edtOtp);
            TextView txtContact = findViewById(R.id.txtContact);
            txtContact.setText(getIntent().getStringExtra("countryCode") + " "
                    + SharedConfig.getInstance(this).getUserContact());

            Button btnVerify = findViewById(R.id.btnVerify);
            btnVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verify();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void verify() {
        String code = edtOtp.getText().toString();
        if (code.isEmpty()) {
            edtOtp.setError(getString(R.string.start_enter_otp));
            edtOtp.requestFocus();
            return;
        }

        SharedConfig config = SharedConfig.getInstance(this);
        boolean isGeneral = !config.getGeneralContact().isEmpty()
                && config.getGeneralContact().equals(config.getUserContact())
                && code.equals(config.getGeneralOtp());
        if (!code.equals(otp) && !isGeneral) {
            showToast(getString(R.string.start_wrong_otp));
            return;
        }

        config.setUserId(getIntent().getStringExtra("userId"));
        config.setLogin(true);
        if (isPhoto) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            openOwnRecord();
        }
    }

    /**
     * Loads the own record with view_members_by_id and opens it in EditMemberActivity, so a
     * member without a photo adds one.
     */
    private void openOwnRecord() {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                showLoading();
                Request.create().view_members_by_id("com.melverio.samajapp",
                        Integer.parseInt(SharedConfig.getInstance(this).getUserId()))
                        .enqueue(new Callback<ResponseListBaseModel<MemberList>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<MemberList>> call, Response<ResponseListBaseModel<MemberList>> response) {
                                hideLoading();
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().isOk() && response.body().getData() != null
                                            && response.body().getData().size() > 0) {
                                        Intent intent = new Intent(OTPActivity.this, EditMemberActivity.class);
                                        intent.putExtra("data", new Gson().toJson(response.body().getData().get(0)));
                                        intent.putExtra("isProfile", true);
                                        intent.putExtra("isPhoto", false);
                                        startActivity(intent);
                                        finish();
                                    } else if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<MemberList>> call, Throwable t) {
                                hideLoading();
                                showToast(t.getMessage());
                            }
                        });
            } catch (Exception e) {
                hideLoading();
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getString(R.string.no_internet_message));
        }
    }
}
