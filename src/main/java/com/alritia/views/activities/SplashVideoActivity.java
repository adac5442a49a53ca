/*
 * Plays a bundled raw video in fullscreen landscape with tap-to-pause, mute/unmute icons, an
 * orientation toggle and a skip button. When the video completes or skip is pressed, it opens the
 * sign-in/sign-up screen with a scale-up animation and finishes itself. The visibility of the
 * play_icon view serves as the paused marker that the tap handler, onPause and onResume all read.
 * onPause records the position in mcurrentTime and whether a tap caused the pause, onResume seeks
 * back and resumes only if it did not, and the instance-state callbacks carry the position across
 * recreation.
 */
package com.alritia.views.activities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;
import com.alritia.views.custom_widgets.video_widgets.MutedVideoView;

public class SplashVideoActivity extends AppCompatActivity {

    /**
     * Log tag, the fully qualified class name.
     */
    private static final String TAG = SplashVideoActivity.class.getName();
    @BindView(R.id.splash_video_view)
    CustomVideoView splashVideoView;
    @BindView(R.id.splash_video_view_mute)
    ImageView splashVideoViewMute;
    @BindView(R.id.rootLayout)
    RelativeLayout root;
    @BindView(R.id.splash_video_view_volume)
    ImageView splashVideoViewVolume;
    @BindView(R.id.splash_video_view_fullscreen)
    ImageView splashVideoViewFullscreen;
    @BindView(R.id.logo)
    ImageView mIvLogo;
    @BindView(R.id.splash_video_view_layout)
    RelativeLayout splashVideoViewRoot;
    @BindView(R.id.skip_btn)
    AppCompatTextView skipBtn;
    /**
     * Layout geometry saved by onVideoExpandedToFullScreen and read back by onVideoFullScreenExit;
     * they stay 0 until the expand method has run.
     */
    private RelativeLayout.LayoutParams params;
    private RelativeLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParams1;
    private MediaPlayer mediaPlayer;
    private int ROOT_VIEW_WIDTH;
    private int ROOT_VIEW_HEIGHT;
    private int ROOT_VIEW_MARGIN_TOP;
    private int ROOT_VIEW_MARGIN_BOTTOM;
    private int ROOT_VIEW_MARGIN_LEFT;
    private int ROOT_VIEW_MARGIN_RIGHT;
    private int ROOT_VIEW_PADDING_TOP;
    private int ROOT_VIEW_PADDING_BOTTOM;
    private int ROOT_VIEW_PADDING_LEFT;
    private int ROOT_VIEW_PADDING_RIGHT;
    /**
     * Flipped, not set, by both the expand and exit methods, so it stays correct only while those
     * calls alternate.
     */
    private boolean isVideoInFullScreenMode;
    int seekToPostion = 0;
    /**
     * Playback position read from getCurrentPosition in onPause or from the saved bundle; onResume
     * passes it to seekTo.
     */
    private int mcurrentTime;
    /**
     * Computed in onPause: true when the video is not playing and the play icon is showing.
     * onPrepared and onResume read it to avoid restarting a video the user paused.
     */
    private boolean pausedByTap;
    /**
     * Kept from onPrepared so the mute and volume icons can change this player's volume.
     */
    private MutedVideoView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ButterKnife.bind(this);

        // The three control icons get a 10 px left and 100 px bottom margin. This runs before the
        // first layout pass, so changing the existing params in place is enough. Each cast assumes
        // the icon's parent gives it MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) splashVideoViewVolume.getLayoutParams();
        marginParams.setMargins(10, 0, 0, 100);

        ViewGroup.MarginLayoutParams marginParams1 = (ViewGroup.MarginLayoutParams) splashVideoViewMute.getLayoutParams();
        marginParams1.setMargins(10, 0, 0, 100);

        ViewGroup.MarginLayoutParams marginParams2 = (ViewGroup.MarginLayoutParams) splashVideoViewFullscreen.getLayoutParams();
        marginParams2.setMargins(10, 0, 0, 100);


        // On natural end of playback, opens sign-in/sign-up. The new screen scales up from a
        // rectangle of root's current size, offset from root by the display's width and height;
        // finish keeps Back from replaying the video.
        splashVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent startNewAct = new Intent(SplashVideoActivity.this, SignInSignUpActivity.class);
                ActivityOptions options =
                        ActivityOptions.makeScaleUpAnimation(root,
                                (int) getWindowManager().getDefaultDisplay().getWidth(),
                                (int) getWindowManager().getDefaultDisplay().getHeight(),

                                root.getWidth(), root.getHeight());
                startActivity(startNewAct, options.toBundle());
                finish();
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped first so the video does not keep playing while the next
                // screen animates in.
                if (splashVideoView.isPlaying()) {
                    splashVideoView.stopPlayback();
                }
                Intent startNewAct = new Intent(SplashVideoActivity.this, SignInSignUpActivity.class);
                ActivityOptions options =
                        ActivityOptions.makeScaleUpAnimation(root,
                                (int) getWindowManager().getDefaultDisplay().getWidth(),
                                (int) getWindowManager().getDefaultDisplay().getHeight(),

                                root.getWidth(), root.getHeight());
                startActivity(startNewAct, options.toBundle());
                finish();

            }
        });


        // An android.resource URI built from the package name and the raw resource id of the
        // bundled video.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.final_long;

        splashVideoView.setVideoURI(Uri.parse(path));
        // Preparation can finish after onResume. Checking pausedByTap here keeps a video the user
        // paused from starting on its own, while any other prepare starts playback.
        splashVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (!pausedByTap) {
                    splashVideoView.start();
                }
            }
        });

        // tapping the video toggles between paused and playing
        findViewById(R.id.splash_video_view_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two cases act: icon hidden while playing pauses and shows the icon, and
                // icon shown while not playing hides it and starts. A tap while the icon is hidden
                // but nothing is playing yet, such as during preparation, does nothing.
                if (findViewById(R.id.play_icon).getVisibility() == View.GONE) {
                    if (splashVideoView.isPlaying()) {
                        findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
                        splashVideoView.pause();
                    }
                } else if (findViewById(R.id.play_icon).getVisibility() == View.VISIBLE) {
                    if (!splashVideoView.isPlaying()) {
                        findViewById(R.id.play_icon).setVisibility(View.GONE);
                        splashVideoView.start();
                    }
                }

            }
        });

        int currentOrientation = getWindowManager().getDefaultDisplay().getOrientation();

    }

    /**
     * In landscape the video container fills its parent and the logo and skip button are hidden.
     * In portrait the container is full width but 250 dp tall, and the logo and skip button
     * return.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mIvLogo.setVisibility(View.GONE);
            skipBtn.setVisibility(View.GONE);
            splashVideoViewRoot.setLayoutParams(layoutParams1);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) convertDpToPixel(250, getApplicationContext()));
            mIvLogo.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.VISIBLE);
            splashVideoViewRoot.setLayoutParams(layoutParams1);
        }

    }

    /**
     * Scales dp by densityDpi / 160, where 160 dpi is one pixel per dp. Example: at 320 dpi the
     * factor is 2, so the 250 dp portrait height becomes 500 px.
     */
    public float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Records the container's size, margins and padding before overwriting them, so
     * onVideoFullScreenExit can restore them. It then forces fullscreen landscape, makes the
     * container fill root with no margins or padding, blackens the background and hides skip. The
     * margin reads cast to RelativeLayout.LayoutParams, so the container must hold that type when
     * this runs.
     */
    private void onVideoExpandedToFullScreen() {

        //saving orignal width and height of root view in the beginning
        ROOT_VIEW_WIDTH = splashVideoViewRoot.getWidth();
        ROOT_VIEW_HEIGHT = splashVideoViewRoot.getHeight();
        ROOT_VIEW_MARGIN_TOP = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).topMargin;
        ROOT_VIEW_MARGIN_BOTTOM = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).bottomMargin;
        ROOT_VIEW_MARGIN_LEFT = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).leftMargin;
        ROOT_VIEW_MARGIN_RIGHT = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).rightMargin;

//saving orignal top, bottom, left and top padding of root view in the beginning
        ROOT_VIEW_PADDING_TOP = splashVideoViewRoot.getPaddingTop();
        ROOT_VIEW_PADDING_BOTTOM = splashVideoViewRoot.getPaddingBottom();
        ROOT_VIEW_PADDING_LEFT = splashVideoViewRoot.getPaddingLeft();
        ROOT_VIEW_PADDING_RIGHT = splashVideoViewRoot.getPaddingRight();


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        root.setBackground(getDrawable(R.color.black));

        splashVideoViewRoot.setLayoutParams(params);
        splashVideoViewRoot.setPadding(0, 0, 0, 0);
        skipBtn.setVisibility(View.GONE);

        isVideoInFullScreenMode = !isVideoInFullScreenMode;
    }


    /**
     * USER and LANDSCAPE both request landscape and add the fullscreen flag, PORTRAIT requests
     * portrait and clears it, and any other value changes nothing.
     */
    private void changeOrientation(int orientation) {
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_USER:
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * Leaves fullscreen in portrait and gives the container MATCH_PARENT width with the saved
     * height. The saved top margin is restored plus 50, and the padding is fixed at 80, 130, 80, 0
     * rather than the saved values.
     */
    private void onVideoFullScreenExit() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        skipBtn.setVisibility(View.VISIBLE);
        //restoring the root view to its original height and width in portrait mode
        root.setBackground(getDrawable(R.color.colorPrimary));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ROOT_VIEW_HEIGHT);
        params.setMargins(ROOT_VIEW_MARGIN_LEFT,
                ROOT_VIEW_MARGIN_TOP + 50,
                ROOT_VIEW_MARGIN_RIGHT,
                ROOT_VIEW_MARGIN_BOTTOM);
        splashVideoViewRoot.setLayoutParams(params);
        splashVideoViewRoot.setPadding(80, 130, 80, 0);
        // The rule is added to the same params object the container now holds, placing it above
        // the skip button on the next layout.
        params.addRule(RelativeLayout.ABOVE, R.id.skip_btn);
        isVideoInFullScreenMode = !isVideoInFullScreenMode;


    }

    /**
     * A single handler for the three icons, dispatched by view id.
     */
    @OnClick({R.id.splash_video_view_fullscreen, R.id.splash_video_view_mute, R.id.splash_video_view_volume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.splash_video_view_fullscreen:
                int currentOrientation = getWindowManager().getDefaultDisplay().getOrientation();
                Log.e(TAG, "Activity info " + getRequestedOrientation());
                // Flips the requested orientation. onCreate requests landscape, so the first press
                // asks for portrait, and any requested value other than landscape leads to
                // landscape.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // Mute and volume icons swap visibility so only one shows at a time. Tapping the mute
            // icon passes 100 to Utility.setVolume and tapping the volume icon passes 0, both for
            // the player kept from onPrepared.
            case R.id.splash_video_view_mute:
                splashVideoViewVolume.setVisibility(View.VISIBLE);
                splashVideoViewMute.setVisibility(View.GONE);
                Utility.setVolume(100, mediaPlayer);
                break;
            case R.id.splash_video_view_volume:
                splashVideoViewVolume.setVisibility(View.GONE);
                splashVideoViewMute.setVisibility(View.VISIBLE);
                Utility.setVolume(0, mediaPlayer);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Seeks to mcurrentTime before starting. This is 0 on first launch, or the position from
        // onPause or onRestoreInstanceState. The restore runs before onResume, so a restored
        // position is used. The logged preference value plays no part in the seek. A video that
        // was paused by a tap only seeks and stays paused.
        if (pausedByTap) {
            splashVideoView.seekTo(mcurrentTime);
        } else if (!splashVideoView.isPlaying()) {
            // Hiding the icon before starting keeps the tap handler's state in step, so the next
            // tap pauses.
            findViewById(R.id.play_icon).setVisibility(View.GONE);
            Log.e(TAG, "onresume get save sec " + PreferenceConnector.getVideoCurrentTime(this));
            splashVideoView.seekTo(mcurrentTime);
            splashVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is recorded while playing, and also for a video already paused by a tap.
        pausedByTap = !splashVideoView.isPlaying()
                && findViewById(R.id.play_icon).getVisibility() == View.VISIBLE;
        if (pausedByTap) {
            mcurrentTime = splashVideoView.getCurrentPosition();
        }
        // This must run after pausedByTap is computed. Showing the icon and pausing first would
        // make a lifecycle pause look like a tap pause, and onResume would then leave the video
        // stopped.
        if (splashVideoView.isPlaying()) {
            mcurrentTime = splashVideoView.getCurrentPosition();
            Log.e(TAG, "on pause gesave sec " + mcurrentTime);
            findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
            splashVideoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is stored under "mili_sec" so a recreated activity can resume from it.
        outState.putInt("mili_sec", splashVideoView.getCurrentPosition());
        Log.e(TAG, "save sec " + PreferenceConnector.getVideoCurrentTime(this));

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 if the key is absent, which restarts the video from the beginning.
        mcurrentTime = savedInstanceState.getInt("mili_sec");
        Log.e(TAG, "save get sec " + mcurrentTime);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
