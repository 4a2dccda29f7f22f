/*
 * Shows a splash screen with a growing logo, then sends the user to the home screen or the login
 * screen. onCreate first enqueues the request for the general OTP and contact, which stores its
 * result in SharedConfig whenever it arrives, and then builds the view in initView. A launch from
 * a notification goes straight to MainActivity with the notification type. Otherwise a stored
 * login with a contact number is checked again with the server; the returned member fields
 * overwrite the stored ones, and openMain opens the home screen after 1.5 seconds. A refusal from
 * the server, or having no login at all, leads to LoginActivity after the same delay.
 */
package com.melverio.samajapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.GeneralOtp;
import com.melverio.samajapp.models.Login;
import com.melverio.samajapp.models.ResponseBaseModel;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Log tag for the catch blocks of onCreate, initVariable and initView; the two request catch
     * blocks log under "Error" instead.
     */
    private static final String TAG = "SplashActivity";
    private Context mContext;
    /**
     * Set in initVariable; the delayed runnable for users who are not logged in builds its
     * LoginActivity intent from it.
     */
    private Activity mActivity;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The window is made fullscreen before initView calls setContentView, so the splash
            // draws without the status bar from its first frame.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The OTP request is only enqueued here and nothing waits for its answer, so routing
            // in initView goes ahead at once whether or not the reply has come.
            setGeneralOtp();
            initVariable();
            initView();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void initVariable() {
        try {
            mContext = getApplicationContext();
            // initVariable runs before initView, so mActivity is already set when the delayed
            // LoginActivity launch reads it.
            mActivity = this;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void initView() {
        try {
            setContentView(R.layout.activity_splash);

            // The logo animation starts before any routing, so it plays during the 1.5-second
            // delay that openMain and the login paths use.
            initAnimation(findViewById(R.id.imageView));

            // A notification launch skips the login check and the delay, and passes the "type"
            // extra on to MainActivity as it came.
            if (getIntent().getBooleanExtra("isNotification",false)){
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("isNotification",true);
                intent.putExtra("type",getIntent().getStringExtra("type"));
                startActivity(intent);
                finish();
            }else {

                if (SharedConfig.getInstance(this).isLogin()) {
                    // Without a stored contact there is nothing to send to the server, so the
                    // stored session opens the home screen unchecked.
                    if (SharedConfig.getInstance(this).getUserContact() != null) {
                        if (NetworkUtils.isNetworkConnected(this)) {
                            try {
                                // Sends the package name and the stored contact; the reply is
                                // handled on a callback, so initView returns before any routing
                                // decision is made.
                                Request.create()
                                        .member_login_new("com.melverio.samajapp",
                                                SharedConfig.getInstance(this).getUserContact())
                                        .enqueue(new Callback<ResponseBaseModel<Login>>() {
                                            @Override
                                            public void onResponse(Call<ResponseBaseModel<Login>> call, Response<ResponseBaseModel<Login>> response) {
                                                // An HTTP error status or an empty body keeps the
                                                // stored session and goes on to the home screen.
                                                if (response.isSuccessful() && response.body() != null) {
                                                    // getOk false means the server refused this member,
                                                    // which leads to the logout branch below.
                                                    if (response.body().getOk()) {
                                                        if (response.body().getData() != null) {
                                                            Login login = response.body().getData();
                                                            // Each stored member field is overwritten from the
                                                            // reply, so the home screen reads the server's
                                                            // current values rather than those saved at the last
                                                            // login.
                                                            SharedConfig.getInstance(SplashActivity.this).setUserId(login.getFamilyMemberId());
                                                            SharedConfig.getInstance(SplashActivity.this).setfamily_code(login.getFamily_code());
                                                            SharedConfig.getInstance(SplashActivity.this).setmember_type(login.getMember_type());
                                                            SharedConfig.getInstance(SplashActivity.this).setName(login.getFirst_name());
                                                            SharedConfig.getInstance(SplashActivity.this).setUserImage(login.getPhoto());
                                                            SharedConfig.getInstance(SplashActivity.this).setResidence_address(login.getResidence_address());

                                                            SharedConfig.getInstance(SplashActivity.this).setVillage_id(login.getVillage_id());
                                                            SharedConfig.getInstance(SplashActivity.this).setVillage(login.getVillage_name());
                                                            SharedConfig.getInstance(SplashActivity.this).setSakh_id(login.getSakh_id());
                                                            SharedConfig.getInstance(SplashActivity.this).setSakh(login.getSakh_name());

                                                            SharedConfig.getInstance(SplashActivity.this).setApprove_status(login.getApprove_status());

                                                            if (!login.getPhoto().isEmpty()) {

                                                            }

                                                            openMain();

                                                        } else {
                                                            openMain();
                                                        }
                                                    }else {
                                                        if (response.body().getMessage() != null){
                                                            showToast(response.body().getMessage());
                                                        }
                                                        // After the toast has had 1.5 seconds to show,
                                                        // LoginActivity is started, all stored settings are
                                                        // cleared and finishAffinity closes the activities
                                                        // of this task, so Back cannot return to the
                                                        // logged-in screens.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startAct(LoginActivity.class);
                                                                SharedConfig.getInstance(SplashActivity.this).clear();
                                                                finishAffinity();
                                                            }
                                                        },1500);
                                                    }
                                                } else {
                                                    openMain();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBaseModel<Login>> call, Throwable t) {
                                                // A failed call shows its message but still opens
                                                // the home screen with the member data already
                                                // stored.
                                                showToast(t.getMessage());
                                                t.printStackTrace();
                                                openMain();
                                            }
                                        });

                            } catch (Exception e) {
                                Log.e("Error", e.getMessage());
                            }
                        } else {
                            // Offline, the stored member data is used as it is.
                            showToast(getResources().getString(R.string.no_internet_message));
                            openMain();
                        }
                    } else {
                        openMain();
                    }
                } else {

                    // Not logged in: after the splash delay LoginActivity opens and finish removes
                    // the splash from the back stack.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    },1500);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Opens the home screen with the stored member after the splash's 1.5 seconds: once the login
     * check has refreshed it, and also when the check brings no answer on it (no network, a failed
     * request, or a reply without the member).
     */
    private void openMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The "isSplash" extra tells MainActivity it was opened from here; finish keeps
                // Back from returning to the splash.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("isSplash",true);
                startActivity(intent);
                finish();
            }
        },1500);
    }

    private void initAnimation(View view) {
        // Scales from 0 to full size on both axes around the view's centre, since 0.5 relative to
        // itself is its midpoint.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1.0f,
                0, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // One second, so the logo reaches full size before the 1.5-second routing delay ends;
        // setFillAfter keeps it at full size afterwards.
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Fetches the general OTP and contact. Only the first entry of a non-empty list is stored; a
     * refusal, an empty or null list, or a failed call leaves the stored values as they were.
     * Offline, only a toast is shown.
     */
    void setGeneralOtp(){
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                Request.create()
                        .view_dynamic_otp("com.melverio.samajapp")
                        .enqueue(new Callback<ResponseListBaseModel<GeneralOtp>>() {
                            @Override
                            public void onResponse(Call<ResponseListBaseModel<GeneralOtp>> call, Response<ResponseListBaseModel<GeneralOtp>> response) {
                                if (response.isSuccessful() && response.body() != null){
                                    if (response.body().isOk() && response.body().getData() != null && response.body().getData().size() > 0){
                                        SharedConfig.getInstance(SplashActivity.this).setGeneralOtp(response.body().getData().get(0).getDynamicOtp());
                                        SharedConfig.getInstance(SplashActivity.this).setGeneralContact(response.body().getData().get(0).getMobile_no());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseListBaseModel<GeneralOtp>> call, Throwable t) {

                            }
                        });

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        }else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

}
