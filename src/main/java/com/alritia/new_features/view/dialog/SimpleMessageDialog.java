/*
 * Shows a single message with an OK button that closes the dialog; the layout and listener are set
 * up in onCreate.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alritia.R;

public class SimpleMessageDialog extends Dialog {
    /**
     * Final, so onCreate always shows the value given at construction.
     */
    final String errorMessage;

    public SimpleMessageDialog(Context context, String errorMessage) {
        super(context);
        this.errorMessage = errorMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_simple_message);

        // TextUtils.isEmpty treats null and "" alike, so either one leaves the text view with
        // whatever the layout defines.
        if (!TextUtils.isEmpty(errorMessage)) {
            ((TextView) findViewById(R.id.error_text)).setText(errorMessage);
        }

        findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
