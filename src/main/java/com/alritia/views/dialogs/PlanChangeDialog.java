/*
 * Stores the title, message and interactor, then shows itself from the constructor, which runs
 * onCreate to fill the views and wire the buttons. Its cancel button calls cancel(), so every
 * cancel path reaches the interactor through the one OnCancelListener.
 */
package com.alritia.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.views.dialogs.dialogInteractor.PlanChangeInteractor;

/**
 * Confirms a program change or restart. It shows itself as soon as it is built. OK calls
 * onSuccess, cancel (or back, or a tap outside) calls onCancel; either way it closes first.
 */
public class PlanChangeDialog extends Dialog {
    private final String title;
    private final String message;
    private final PlanChangeInteractor interactor;

    public PlanChangeDialog(Context context, String title, String message, PlanChangeInteractor interactor) {
        super(context);
        this.title = title;
        this.message = message;
        this.interactor = interactor;
        // show() runs onCreate, which reads title and message, so the fields must be set before
        // this call; callers need not call show() themselves.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plan_change);
        ((TextView) findViewById(R.id.plan_change_title)).setText(title);
        ((TextView) findViewById(R.id.plan_change_message)).setText(message);
        findViewById(R.id.plan_change_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss(), unlike cancel(), does not fire the cancel listener, so OK reports
                // only onSuccess.
                dismiss();
                interactor.onSuccess();
            }
        });
        findViewById(R.id.plan_change_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                interactor.onCancel();
            }
        });
    }
}
