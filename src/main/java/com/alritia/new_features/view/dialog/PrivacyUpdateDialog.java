/*
 * Lets the user pick one of three privacy options, public, private or friends, and hands the
 * chosen word to a PrivacyDialogInteractor on Done. Four parallel arrays map each option to its
 * icon view, text view, selected icon and unselected icon, indexed 0 for public, 1 for private and
 * 2 for friends. setProfilePrivacy walks these arrays to highlight one row and grey the others.
 * Setup runs entirely in the constructor and starts on public, so Done without any tap reports
 * "public". The close control clears the word and dismisses without calling the interactor.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.new_features.interactor.PrivacyDialogInteractor;

public class PrivacyUpdateDialog extends Dialog implements DefaultImpl, View.OnClickListener {


    private LinearLayout linear_Public, linear_Private, linear_Frds;
    private RelativeLayout close_Rel;
    /**
     * Order must match txtView_Id and both icon arrays, because setProfilePrivacy pairs them by
     * index.
     */
    private int[] imgView_Id = {R.id.privacy_dialog_img_public, R.id.privacy_dialog_img_private, R.id.privacy_dialog_img_frds};
    private int[] txtView_Id = {R.id.privacy_dialog_txt_public, R.id.privacy_dialog_txt_private, R.id.privacy_dialog_txt_frds};
    private int[] imgView_Selected = {R.mipmap.public_gold, R.mipmap.private_gold, R.mipmap.community};
    private int[] imgView_Unselected = {R.mipmap.public_gray, R.mipmap.private_gray, R.mipmap.community_unselected};
    Context context;
    Button done_btn;
    /**
     * The word sent on Done: "public", "private" or "friends" after a tap, and "" once the close
     * control is used.
     */
    String privacyStatus="";
    private PrivacyDialogInteractor dialogInteractor;

    public PrivacyUpdateDialog(Context context, PrivacyDialogInteractor dialogInteractor) {
        super(context);
        this.context = context;
        this.dialogInteractor = dialogInteractor;
        init();
        findViews();
        setListeners();
        setOperations();
    }

    @Override
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
    }

    @Override
    public void findViews() {
        linear_Public = (LinearLayout) findViewById(R.id.privacy_dialog_linear_public);
        linear_Private = (LinearLayout) findViewById(R.id.privacy_dialog_linear_private);
        linear_Frds = (LinearLayout) findViewById(R.id.privacy_dialog_linear_frds);
        close_Rel = (RelativeLayout) findViewById(R.id.privacy_update_dialog_close);
        done_btn = (Button) findViewById(R.id.privacy_update_dialog_done);
    }

    @Override
    public void setListeners() {
        linear_Public.setOnClickListener(this);
        linear_Private.setOnClickListener(this);
        linear_Frds.setOnClickListener(this);
        close_Rel.setOnClickListener(this);
        done_btn.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        // Public is the starting choice, both in the stored word and in the highlighted row.
        privacyStatus = "public";
        setProfilePrivacy(imgView_Id[0]);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_dialog_linear_public:
                privacyStatus = "public";
                setProfilePrivacy(imgView_Id[0]);
                break;
            case R.id.privacy_dialog_linear_private:
                privacyStatus = "private";
                setProfilePrivacy(imgView_Id[1]);
                break;
            case R.id.privacy_dialog_linear_frds:
                privacyStatus = "friends";
                setProfilePrivacy(imgView_Id[2]);
                break;
            case R.id.privacy_update_dialog_close:
                // The word is cleared and the dialog closes; the interactor is not called on this
                // path.
                privacyStatus = "";
                dismiss();
                break;
            case R.id.privacy_update_dialog_done:
                // Sends the last chosen word before the dialog closes.
                dialogInteractor.OnPublicSuccess(privacyStatus);
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Takes an icon view id, not an index. For example, imgView_Id[2] gives the friends row its
     * gold icon and colorPrimary text, and the other two rows grey icons with colorgrey_hint text.
     * An id not in imgView_Id greys every row.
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
}
