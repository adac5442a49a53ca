/*
 * Shows a title-less, transparent-backed, cancelable menu of picture actions and forwards the
 * chosen one to a SettingPicturesDialogOptionInteractor. The constructor runs the DefaultImpl
 * steps in order: init sets the window and content view, findViews looks up the four action texts
 * and the cancel button, setListeners routes them all to onClick, and setOperations does nothing.
 * Because this happens in the constructor, the views are bound before show is called. Each action
 * closes the dialog and calls one interactor method, while cancel only closes it.
 */
package com.alritia.new_features.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.SettingPicturesDialogOptionInteractor;

public class SettingPictureOptionDialog extends Dialog implements DefaultImpl, View.OnClickListener {
    private AlertDialog alertDialog;
     private TextView profilePic, editPicInfo, deleteImage,
            share;
    private SettingPicturesDialogOptionInteractor optionInteractor;
    Button cancel;
    String privacyStr = "";
    RelativeLayout root;
    Context context;

    /**
     * The interactor is kept for onClick. The setup calls run in this order because each one needs
     * what the previous one prepared: the listeners need the views, and the views need the content
     * layout.
     */
    public SettingPictureOptionDialog(Context context1, SettingPicturesDialogOptionInteractor optionInteractor) {
        super(context1);
        this.context=context1;
        this.optionInteractor = optionInteractor;
        init();
        findViews();
        setListeners();
        setOperations();

    }


    @Override
    public void init() {
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_setting_pic_option);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);

    }

    @Override
    public void findViews() {
        profilePic = (TextView) findViewById(R.id.setting_profile_pic_tv);
        editPicInfo = (TextView) findViewById(R.id.setting_edit_pic_tv);
        deleteImage = (TextView) findViewById(R.id.setting_del_pic_tv);
        share = (TextView) findViewById(R.id.setting_share_tv);
        cancel = (Button) findViewById(R.id.setting_pic_cancel_btn);
        root = (RelativeLayout) findViewById(R.id.dialog_profile_rel);


    }

    @Override
    public void setListeners() {

        profilePic.setOnClickListener(this);
        editPicInfo.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        cancel.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    @Override
    public void setOperations() {

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The edit and profile actions dismiss before calling the
        // interactor, while delete and share call the interactor first and then dismiss.
        switch (v.getId()) {
            case R.id.setting_pic_cancel_btn:
                dismiss();
                break;

            case R.id.setting_edit_pic_tv:
                dismiss();
                optionInteractor.onEditPicInfo();
                break;


            case R.id.setting_profile_pic_tv:
                dismiss();
                optionInteractor.onUpdateProfilePic();
                break;

            case R.id.setting_del_pic_tv:
                optionInteractor.onDeletePic();
                dismiss();
                break;
            case R.id.setting_share_tv:
                optionInteractor.onShare();
                dismiss();
                break;

        }
    }

}
