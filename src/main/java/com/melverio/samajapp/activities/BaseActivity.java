package com.melverio.samajapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melverio.samajapp.R;
import com.melverio.samajapp.utils.AnimationHelper;
import com.melverio.samajapp.utils.CommonUtils;

/**
 * Shared helpers for app activities, the sibling of BaseFragment. A layout that calls initToolbar
 * holds a Toolbar with the id toolbar.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void enableBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showLoading() {
        // Dismiss any dialog still showing before its reference is replaced.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(this);
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void showLoadingShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.startShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        AnimationHelper.hideView(this, shimmerFrameLayout);
        shimmerFrameLayout.stopShimmerAnimation();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void startAct(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startAct(Class<?> clz, int flag) {
        startActivity(new Intent(this, clz).addFlags(flag));
    }

    public void startAct(Intent intent) {
        startActivity(intent);
    }
}
