/*
 * Shows a transparent, dialog-styled screen that announces a challenge and lets the user join it,
 * share it or close it. onCreate reads the popup text and a JSON plan from the intent extras, then
 * runs init, findViews, setListeners and setOperations in that order, because setOperations needs
 * the context and the views set by the earlier steps. The stored "CHALLENGE_JOIN" flag decides
 * whether the OK button reads "Joined" and whether sharing is offered. Joining shows a progress
 * dialog, and the join callbacks either dismiss it or open HomeActivity and close the task's
 * activities.
 */
package com.alritia.new_features.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpl;
import com.alritia.apphelper.SharedPreferenceAnalyticsHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.AnalyticsApiInteactor;
import com.alritia.new_features.interactor.JoinChallengeInteractor;
import com.alritia.new_features.interactor.UpdateUserPlanInteractor;
import com.alritia.new_features.interactor.WorkoutPlanInteractor;
import com.alritia.new_features.model.ChooseProgramBean;
import com.alritia.new_features.presentor.UpdateAnalyticsDataPresenter;
import com.alritia.presenters.CompleteWorkoutPlanPresenter;
import com.alritia.views.activities.HomeActivity;
import com.alritia.webservices.Urls;

import dmax.dialog.SpotsDialog;

public class NotificationNewChallengeDialogActivity extends AppCompatActivity implements DefaultImpl,
        View.OnClickListener ,UpdateUserPlanInteractor, WorkoutPlanInteractor, JoinChallengeInteractor, AnalyticsApiInteactor {
    private String TAG="tagcontinuequitworkoutdialog";
    private Context context;
    ImageView gifIv,challenge_bg_iv;
    Button okBtn,shareBtn;
    TextView labelTv,weekTv,descTv;
    /**
     * Filled from the intent extras in onCreate; each stays null when the extras or its key are
     * missing.
     */
    String label,description,week,challengeId,challengeInfo;
    RelativeLayout closeRel,rootRel;
    /**
     * Parsed from challengeInfo in setOperations and sent as the plan to join; null when
     * challengeInfo is null, since Gson returns null for null input.
     */
    ChooseProgramBean.PlansBean chooseProgramBean;
    /**
     * Assigned only in setOperations, so a successful join during this screen does not change it.
     */
    boolean isAlreadyJoin;
    /**
     * Created only when OK is tapped while online, so every callback null-checks it before
     * dismissing.
     */
    private AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, and the transparent background lets the
        // layout float like a dialog.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_new_challengeview);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            label = bundle.getString("popup_name");
            description = bundle.getString("popup_desc");
            week = bundle.getString("popup_week");
            challengeId = bundle.getString("popup_plan_id");
            challengeInfo = bundle.getString("challenge_info");
        }

        init();
        findViews();
        setListeners();
        setOperations();
        updateAnalytics();
    }

    /**
     * Counts one view of this popup on every creation, then uploads analytics when the overview
     * count is a multiple of ANALYTICS_API_HIT_LIMIT. With a limit of 5, overview counts 0, 5 and
     * 10 trigger an upload. The popup counter does not feed this check, so opening the popup alone
     * never moves the trigger.
     */
    void updateAnalytics(){
        // The receiver chain runs before the argument, so the preferences are initialised before
        // the current count is read and incremented.
        SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(this).
                setPopupChallengeScreen1ViewCount(SharedPreferenceAnalyticsHandler.getInstance().getPopupChallengeScreen1ViewCount() + 1);

        if(SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(this).getOverviewCount() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0){
            if (AppMethods.isNetworkAvailable(this)) {
                UpdateAnalyticsDataPresenter updateAnalyticsDataPresenter = new UpdateAnalyticsDataPresenter();
                updateAnalyticsDataPresenter.updateUserPrivacy(this,this);
            }else{
                // Uses rootRel, so this must run after findViews.
                AppMethods.showSnakBar(rootRel,this,getResources().getString(R.string.no_internet),Color.RED);
            }
        }


    }

    @Override
    public void init() {
        // Kept for the Glide calls in setOperations.
        context = this;

    }

    @Override
    public void findViews() {
        gifIv = (ImageView) findViewById(R.id.gif_iv);
        challenge_bg_iv = (ImageView) findViewById(R.id.new_challenge_bg_iv);
        okBtn = (Button) findViewById(R.id.ok_btn);
        shareBtn = (Button) findViewById(R.id.share_btn);
        labelTv = (TextView) findViewById(R.id.label_tv);
        descTv = (TextView) findViewById(R.id.body_tv);
        weekTv = (TextView) findViewById(R.id.week_tv);
        closeRel = (RelativeLayout) findViewById(R.id.weight_dialog_close);
        rootRel = (RelativeLayout) findViewById(R.id.root_rel);
    }

    @Override
    public void setListeners() {
        okBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        closeRel.setOnClickListener(this);

    }

    @Override
    public void setOperations() {

        Gson gson = new Gson();
        chooseProgramBean = gson.fromJson(challengeInfo, ChooseProgramBean.PlansBean.class);


        // Skipping the disk cache makes Glide decode the bundled animation from resources each
        // time.
        Glide.with(context).load(R.drawable.finish).diskCacheStrategy(DiskCacheStrategy.NONE).into(gifIv);

        // The background image loads only when the plan parsed and names an image, and its URL is
        // the popup base URL plus that name.
        if(chooseProgramBean != null && !TextUtils.isEmpty(chooseProgramBean.getImage())){
            Glide.with(context).load(Urls.PopUpImageUrl+chooseProgramBean.getImage()).into(challenge_bg_iv);;
        }
        if(TextUtils.isEmpty(label)){

        }

        labelTv.setText(label);

        if (!TextUtils.isEmpty(description)){
            descTv.setText(description);
        }
        if(!TextUtils.isEmpty(week)){
            weekTv.setText(""+week);
        }
        // When already joined, OK is relabelled and share is shown; otherwise share is INVISIBLE,
        // which keeps its layout space so the buttons do not shift.
        isAlreadyJoin = PreferenceConnector.readBoolean("CHALLENGE_JOIN", false, this);
        if (isAlreadyJoin) {
            okBtn.setText("Joined");
            shareBtn.setVisibility(View.VISIBLE);
        }else{
            shareBtn.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok_btn:
                // A tap on an already joined challenge does nothing. Otherwise it counts the
                // selection, applies the same upload threshold as updateAnalytics, and shows a
                // progress dialog and joins the challenge only when online.
                if (!isAlreadyJoin) {
                    SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(this).
                            setPopupChallengeJoinSelectedCount(SharedPreferenceAnalyticsHandler.getInstance().getPopupChallengeJoinSelectedCount() + 1);

                    if(SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(this).getOverviewCount() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0){
                        if (AppMethods.isNetworkAvailable(this)) {
                            UpdateAnalyticsDataPresenter updateAnalyticsDataPresenter = new UpdateAnalyticsDataPresenter();
                            updateAnalyticsDataPresenter.updateUserPrivacy(this,this);
                        }else{
                            AppMethods.showSnakBar(rootRel,this,getResources().getString(R.string.no_internet),Color.RED);
                        }
                    }

                    if (AppMethods.isNetworkAvailable(this)) {
                        alertDialog = new SpotsDialog(this,"Please wait...");
                        alertDialog.show();
                        // This activity is passed as both the context and the listener for the
                        // join result.
                        new CompleteWorkoutPlanPresenter().joinChallenge(this, chooseProgramBean, this);
                    } else {
                        AppMethods.showSnakBar(gifIv, this, getResources().getString(R.string.no_internet), Color.RED);
                    }
                }
                break;
            case R.id.share_btn:
                // Share opens HomeActivity with invite set to "true", and finishAffinity also
                // closes the activities below this one in the task.
                Intent inobj = new Intent(this, HomeActivity.class);
                inobj.putExtra("invite", "true");
                startActivity(inobj);
                finishAffinity();

                break;
            case R.id.weight_dialog_close:
                // Close finishes only this screen, leaving the activities beneath it in place.
                finish();
                break;
        }
    }

    @Override
    public void updateUserPlan(ChooseProgramBean.PlansBean chooseProgramBean, String challengeName) {

    }

    @Override
    public void updateUserPlanSuccess(String msg) {
        // Changes only the label; isAlreadyJoin and the share button stay as they were.
        okBtn.setText("Joined");

    }

    @Override
    public void updateUserPlanError(String msg) {

    }

    @Override
    public void workoutPlanSuccess() {
        // This local variable hides the field and rereads the stored flag. If the user has joined,
        // the method only warns when offline. Otherwise it goes home and clears the task. It never
        // dismisses alertDialog.
        boolean isAlreadyJoin = PreferenceConnector.readBoolean("CHALLENGE_JOIN", false, this);
        if(isAlreadyJoin){
            if (!AppMethods.isNetworkAvailable(this)) {
                AppMethods.showSnakBar(gifIv, this, getResources().getString(R.string.no_internet), Color.RED);
            }

        }else{
            Intent inobj = new Intent(this, HomeActivity.class);
            startActivity(inobj);
            finishAffinity();
        }
    }

    @Override
    public void workoutPlanError(String msg) {
        if(alertDialog!=null){
            alertDialog.dismiss();
        }

    }

    @Override
    public void OnJoinChallengeSuccess() {
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        // Same navigation as the share button, so a completed join lands on the home screen with
        // the invite extra.
        Intent inobj = new Intent(this, HomeActivity.class);
        inobj.putExtra("invite", "true");
        startActivity(inobj);
        finishAffinity();

    }

    @Override
    public void OnJoinChallengeFailure(String msg) {
        if(alertDialog!=null){
            alertDialog.dismiss();
        }

    }

    @Override
    public void onAnalyticsSuccess() {

    }

    @Override
    public void onAnalyticsFailure(String msg) {

    }
}
