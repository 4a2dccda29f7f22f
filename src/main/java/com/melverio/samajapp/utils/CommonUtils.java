/*
 * Shows and returns an indeterminate Loading... progress dialog that cannot be cancelled by the
 * user, so the caller must keep the returned dialog and dismiss it.
 */
package com.melverio.samajapp.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonUtils {

    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
