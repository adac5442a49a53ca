/*
 * Shows a looping background video behind a swipeable intro pager, then routes the user when the
 * skip/done button is pressed. Flags and the user object from the launching intent decide the
 * route: web or already subscribed users are saved to the database, marked logged in and sent home
 * or to account setup depending on their stored profile, while others go to subscription. The
 * button is shown only on the intro page at index 4.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.dbBean.userData.Profile;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.views.adapters.WelcomeScreenAdapter;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeScreenActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    ViewPager mViewpager;
    @BindView(R.id.splash_video_view)CustomVideoView splashVideoView;
    Button buttonSkipDone;
    CircleIndicator mIndicator;
    /**
     * Stays false when the intent carries no extras or lacks the key, which leads to the
     * subscription branch unless the web flag is set.
     */
    boolean isAlreadySubscribed = false;
    private UserData userData;
    private String token;
    private MediaPlayer mediaPlayer;
    private boolean isWebActive; // if we added web sign up or sign in using web then
                                 //we store the value in the isWeb active and further check

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        ButterKnife.bind(this);
        // Extras are read only when present; otherwise userData, token and both flags keep their
        // defaults.
        if(getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            Intent intent = getIntent();
            if(intent!=null) {
                userData = (UserData) intent.getSerializableExtra("user_data");
            }
            if(bundle.containsKey("isAlreadySubscribed")){
                isAlreadySubscribed = bundle.getBoolean("isAlreadySubscribed");
            }
            if(bundle.containsKey("token")){
                token = bundle.getString("token");
            }
            if(bundle.containsKey("isWebActive")){
                isWebActive = bundle.getBoolean("isWebActive",false);
            }
            // Written whenever extras exist, so a missing "token" key stores null.
            PreferenceConnector.writeString("user_token", token, this);
        }
        // Assigned before setListener, which attaches the click listener to it.
        buttonSkipDone = (Button) findViewById(R.id.button_skip_done);
        initCircleIndicator();
        // android.resource URI of the raw video bundled in this package.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.login_bg_video;
        Uri uri = Uri.parse(uriPath);
        splashVideoView.setVideoURI(uri);
        // Playback starts only once the video is prepared, and the player is kept in mediaPlayer.
        splashVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                splashVideoView.start();
            }
        });
        // Restarting on completion makes the background video loop.
        splashVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                splashVideoView.start();
            }
        });
        setListener();
    }

    public void initCircleIndicator() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        WelcomeScreenAdapter adapter = new WelcomeScreenAdapter(getApplicationContext());
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);

        mIndicator = (CircleIndicator) findViewById(R.id.circlePageIndicator);
        mIndicator.setViewPager(mViewpager);
    }

    public void setListener() {
        // Page changes reach this activity through the indicator, so initCircleIndicator must run
        // first to create mIndicator.
        mIndicator.setOnPageChangeListener(this);
        buttonSkipDone.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 4, the fifth page, shows DONE; any other page hides the button, and INVISIBLE
        // keeps its layout space so nothing shifts.
        if (position == 4) {
            buttonSkipDone.setText("DONE");
            buttonSkipDone.setVisibility(View.VISIBLE);
        } else {
            buttonSkipDone.setText("SKIP");
            buttonSkipDone.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_skip_done) {
            // The web flag takes precedence over isAlreadySubscribed; both of these branches save
            // the user and choose the next screen the same way.
            if(isWebActive) {
                // The user data is saved before fetchUserData, so the profile read back comes from
                // what was just stored.
                DBHelper.getInstance().openDB().insertUserData(userData);
                PreferenceConnector.writeBoolean("user_looggedin", true, WelcomeScreenActivity.this);
                Profile profile = DBHelper.getInstance().openDB().fetchUserData().getProfile();
                // A stored profile with a non-empty gender counts as set up and goes home with
                // user_data attached; otherwise the user goes to account setup with no extras.
                if (profile != null && !TextUtils.isEmpty(profile.getGender()))
                {
                    DBHelper.getInstance().openDB().insertUserData(userData);
                    Intent intent = new Intent(WelcomeScreenActivity.this, HomeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_data", userData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else{
                    Intent inte12 = new Intent(WelcomeScreenActivity.this, SetUpAccountActivity.class);
                    startActivity(inte12);
                    finish();
                }
            }else {
                if (isAlreadySubscribed) {
                    DBHelper.getInstance().openDB().insertUserData(userData);
                    PreferenceConnector.writeBoolean("user_looggedin", true, WelcomeScreenActivity.this);
                    Profile profile = DBHelper.getInstance().openDB().fetchUserData().getProfile();
                    if (profile != null && !TextUtils.isEmpty(profile.getGender())) {
                        DBHelper.getInstance().openDB().insertUserData(userData);
                        Intent intent = new Intent(WelcomeScreenActivity.this, HomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user_data", userData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent inte12 = new Intent(WelcomeScreenActivity.this, SetUpAccountActivity.class);
                        startActivity(inte12);
                        finish();
                    }
                } else {
                    // Users who are neither web nor subscribed go to subscription with user_data;
                    // any exception while starting it is printed and this screen stays open.
                    try {
                        Intent intent = new Intent(WelcomeScreenActivity.this, SubscriptionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user_data", userData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
