/*
 * Asks a yes-or-cancel question and reports either answer to a WeightYesNoInteractor. Setup runs
 * in onCreate through init, findViews, setListeners and setOperations, so the views exist only
 * after the dialog is first shown. Both buttons dismiss first and then call onYes or onCancel. A
 * back-key cancel calls neither, because the dialog is cancelable and no cancel listener is set
 * here.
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
import com.alritia.new_features.interactor.WeightYesNoInteractor;

public class WeightYesNoDialog extends Dialog implements DefaultImpl, View.OnClickListener {
    private String TAG = "tagcontinuequitworkoutdialog";
    private TextView yesTv, cancelTv;
    private RelativeLayout closeRelative;
    /**
     * Receives the yes or cancel answer and is called only from onClick.
     */
    private WeightYesNoInteractor wallPostInteractor;

    public WeightYesNoDialog(Context context, WeightYesNoInteractor wallPostInteractor) {
        super(context);
        this.wallPostInteractor = wallPostInteractor;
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
        // Must come before setContentView, which Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_weight_yes_no);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
    }

    @Override
    public void findViews() {
        yesTv = (TextView) findViewById(R.id.yes_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);

    }

    @Override
    public void setListeners() {
        yesTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }


    @Override
    public void setOperations() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.yes_tv:
                dismiss();
                wallPostInteractor.onYes();
                break;

            case R.id.cancel_tv:
                dismiss();
                wallPostInteractor.onCancel();
                break;

            default:
                // Only logs for any other id, and the dialog stays open.
                AppMethods.showLog(TAG, "default click");
                break;

        }


    }


}
