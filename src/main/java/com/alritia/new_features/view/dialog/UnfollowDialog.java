/*
 * Asks the user to confirm an unfollow and tells an UnfollowDialogInteractor only when they agree.
 * The constructor runs init, findViews, setListeners and setOperations, so the window is
 * configured and both buttons are wired before show. Yes calls onUnfolowYes and then dismisses. No
 * just dismisses, as does the back key, since the dialog is cancelable.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alritia.R;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.UnfollowDialogInteractor;

public class UnfollowDialog extends Dialog implements DefaultImpl, View.OnClickListener {
    private Context context;
    private Button yes_btn, no_btn;
    private UnfollowDialogInteractor unfollowDialogInteractor;

    public UnfollowDialog(Context context, UnfollowDialogInteractor unfollowDialogInteractor) {
        super(context);
        this.context = context;
        this.unfollowDialogInteractor = unfollowDialogInteractor;
        init();
        findViews();
        setListeners();
        setOperations();
    }

    @Override
    public void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_unfollow);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
    }

    @Override
    public void findViews() {
        yes_btn = (Button) findViewById(R.id.unfollow_dialog_yes);
        no_btn = (Button) findViewById(R.id.unfollow_dialog_no);
    }

    @Override
    public void setListeners() {
        yes_btn.setOnClickListener(this);
        no_btn.setOnClickListener(this);
    }

    @Override
    public void setOperations() {

    }

    @Override
    public void onClick(View v) {
        // Neither No nor a back-key cancel reaches the interactor, so the caller hears only of a
        // confirmed unfollow.
        switch (v.getId()) {
            case R.id.unfollow_dialog_yes:
                unfollowDialogInteractor.onUnfolowYes();
                dismiss();
                break;
            case R.id.unfollow_dialog_no:
                dismiss();
                break;
        }
    }
}
