/*
 * Lets the user switch a profile between public and private and sends the choice through
 * UpdateUserPrivacyPresenter, with this dialog as the presenter's callback. A tap on either row
 * highlights it and closes the dialog when ConnectionCheck reports a network. Online, it then
 * shows a SpotsDialog spinner and starts the update; offline, it shows a no-internet snackbar and
 * the dialog stays open. OnPublicSuccess and onPublicError close the spinner. Success forwards
 * privacyStr to the outer PublicPrivateDialogInteractor, and an error shows its message in a
 * snackbar. Setup runs in the constructor, and the first highlight comes from the privacy string
 * passed in.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;
import com.alritia.new_features.presentor.UpdateUserPrivacyPresenter;
import com.alritia.utility.ConnectionCheck;
import com.alritia.utility.Utility;

import dmax.dialog.SpotsDialog;

public class PublicPrivateProfileDialog extends Dialog implements DefaultImpl, View.OnClickListener, PublicPrivateDialogInteractor {
    private RelativeLayout rel_Public, rel_Private;
    Button cancel;
    private int[] imgView_Id = {R.id.public_iv, R.id.private_iv};
    private int[] txtView_Id = {R.id.public_tv, R.id.private_tv};
    private int[] imgView_Selected = {R.mipmap.public_gold, R.mipmap.private_gold};
    private int[] imgView_Unselected = {R.mipmap.public_gray, R.mipmap.private_gray};
    Context context;
    /**
     * Must not be null, since setOperations calls equals on it.
     */
    String privacyStr="";
    private AlertDialog alertDialog;
    RelativeLayout root;
    private ConnectionCheck mConnectionCheck;
    private PublicPrivateDialogInteractor publicPrivateDialogInteractor;
    public PublicPrivateProfileDialog(Context context,String privacyStr,PublicPrivateDialogInteractor publicPrivateDialogInteractor) {
        super(context);
        this.context = context;
        this.privacyStr = privacyStr;
        this.publicPrivateDialogInteractor = publicPrivateDialogInteractor;
        init();
        findViews();
        setListeners();
        setOperations();
    }

    @Override
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_dialog_public_private_profile);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        // Sets the context on the shared ConnectionCheck before caching it, so the network checks
        // in onClick and updatePrivacy can run.
        if (mConnectionCheck == null) {
            ConnectionCheck.getInstance().setContext(context);
            mConnectionCheck = ConnectionCheck.getInstance();
        }
    }

    @Override
    public void findViews() {
        rel_Public = (RelativeLayout) findViewById(R.id.public_rel);
        rel_Private = (RelativeLayout) findViewById(R.id.private_rel);
        cancel = (Button) findViewById(R.id.public_private_cancel_btn);
        root = (RelativeLayout) findViewById(R.id.dialog_profile_rel);
    }

    @Override
    public void setListeners() {
        rel_Public.setOnClickListener(this);
        rel_Private.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        // Any value other than "public", including "", highlights private.
        if(privacyStr.equals("public")) {
            setProfilePrivacy(imgView_Id[0]);
        }else{
            setProfilePrivacy(imgView_Id[1]);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_rel:
                privacyStr = "public";
                setProfilePrivacy(imgView_Id[0]);
                // When online, the dialog closes before the update is sent.
                if (mConnectionCheck.isNetworkConnected()) {
                    dismiss();
                }
                updatePrivacy();
                break;
            case R.id.private_rel:
                privacyStr = "private";
                setProfilePrivacy(imgView_Id[1]);
                // Same order as the public case: highlight, close if online, then send.
                if (mConnectionCheck.isNetworkConnected()) {
                    dismiss();
                }
                updatePrivacy();
                break;
            case R.id.public_private_cancel_btn:
                dismiss();
                break;

            default:
                break;
        }
    }
    /**
     * Checks the network again. The spinner is kept in alertDialog so that either callback can
     * close it.
     */
    public void updatePrivacy() {
        if (mConnectionCheck.isNetworkConnected()) {
            alertDialog = new SpotsDialog(context, "Please wait...");
            alertDialog.show();
            new UpdateUserPrivacyPresenter().updateUserPrivacy(context,privacyStr,this);
        } else {
            // Offline, the dialog was not dismissed, so the snackbar is attached to its root view
            // while it is still on screen.
            Utility.showSnakBar(root, context,
                    context.
                            getResources().getString(R.string.no_internet)
                    ,
                    Color.RED);
        }
    }

    /**
     * Two-option form of the highlight loop: imgView_Id[0] highlights public and imgView_Id[1]
     * highlights private, and every other row is greyed.
     */
    public void setProfilePrivacy(int selectedId) {
        for (int i = 0; i < imgView_Id.length; i++) {
            ImageView imageView = (ImageView) findViewById(imgView_Id[i]);
            TextView txtView = (TextView) findViewById(txtView_Id[i]);
            if (selectedId == imgView_Id[i]) {
                imageView.setImageResource(imgView_Selected[i]);
                txtView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                imageView.setImageResource(imgView_Unselected[i]);
                txtView.setTextColor(context.getResources().getColor(R.color.colorgrey_hint));
            }
        }
    }

    @Override
    public void OnPublicSuccess(String privacy) {
        // alertDialog stays null if no update was started, hence the check.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Forwards privacyStr, the value this dialog sent, not the privacy argument passed in.
        publicPrivateDialogInteractor.OnPublicSuccess(privacyStr);
    }

    @Override
    public void onPublicError(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Shows the presenter's message in red on the dialog's root view.
        Utility.showSnakBar(root,context,msg ,
                Color.RED);
    }
}
