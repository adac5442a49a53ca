package com.alritia.apphelper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog with a fixed message that the user cannot dismiss.
 */
public class ProgressDialogHelper {

    private final ProgressDialog progressDialog;

    public ProgressDialogHelper(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
    }

    public void show() {
        progressDialog.show();
    }

    public void dismiss() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
