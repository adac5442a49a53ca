/*
 * Builds a titleless dialog from a layout and fills its text view with the message given at
 * construction.
 */
package com.alritia.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alritia.R;

/**
 * A message with an OK button that closes it.
 */
public class ErrorMessageDialog extends Dialog {
    private final String message;

    public ErrorMessageDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_error_message);
        ((TextView) findViewById(R.id.error_message_text)).setText(message);
        // OK is the only button, and it just dismisses; back and outside taps keep Dialog's
        // default behaviour.
        findViewById(R.id.error_message_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
