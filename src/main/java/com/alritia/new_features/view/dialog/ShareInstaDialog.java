/*
 * Confirmation dialog for sharing to Instagram. Its layout is set and its two buttons are wired in
 * onCreate, so they exist only once the dialog is first shown. The close button only dismisses,
 * and the done button calls shareOnInstagram on the interactor and then dismisses.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alritia.R;
import com.alritia.new_features.interactor.ShareOnInstaDialogInteractor;

public class ShareInstaDialog extends Dialog {
    private ShareOnInstaDialogInteractor dialogInteractor;


    public ShareInstaDialog(Context context, ShareOnInstaDialogInteractor dialogInteractor) {
        super(context);
        this.dialogInteractor = dialogInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_insta);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.insta_share_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interactor is called before dismiss, so it runs while the dialog is still
                // showing.
                dialogInteractor.shareOnInstagram();
                dismiss();
            }
        });
    }
}
