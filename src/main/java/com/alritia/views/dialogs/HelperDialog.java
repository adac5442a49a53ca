package com.alritia.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.alritia.R;
import com.alritia.views.dialogs.dialogInteractor.BaseDailogInteractor;
import com.alritia.views.dialogs.dialogInteractor.ChangePasswordInteractor;

/**
 * A settings form shown as a dialog, named by its type; the one type is "change_password",
 * whose interactor is a ChangePasswordInteractor. Either button first reports the type through
 * getType, then OK hands over the old and new passwords as typed (the caller validates them) and
 * cancel calls onCancel. The dialog closes in both cases.
 */
public class HelperDialog extends Dialog implements View.OnClickListener {
    private final String type;
    private final BaseDailogInteractor interactor;
    private EditText oldPassword;
    private EditText newPassword;

    public HelperDialog(Context context, String type, BaseDailogInteractor interactor) {
        super(context);
        this.type = type;
        this.interactor = interactor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_helper);
        oldPassword = (EditText) findViewById(R.id.helper_old_password);
        newPassword = (EditText) findViewById(R.id.helper_new_password);
        findViewById(R.id.helper_ok).setOnClickListener(this);
        findViewById(R.id.helper_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        interactor.getType(type);
        ChangePasswordInteractor changePasswordInteractor = (ChangePasswordInteractor) interactor;
        if (view.getId() == R.id.helper_ok) {
            changePasswordInteractor.onSuccess(oldPassword.getText().toString().trim(), newPassword.getText().toString().trim());
        } else {
            changePasswordInteractor.onCancel();
        }
    }
}
