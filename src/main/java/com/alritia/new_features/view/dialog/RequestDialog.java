/*
 * Offers three actions on a request, resend, delete and cancel, as text views in a titleless
 * dialog. Resend and delete dismiss the dialog first and then call the matching
 * ResendRequestInteractor method; cancel only dismisses. Views are set up in onCreate, when the
 * dialog is first shown.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.ResendRequestInteractor;

public class RequestDialog extends Dialog implements DefaultImpl, View.OnClickListener {
    private String TAG = "tagcontinuequitworkoutdialog";
    private ResendRequestInteractor requestInteractor;
    private RelativeLayout closeRelative;
    private TextView resendTv,deleteTv,cancelTv;

    public RequestDialog(Context context,ResendRequestInteractor requestInteractor) {
        super(context);
        this.requestInteractor = requestInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViews();
        setListeners();
        setOperations();

    }

    @Override
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_request);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back key or outside tap closes the dialog without calling the interactor, just like
        // cancel.
        setCancelable(true);
    }

    @Override
    public void findViews() {
        resendTv = (TextView) findViewById(R.id.resend_tv);
        deleteTv = (TextView) findViewById(R.id.delete_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
    }

    @Override
    public void setListeners() {
        resendTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void setOperations() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resend_tv:
                // Here dismiss comes before the callback, which is the reverse of the order in the
                // other dialogs; delete follows the same order.
                dismiss();
                requestInteractor.OnResendRequest();
                break;
            case R.id.delete_tv:
                dismiss();
                requestInteractor.OnDeleteRequest();
                break;
             case R.id.cancel_tv:
                 dismiss();
                break;
            default:
                // Any other id is only logged; this default is the last case, so no break is
                // needed.
                AppMethods.showLog(TAG, "default click");

        }
    }
}
