/*
 * Lets the user pick where to post a progress picture and reports the choice to a
 * ShareOnWallPostInteractor. Setup happens in onCreate through the DefaultImpl steps init,
 * findViews, setListeners and setOperations, so the views are bound only when the dialog is first
 * shown. Each share option first passes two stored counters and a label to
 * AppMethods.progressPics. It then dismisses the dialog and hands the interactor a destination
 * key.
 */
package com.alritia.new_features.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.ShareOnWallPostInteractor;

public class ShareOnWallDailog extends Dialog implements DefaultImpl, View.OnClickListener {
    private String TAG = "tagcontinuequitworkoutdialog";
    private TextView communitytv, socialWallTv, bothTv, cancelTv;
    private RelativeLayout closeRelative;
    private ShareOnWallPostInteractor wallPostInteractor;

    public ShareOnWallDailog(Context context, ShareOnWallPostInteractor wallPostInteractor) {
        super(context);
        this.wallPostInteractor = wallPostInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViews();
        setListeners();
        setOperations();
    }

    @Override
    public void init() {
        // Requested before setContentView because Android does not accept window features once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_wall_post);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
    }

    @Override
    public void findViews() {
        communitytv = (TextView) findViewById(R.id.share_community_tv);
        socialWallTv = (TextView) findViewById(R.id.share_social_wall_tv);
        bothTv = (TextView) findViewById(R.id.share_both_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_work_tv);

    }

    @Override
    public void setListeners() {
        communitytv.setOnClickListener(this);
        socialWallTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        bothTv.setOnClickListener(this);

    }


    @Override
    public void setOperations() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.share_community_tv:
                // The picture count is read with the dialog's own context, and the share count
                // with the Facebook SDK's application context.
                AppMethods.progressPics(PreferenceConnector.readInteger("progress_pic_taken", 0, getContext()),
                        "Community", PreferenceConnector.readInteger("community_shared", 0, FacebookSdk.getApplicationContext()));

                dismiss();
                // Each option sends its own key, "mycommunity" here and "socialwall" and "both"
                // below, so the interactor receives a distinct string for each of the three
                // choices.
                wallPostInteractor.OnCommunityShare("mycommunity");
                break;

            case R.id.share_social_wall_tv:
                AppMethods.progressPics(PreferenceConnector.readInteger("progress_pic_taken", 0, getContext()),
                        "Social Wall", PreferenceConnector.readInteger("community_shared", 0, FacebookSdk.getApplicationContext()));

                dismiss();

                wallPostInteractor.OnCommunityShare("socialwall");
                break;

            case R.id.share_both_tv:
                AppMethods.progressPics(PreferenceConnector.readInteger("progress_pic_taken", 0, getContext()),
                        " Both", PreferenceConnector.readInteger("community_shared", 0, FacebookSdk.getApplicationContext()));
                dismiss();
                wallPostInteractor.OnCommunityShare("both");

            case R.id.cancel_work_tv:
                dismiss();
                break;

            default:
                // Reached for any other id routed to this listener; it only logs and leaves the
                // dialog open.
                AppMethods.showLog(TAG, "default click");
                break;

        }


    }


}
