/*
 * Gives fragments shared helpers for a blocking progress dialog, a shimmer placeholder, short
 * toasts and starting activities. Each subclass must supply its title through getTitle.
 */
package com.melverio.samajapp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melverio.samajapp.utils.AnimationHelper;
import com.melverio.samajapp.utils.CommonUtils;

public abstract class BaseFragment extends Fragment {

    private ProgressDialog mProgressDialog;

    public void showLoading() {
        // Dismissing first keeps a second call from leaving the earlier dialog on screen with no
        // field still pointing at it.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(getContext());
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever shown or it is already dismissed, so repeated calls
        // are harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void showLoadingShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.startShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        // The view is hidden through AnimationHelper before the shimmer animation itself is
        // stopped.
        AnimationHelper.hideView(getActivity(), shimmerFrameLayout);
        shimmerFrameLayout.stopShimmerAnimation();

    }

    public abstract String getTitle();

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    public void startAct(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    public void startAct(Class<?> clz, int flag) {
        startActivity(new Intent(getContext(), clz).addFlags(flag));
    }

    public void startAct(Intent intent) {
        getContext().startActivity(intent);
    }
}
