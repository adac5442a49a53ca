/*
 * Plays one video full screen through a local HTTP caching proxy, then hands the play position and
 * the remaining countdown time back to the caller as the activity result. Intent extras read in
 * onCreate are kept in `bundle` and decide orientation, the optional countdown, the start position
 * and whether playback starts muted. The MediaPlayer reference that setVolume needs arrives only
 * with the first info callback, so volume changes before that have no effect. Leaving by back, the
 * exit button or a timeout returns RESULT_OK, while an expired countdown finishes with result code
 * 100.
 */
package com.alritia.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.VideoView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.MessageHelper;

import java.io.File;

/**
 * This is used to show the videos on the complete screen
 */
public class FullscreenFragmentActivity extends FragmentActivity implements CacheListener {
    private final static String TAG = "VIDEO";

    /**
     * Handler loop that starts in onResume and stops in onPause, so progress is polled only while
     * the screen is in the foreground.
     */
    private final VideoProgressUpdater updater = new VideoProgressUpdater();
    private VideoView exerciseVideo;
    private CountDownTimer countDownTimer;
    /**
     * Stays null until the first info event; setVolume skips the player until then.
     */
    private MediaPlayer mediaPlayer;

    private Bundle bundle;

    private ImageView volumeBtn, muteBtn, exitFullscreenModeBtn;
    private LinearLayout progressBarRegion;
    /**
     * Milliseconds left on the countdown, updated on each tick, or -1 when no timer was requested.
     */
    private int countDownTime;


    /**
     * Normalised video URL; stays null when the extra is absent, and then nothing is played.
     */
    private String videoPath;
    /**
     * Shows an error message anchored to the progress region's parent, then calls onBackPressed
     * after one second so the caller still gets the usual position result.
     */
    private void leaveAfterTimeout() {
        MessageHelper.show((View) progressBarRegion.getParent(), FullscreenFragmentActivity.this, "Unable to render video. Please check your internet connection.");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1000);
    }

    /**
     * Runs on every info event and reapplies cropping scale and volume each time. The global mute
     * flag is applied first, and a true "videoFirstLoopCompleted" extra then forces mute over it.
     * Buffering and rendering events return true as handled; every other code, including the
     * timeout case, returns false.
     */
    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer = mp;
            if (AppConstants.IsAppInMuteMode) {
                setVolume(0);
                muteBtn.setVisibility(View.VISIBLE);
                volumeBtn.setVisibility(View.GONE);

            } else {
                setVolume(100);
                muteBtn.setVisibility(View.GONE);
                volumeBtn.setVisibility(View.VISIBLE);

            }
            if (bundle.containsKey("videoFirstLoopCompleted")) {
                if (bundle.getBoolean("videoFirstLoopCompleted")) {
                    setVolume(0);
                    muteBtn.setVisibility(View.VISIBLE);
                    volumeBtn.setVisibility(View.GONE);
                }
            }


            switch (what) {
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    leaveAfterTimeout();
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    progressBarRegion.setVisibility(View.VISIBLE);
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    progressBarRegion.setVisibility(View.GONE);
                    return true;
                // Rendering has started, so the volume buttons that onCreate disabled become
                // usable and the spinner is hidden.
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    volumeBtn.setEnabled(true);
                    muteBtn.setEnabled(true);
                    progressBarRegion.setVisibility(View.GONE);
                    return true;

            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, otherwise the framework
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_video);
        // The caller must pass extras; a null bundle would fail on the first lookup below.
        bundle = getIntent().getExtras();

        // A missing "isPortrait" extra reads as false and gives landscape.
        if (bundle.getBoolean("isPortrait"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The timer starts before any views are found; its onFinish reads exerciseVideo only when
        // time runs out.
        if (bundle.getBoolean("isTimeExist")) {
            countDownTime = bundle.getInt("timerRemainingTime");
            setCountDownTimer().start();
        } else
            countDownTime = -1;

        exerciseVideo = findViewById(R.id.video_area);
        volumeBtn = findViewById(R.id.volume_icon);
        muteBtn = findViewById(R.id.mute_icon);
        exitFullscreenModeBtn = findViewById(R.id.exit_fullscreen_btn);
        progressBarRegion = findViewById(R.id.progress_bar_region);
        exerciseVideo.setOnInfoListener(onInfoToPlayStateListener);
        // Only timeouts are handled, whether reported as `what` or `extra`; other errors return
        // false and get VideoView's default handling.
        exerciseVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    leaveAfterTimeout();
                    return true;
                }
                return false;
            }
        });

        // Kept disabled until the rendering-start info event turns them on.
        volumeBtn.setEnabled(false);
        muteBtn.setEnabled(false);
        if (bundle.getString("videoPath") != null) {
            videoPath = bundle.getString("videoPath").replaceAll(" ", "%20");
            if (!videoPath.contains("http://")&&!videoPath.contains("https://")) {
                videoPath = "http://" + videoPath;
            }
        }

        // Loops the video, muting it and showing the mute icon after each full play-through.
        exerciseVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                setVolume(0);
                volumeBtn.setVisibility(View.GONE);
                muteBtn.setVisibility(View.VISIBLE);
                exerciseVideo.start();
            }
        });

        // A visible mute icon means playback is muted. Tapping it restores full volume and clears
        // the app-wide flag, so later videos start unmuted too.
        muteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteBtn.setVisibility(View.GONE);
                volumeBtn.setVisibility(View.VISIBLE);
                setVolume(100);
                AppConstants.IsAppInMuteMode = false;
            }
        });

        // The reverse of the mute button: it mutes, swaps the icons and sets the app-wide flag.
        volumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteBtn.setVisibility(View.VISIBLE);
                volumeBtn.setVisibility(View.GONE);
                setVolume(0);
                AppConstants.IsAppInMuteMode = true;
            }
        });

        exitFullscreenModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping anywhere toggles playback, and the play icon's visibility serves as the paused
        // state: GONE while playing, VISIBLE while paused.
        findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (findViewById(R.id.play_icon).getVisibility() == View.GONE) {
                    if (exerciseVideo.isPlaying()) {
                        findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
                        exerciseVideo.pause();
                    }
                } else if (findViewById(R.id.play_icon).getVisibility() == View.VISIBLE) {
                    if (!exerciseVideo.isPlaying()) {
                        findViewById(R.id.play_icon).setVisibility(View.GONE);
                        exerciseVideo.start();
                    }
                }

            }
        });

        // The cache check runs before startVideo registers this activity as a cache listener for
        // the same URL.
        if (videoPath != null) {
            checkCachedState();
            startVideo();
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This local bundle shadows the field, so the incoming extras are reached through
        // this.bundle.
        bundle.putInt("videoCurrentProgressTime", exerciseVideo.getCurrentPosition());
        // With no timer the result reports -1 remaining; otherwise it reports the time left at the
        // last tick, and it never marks the timer as completed.
        if (!this.bundle.getBoolean("isTimeExist")) {
            bundle.putBoolean("isTimerExists", false);
            bundle.putBoolean("isTimerCompleted", false);
            bundle.putInt("timerRemainingTime", -1);
        } else {
            bundle.putBoolean("isTimerExists", true);
            bundle.putBoolean("isTimerCompleted", false);
            bundle.putInt("timerRemainingTime", countDownTime);
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        updater.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        updater.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the countdown is cancelled here, so onFinish cannot set a result
        // after the activity is gone.
        exerciseVideo.stopPlayback();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Matches the registration in startVideo.
        AlriTia.getProxy(this).unregisterCacheListener(this);
    }


    private void checkCachedState() {
        HttpProxyCacheServer proxy = AlriTia.getProxy(this);
        boolean fullyCached = proxy.isCached(videoPath);
        setCachedState(fullyCached);
    }

    private void setCachedState(boolean cached) {

    }

    /**
     * Plays through the proxy URL so the proxy can fetch and cache the remote file, and registers
     * for cache progress on the original URL. It resumes from "videoProgressTime" only when that
     * value is above zero; e.g. 15000 seeks to 15 s, while 0 or a missing key starts from the
     * beginning.
     */
    private void startVideo() {
        HttpProxyCacheServer proxy = AlriTia.getProxy(this);
        proxy.registerCacheListener(this, videoPath);
        String proxyUrl = proxy.getProxyUrl(videoPath);
        Log.d(TAG, "Use proxy url " + proxyUrl + " instead of original url " + videoPath);
        exerciseVideo.setVideoPath(proxyUrl);
        exerciseVideo.start();
        if (bundle.containsKey("videoProgressTime") && bundle.getInt("videoProgressTime") > 0) {
            exerciseVideo.seekTo(bundle.getInt("videoProgressTime"));

        }
        findViewById(R.id.play_icon).setVisibility(View.GONE);

    }

    private void updateVideoProgress() {
        int videoProgress = exerciseVideo.getCurrentPosition();
        int duration = exerciseVideo.getDuration();
        // Integer percentage of the video played, e.g. 30000 ms into a 120000 ms video gives
        // 30000*100/120000 = 25.
        int progress = videoProgress * 100 / duration;

    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // A cache is treated as complete only when percentsAvailable is exactly 100.
        setCachedState(percentsAvailable == 100);
        Log.d(TAG, String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
    }

    /**
     * Maps a 0–100 volume to a player gain of 1 - ln(100-volume)/ln(100). Volume 100 gives gain
     * 1.0, volume 0 gives ln100/ln100 = 1, so gain 0, and volume 50 gives about 1 - 0.85 = 0.15.
     * The same gain is set on both channels.
     */
    private void setVolume(int volume) {
        try {
            // Logarithmic volume curve; full volume when the attenuation is zero
            float log1 = (float) ((100 - volume > 0 ? Math.log(100 - volume) : 0.0) / Math.log(100));
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1 - log1, 1 - log1);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses message code 0 on the looper of the thread that creates the activity. start() posts the
     * first message at once, and stop() removes any pending one.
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
            // Each message re-posts itself every 500 ms, so the loop runs until stop() removes the
            // pending message.
            sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Counts down from countDownTime ms with one-second ticks. Each tick stores the remaining time
     * so a back press can report it. When time runs out, the activity finishes with result code
     * 100, zero remaining time and the timer marked completed.
     */
    private CountDownTimer setCountDownTimer() {
        countDownTimer = new CountDownTimer(countDownTime, 1000) {

            public void onTick(long millisUntilFinished) {
                countDownTime = (int) millisUntilFinished;
            }

            public void onFinish() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("videoCurrentProgressTime", exerciseVideo.getCurrentPosition());
                bundle.putBoolean("isTimerExists", true);
                bundle.putBoolean("isTimerCompleted", true);
                bundle.putInt("timerRemainingTime", 0);
                intent.putExtras(bundle);
                setResult(100, intent);
                finish();
            }

        };
        return countDownTimer;
    }


}
