/*
 * Plays an exercise video full-screen, streamed through a shared HttpProxyCacheServer, and hands
 * the playback position and an optional countdown's remaining time back to the launching screen as
 * an activity result. onCreate reads the launch extras (orientation, timer, progress labels, video
 * path, resume position), wires the playback, volume and tap listeners, and then starts the video
 * through the proxy URL. Mute state is shared through AppConstants.IsAppInMuteMode, but it only
 * reaches the player once the first info event has stored the MediaPlayer. Back, exit and timeout
 * all return RESULT_OK, while a finished countdown returns code 100. Both paths put the same four
 * keys in the result.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.views.custom_widgets.NewRestCircularprogress;

import java.io.File;

public class ExerciseFullScreenActivity extends FragmentActivity implements CacheListener {

    private VideoView exerciseVideo;
    private Bundle bundle;
    private ImageView volumeBtn, muteBtn, exitFullscreenModeBtn;
    /**
     * Assigned in the info listener, not at creation; while it is null, setVolume has no effect.
     */
    private MediaPlayer mediaPlayer;
    private LinearLayout progressBarRegion;
    private ProgressBar progress_bar;
    RelativeLayout relative_video_bg;
    private String videoPath;
    private NewRestCircularprogress timerProgress, setsProgress;
    private TextView tv_exercise_sets, tv_timer_reps;
    /**
     * Milliseconds left on the countdown, refreshed on each tick; -1 when the launch extras report
     * no timer.
     */
    private int countDownTime;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exercise_full_screen);
        relative_video_bg = (RelativeLayout) findViewById(R.id.relative_video_bg);

        // Launch extras are required: getExtras returns null for an intent without extras, and the
        // getBoolean call below would then throw.
        bundle = getIntent().getExtras();

        if (bundle.getBoolean("isPortrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The countdown resumes from the remaining time the caller passed in, so one timer carries
        // across this screen and the caller.
        if (bundle.getBoolean("isTimeExist")) {
            countDownTime = bundle.getInt("timerRemainingTime");
            setCountDownTimer().start(); // start count down timer
        } else {
            countDownTime = -1;
        }

        exerciseVideo = (VideoView) findViewById(R.id.video_area);
        volumeBtn = (ImageView) findViewById(R.id.volume_icon);
        muteBtn = (ImageView) findViewById(R.id.mute_icon);
        exitFullscreenModeBtn = (ImageView) findViewById(R.id.exit_fullscreen_btn);
        progressBarRegion = (LinearLayout) findViewById(R.id.progress_bar_region);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        int defaultColor = Color.parseColor("#EC3B3B");
        progress_bar.setIndeterminateTintList(ColorStateList.valueOf(defaultColor));
        tv_exercise_sets = (TextView) findViewById(R.id.tv_exercise_sets);
        tv_timer_reps = (TextView) findViewById(R.id.tv_timer_reps);
        timerProgress = (NewRestCircularprogress) findViewById(R.id.timerProgress);
        setsProgress = (NewRestCircularprogress) findViewById(R.id.setsProgress);
        exerciseVideo.setOnInfoListener(onInfoToPlayStateListener);
        exerciseVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A timeout may arrive in either code, so both are checked. Returning true marks
                // the error as handled, so VideoView skips its own error handling. Other errors
                // return false and fall through to that handling.
                if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    leaveAfterTimeout();
                    return true;
                }
                return false;
            }
        });

        if (bundle.containsKey("progress")) {
            float currentProgress = bundle.getFloat("progress", 0);
            setsProgress.setProgress(currentProgress);
        }

        if (bundle.containsKey("sets")) {
            String sets = bundle.getString("sets", "");
            tv_exercise_sets.setText(sets);
        }

        if (bundle.containsKey("reps")) {
            String reps = bundle.getString("reps", "");
            tv_timer_reps.setText(reps);
        }

        // Both volume buttons stay disabled until the player reports that rendering has started.
        volumeBtn.setEnabled(false);
        muteBtn.setEnabled(false);
        videoPath = bundle.getString("videoPath").replaceAll(" ", "%20");
        if (!videoPath.contains("http://") && !videoPath.contains("https://")) {
            videoPath = "http://" + videoPath;
        }

        // After each full play the video restarts muted, with the mute button shown, but the
        // shared mute flag is not changed.
        exerciseVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setVolume(0);
                volumeBtn.setVisibility(View.GONE);
                muteBtn.setVisibility(View.VISIBLE);
                exerciseVideo.start();
            }
        });

        // The mute and volume buttons act as one toggle: only one is visible at a time, and
        // clicking it switches to the other and records the choice in the shared flag.
        muteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteBtn.setVisibility(View.GONE);
                volumeBtn.setVisibility(View.VISIBLE);
                setVolume(100);
                AppConstants.IsAppInMuteMode=false;
            }
        });


        volumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteBtn.setVisibility(View.VISIBLE);
                volumeBtn.setVisibility(View.GONE);
                setVolume(0);
                AppConstants.IsAppInMuteMode=true;
            }
        });

        exitFullscreenModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The play icon's visibility serves as the paused state. A tap pauses playback and shows
        // the icon and background only if the video is playing. It resumes and hides them only if
        // the video is not playing. A tap where the icon state and the player state disagree does
        // nothing.
        findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.play_icon).getVisibility() == View.GONE) {
                    if (exerciseVideo.isPlaying()) {
                        findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
                        relative_video_bg.setVisibility(View.VISIBLE);
                        exerciseVideo.pause();
                    }
                } else if (findViewById(R.id.play_icon).getVisibility() == View.VISIBLE) {
                    if (!exerciseVideo.isPlaying()) {
                        findViewById(R.id.play_icon).setVisibility(View.GONE);
                        relative_video_bg.setVisibility(View.GONE);
                        exerciseVideo.start();
                    }
                }
            }
        });

        checkCachedState();
        startVideo();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        /** Return the current video position so playback can resume from there **/

        bundle.putInt("videoCurrentProgressTime", exerciseVideo.getCurrentPosition());

        // this.bundle is the launch extras, not the local result bundle of the same name declared
        // above.
        if (this.bundle.getBoolean("isTimeExist") == false) {
            /** Send time exists status **/
            bundle.putBoolean("isTimerExists", false);
            bundle.putBoolean("isTimerCompleted", false);
            bundle.putInt("timerRemainingTime", 0);
        } else {
            /** Send time exists status and remaining time **/
            bundle.putBoolean("isTimerExists", true);
            bundle.putBoolean("isTimerCompleted", false);
            // countDownTime holds the value from the last tick, so it can lag the true remaining
            // time by up to one second. For example, a 30000 ms timer reports roughly 18000 ms
            // after about 12.5 s.
            bundle.putInt("timerRemainingTime", countDownTime);
        }

        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Orientation is forced to portrait whenever the screen pauses; onResume reapplies the
        // orientation from the launch extras.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        updater.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bundle.getBoolean("isPortrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        exerciseVideo.stopPlayback();
        // Pairs with the registration in startVideo, so the proxy stops calling back into this
        // activity once it is destroyed.
        AlriTia.getProxy(this).unregisterCacheListener(this);
    }

    private void checkCachedState() {
        HttpProxyCacheServer proxy = AlriTia.getProxy(this);
        boolean fullyCached = proxy.isCached(videoPath);
        setCachedState(fullyCached);
    }

    /* Starts video loading and playing.*/
    private void startVideo() {
        HttpProxyCacheServer proxy = AlriTia.getProxy(this);
        proxy.registerCacheListener(this, videoPath);
        // The VideoView reads from the proxy's local URL, so the proxy fetches videoPath and can
        // cache it as it streams. videoPath is also the key used to unregister in onDestroy.
        String proxyUrl = proxy.getProxyUrl(videoPath);
        Log.d("VIDEO", "Use proxy url " + proxyUrl + " instead of original url " + videoPath);
        exerciseVideo.setVideoPath(proxyUrl);
        exerciseVideo.start();
        // A positive videoProgressTime resumes from that position in milliseconds; zero or a
        // missing key plays from the start.
        if (bundle.containsKey("videoProgressTime")) {
            if (bundle.getInt("videoProgressTime") > 0) {
                exerciseVideo.seekTo(bundle.getInt("videoProgressTime"));
            }
        }

        findViewById(R.id.play_icon).setVisibility(View.GONE);
        relative_video_bg.setVisibility(View.GONE);
    }

    private void updateVideoProgress() {
        int videoProgress = exerciseVideo.getCurrentPosition() * 100 / exerciseVideo.getDuration();
    }

    /**
     * Only a percentsAvailable of 100, meaning the whole file is cached, is passed on as cached.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        setCachedState(percentsAvailable == 100);
        Log.d("VIDEO", String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
    }

    private void leaveAfterTimeout() {
        // The toast is shown first, and the screen leaves one second later through onBackPressed,
        // so the caller still receives the position and timer result with RESULT_OK.
        Toast.makeText(ExerciseFullScreenActivity.this, "Unable to render video. Please check your internet connection.", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1000);
    }

    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            // The scaling mode and volume are reapplied on every info event. The player is stored
            // here because setVolume needs it.
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer = mp;
            if (AppConstants.IsAppInMuteMode==true) {
                setVolume(0);
                muteBtn.setVisibility(View.VISIBLE);
                volumeBtn.setVisibility(View.GONE);
            } else {
                setVolume(100);
                muteBtn.setVisibility(View.GONE);
                volumeBtn.setVisibility(View.VISIBLE);
            }
// When the caller reports that the first loop already played, mute is forced regardless of the
// shared flag, matching the muted looping in the completion listener.
if (bundle.containsKey("videoFirstLoopCompleted")){
    if (bundle.getBoolean("videoFirstLoopCompleted")){
        setVolume(0);
        muteBtn.setVisibility(View.VISIBLE);
        volumeBtn.setVisibility(View.GONE);
    }
}
            switch (what) {

                // Completed buffering and started playing now
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // Handled events return true to mark them as consumed; any other code falls
                    // through to return false.
                    volumeBtn.setEnabled(true);
                    muteBtn.setEnabled(true);
                    progressBarRegion.setVisibility(View.GONE);
                    return true;

                // Stream has encountered an error
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    leaveAfterTimeout();
                    break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    progressBarRegion.setVisibility(View.VISIBLE);
                    return true;

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    progressBarRegion.setVisibility(View.GONE);
                    return true;

            }
            return false;
        }
    };



    /* Set volume level (0-100) as a logarithmic value from 0.0 to 1.0*/
    private void setVolume(int z) {
        // Inverting z makes the logarithm run over the distance from full volume. z=100 gives y=0
        // and volume 1.0. z=0 gives y=100, and ln 100/ln 100 = 1, so volume 0.0. z=50 gives 1 - ln
        // 50/ln 100 ≈ 0.15. y=0 is special-cased because ln 0 is undefined.
        int y = 100 - z;
        // Setting the volume on a player in an invalid state throws IllegalStateException; the
        // exception is logged and the volume stays unchanged.
        try{
            float volume = (float) (1 - ((y > 0 ? Math.log(y) : 0) / Math.log(100)));
            if (mediaPlayer != null)
                mediaPlayer.setVolume(volume, volume);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    private final VideoProgressUpdater updater = new VideoProgressUpdater();

    /**
     * A self-rescheduling Handler loop: start posts message 0, each handled message posts another
     * after 500 ms, and stop removes the pending one to end the loop.
     */
    private final class VideoProgressUpdater extends Handler {
        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            updateVideoProgress();
            sendEmptyMessageDelayed(0, 500);
        }
    }

    private CountDownTimer setCountDownTimer() {
        // Ticks arrive every 1000 ms and only update countDownTime. Finishing reports the timer as
        // completed with result code 100 instead of RESULT_OK, which lets the caller tell this
        // exit from a back press.
        countDownTimer = new CountDownTimer(countDownTime, 1000) {

            public void onTick(long millisUntilFinished) {

                /** Variable to save remaining time **/
                countDownTime = (int) millisUntilFinished;
            }

            public void onFinish() {

                Intent data = new Intent();
                Bundle bundle = new Bundle();

                bundle.putInt("videoCurrentProgressTime", exerciseVideo.getCurrentPosition());
                /** Send timer exists status **/
                bundle.putBoolean("isTimerExists", true);

                /** Send timer status **/
                bundle.putBoolean("isTimerCompleted", true);

                /** Send remaining time **/
                bundle.putInt("timerRemainingTime", 0);

                data.putExtras(bundle);
                setResult(100, data);
                finish();
            }
        };
        return countDownTimer;
    }

    private void setCachedState(boolean cached) {
    }

}
