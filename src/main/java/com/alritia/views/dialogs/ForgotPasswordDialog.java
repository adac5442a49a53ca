/*
 * Collects an e-mail, checks it locally and hands a POST to the shared VolleyServiceHandler, so
 * the dialog itself never sees the reply. Submit trims the field and passes it to sendRequest,
 * which stops at the first failed check and reports it through the interactor. Cancel only
 * dismisses and makes no callback.
 */
package com.alritia.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.interactors.ForgotPasswordDialogInteractor;
import com.alritia.utility.Utility;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the account's e-mail and sends the password-reset request through the caller's
 * VolleyServiceHandler, so the server's reply reaches the caller's ServiceResponseCallback.
 * A missing or malformed address, or no connection, is reported through recoverPasswordFailed
 * and the dialog stays open; once the request is sent it closes.
 */
public class ForgotPasswordDialog extends Dialog {
    /**
     * Echoed back to the caller's callback with the reply.
     */
    public static final int FORGOT_PASSWORD = 4417;
    private final VolleyServiceHandler volleyServiceHandler;
    /**
     * This is told only of failures found before sending; a sent request is never reported here.
     */
    private final ForgotPasswordDialogInteractor interactor;

    public ForgotPasswordDialog(Context context, VolleyServiceHandler volleyServiceHandler, ForgotPasswordDialogInteractor interactor) {
        super(context);
        this.volleyServiceHandler = volleyServiceHandler;
        this.interactor = interactor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forgot_password);
        final EditText emailField = (EditText) findViewById(R.id.forgot_email);
        findViewById(R.id.forgot_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a field holding only spaces counts as empty.
                sendRequest(emailField.getText().toString().trim());
            }
        });
        findViewById(R.id.forgot_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void sendRequest(String email) {
        // The checks run in this order, so an empty field gets email_error rather than
        // valid_email_error, and the network is checked only for a well-formed address.
        if (email.length() == 0) {
            interactor.recoverPasswordFailed(getContext().getString(R.string.email_error));
        } else if (!Utility.isValidEmail(email)) {
            interactor.recoverPasswordFailed(getContext().getString(R.string.valid_email_error));
        } else if (!AlriTia.getInstance().getConnectionCheck()) {
            interactor.recoverPasswordFailed(getContext().getString(R.string.no_network));
        } else {
            JSONObject body = new JSONObject();
            try {
                body.put("email", email);
                body.put("trainer_id", AppConstants.trainerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // FORGOT_PASSWORD goes in as the request code, so the caller's callback can tell this
            // reply from its other requests; the dialog closes at once without waiting for the
            // reply.
            volleyServiceHandler.jsonObjectResponse(Urls.forgotPassword, body, VolleyServiceHandler.METHOD_POST, FORGOT_PASSWORD, true);
            dismiss();
        }
    }
}
