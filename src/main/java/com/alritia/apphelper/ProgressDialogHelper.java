package com.alritia.apphelper;

import android.content.Context;

import com.alritia.interactors.Nutrition_CustomProgressDialog;

/**
 * The nutrition wait dialog (three fading dots and a fixed message) that the user cannot dismiss.
 */
public class ProgressDialogHelper {

    private final Nutrition_CustomProgressDialog progressDialog;

    public ProgressDialogHelper(Context context, String message) {
        progressDialog = new Nutrition_CustomProgressDialog(context, message);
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
