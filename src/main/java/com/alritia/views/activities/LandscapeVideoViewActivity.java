/*
 * Plays one exercise video in a full-screen landscape window with a sets and reps row, a mute
 * toggle and a full-screen exit button that leaves the screen. onCreate reads the video path from
 * the intent, binds the views, wires the listeners and starts playback. Files under external
 * storage play directly; other addresses go through the app's shared HttpProxyCacheServer, with
 * this activity registered as its cache listener until onDestroy. The MediaPlayer is captured from
 * info events into mediaPlay, so setVolume has no effect until the first event arrives. Mute state
 * lives only in which of the two icons is visible, and onResume switches to full screen on every
 * resume.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.interactors.VideoDialogInteractor;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.video_widgets.MutedVideoView;

import java.io.File;

public class LandscapeVideoViewActivity extends AppCompatActivity implements CacheListener, VideoDialogInteractor {

    @BindView(R.id.videoview_overview)
    MutedVideoView videoview_overview;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.tv_exercise_sets)
    TextView tv_exercise_sets;
    @BindView(R.id.tv_timer_reps)
    TextView tv_timer_reps;
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.fullscreen_mode_btn)
    ImageView fullscreen_mode_btn;
    @BindView(R.id.volume_icon)
    ImageView volumeicon;
    @BindView(R.id.mute_icon)
    ImageView muteIcon;
    @BindView(R.id.splash_video_view_fullscreen_exit)
    ImageView splash_video_view_fullscreen_exit;
    @BindView(R.id.splash_video_view_layout)
    RelativeLayout splashVideoViewRoot;
    @BindView(R.id.topbarLayout)
    RelativeLayout topbarLayout;
    /**
     * Both the expand and exit methods flip this flag rather than set it, so it matches the real
     * mode only while calls to them alternate; onResume calls the expand method on every resume.
     */
    private boolean isVideoInFullScreenMode;
    private String videoPath;

    /**
     * Margins, padding and size of splashVideoViewRoot are saved by onVideoExpandedToFullScreen
     * before it zeroes them, and read back by onVideoFullScreenExit; each expand call overwrites
     * them with the layout as it is at that moment.
     */
    int ROOT_VIEW_MARGIN_TOP;
    int ROOT_VIEW_MARGIN_BOTTOM;
    int ROOT_VIEW_MARGIN_LEFT;
    int ROOT_VIEW_MARGIN_RIGHT;

    int ROOT_VIEW_PADDING_TOP;
    int ROOT_VIEW_PADDING_LEFT;
    int ROOT_VIEW_PADDING_RIGHT;
    int ROOT_VIEW_PADDING_BOTTOM;

    int ROOT_VIEW_WIDTH;
    int ROOT_VIEW_HEIGHT;
    /**
     * Static, so the URL read by getstringextra stays set across instances of the activity; spaces
     * in it are already encoded as %20.
     */
    static String video_url;
    private String ex_name_header = "";
    private MediaPlayer mediaPlay;
    /**
     * The MediaPlayer is only reachable here, so it is kept in mediaPlay for setVolume. This runs
     * on every info event, so cropping, looping and the current mute state are reapplied each time,
     * including after buffering.
     */
    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlay = mediaPlayer;
            mediaPlay.setLooping(true);
            setVolume(muteIcon.getVisibility() == View.VISIBLE ? 0 : 100);
            // Returning true marks the rendering and buffering events as handled; those cases fall
            // through to one return, and any other event returns false.
            switch (i) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                case MediaPlayer.MEDIA_INFO_BUFFERING_START:

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    return true;
            }
            return false;
        }
    };

    void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);
        getstringextra();
        setVideoUrl(video_url);
        headerText.setText(ex_name_header);
        // An empty sets extra hides the sets and reps row; any other value shows it, filled from
        // both the sets and reps extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String v = extras.getString("sets");
            if (!v.equals("")) {
                rel.setVisibility(View.VISIBLE);
                tv_exercise_sets.setText(extras.getString("sets"));
                tv_timer_reps.setText(extras.getString("reps"));

            } else {
                rel.setVisibility(View.GONE);
            }
        }
        Color.parseColor("#FF1FC0");

        videoview_overview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Sets the volume to zero before restarting the same video, whichever mute icon is
                // currently shown.
                setVolume(0);
                videoview_overview.start();

            }
        });

        fullscreen_mode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreen_mode_btn.setVisibility(View.GONE);
                splash_video_view_fullscreen_exit.setVisibility(View.VISIBLE);
                onVideoExpandedToFullScreen();
            }
        });
        splash_video_view_fullscreen_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreen_mode_btn.setVisibility(View.VISIBLE);
                splash_video_view_fullscreen_exit.setVisibility(View.GONE);
                // Restores the icons, then leaves through onBackPressed rather than
                // onVideoFullScreenExit, so the window flags and layout are not restored here.
                onBackPressed();
            }
        });

        // The icon shown is the action available: tapping the volume icon mutes and shows the mute
        // icon, and tapping the mute icon sets full volume and shows the volume icon. onInfo reads
        // this same visibility to reapply the volume.
        volumeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteIcon.setVisibility(View.VISIBLE);
                volumeicon.setVisibility(View.GONE);
                setVolume(0);
            }
        });

        muteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteIcon.setVisibility(View.GONE);
                volumeicon.setVisibility(View.VISIBLE);
                setVolume(100);

            }
        });
        checkCachedState();
        startVideo();

    }

    /**
     * Stores the path that startVideo and checkCachedState read, sets the URI and the info
     * listener, then starts playback; onCreate calls this and afterwards runs checkCachedState and
     * startVideo once more.
     */
    private void setVideoUrl(String videoPath) {
        this.videoPath = videoPath;
        Uri video = Uri.parse(videoPath);
        videoview_overview.setVideoURI(video);
        videoview_overview.requestFocus();
        videoview_overview.setOnInfoListener(onInfoToPlayStateListener);
        checkCachedState();
        startVideo();
    }

    private void startVideo() {      // local files play directly, remote videos go through the caching proxy

        // A substring test against the external storage root picks the route. A path under that
        // root plays as a file, while an http address is rewritten to the proxy's local URL and
        // its caching progress is reported to onCacheAvailable.
        if (videoPath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            videoview_overview.setVideoPath(videoPath);
        } else {
            HttpProxyCacheServer proxy = AlriTia.getProxy(this);
            proxy.registerCacheListener(this, videoPath);
            String proxyUrl = proxy.getProxyUrl(videoPath);
            Log.d("VIDEO", "Use proxy url " + proxyUrl + " instead of original url " + videoPath);
            videoview_overview.setVideoPath(proxyUrl);
        }
        videoview_overview.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume shows the exit button and re-enters full-screen landscape, which re-saves
        // the root view's geometry first.
        fullscreen_mode_btn.setVisibility(View.GONE);
        splash_video_view_fullscreen_exit.setVisibility(View.VISIBLE);
        onVideoExpandedToFullScreen();
        videoview_overview.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Pairs with registerCacheListener in startVideo, so the shared proxy stops calling back
        // into this activity.
        AlriTia.getProxy(this).unregisterCacheListener(this);
        super.onDestroy();
    }

    private void setCachedState(boolean cached) {
    }

    /**
     * Maps a percentage to a logarithmic gain. With volumeNum = 100 - percent, gain = 1 -
     * ln(volumeNum)/ln(100), and volumeNum 0 is treated as gain 1. So 100 gives 1.0, 0 gives 1 -
     * ln100/ln100 = 0.0, and 50 gives 1 - 3.912/4.605 ≈ 0.15. Nothing happens until onInfo has
     * stored mediaPlay.
     */
    private void setVolume(int percent) {
        int volumeNum = MAX_VOLUME - percent;
        float volume = (float) (1 - ((volumeNum > 0 ? Math.log(volumeNum) : 0.0) / Math.log(MAX_VOLUME)));
        if (mediaPlay != null) {
            mediaPlay.setVolume(volume, volume);
        }


    }

    private static final int MAX_VOLUME = 100;


    public void onBackPressed() {
        super.onBackPressed();
    }


    private void checkCachedState() {
        HttpProxyCacheServer proxy = AlriTia.getProxy(this);
        boolean fullyCached = proxy.isCached(videoPath);
    }

    private void updateVideoProgress() {
        int videoProgress = videoview_overview.getCurrentPosition() * 100 / videoview_overview.getDuration();
    }


    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        // Passes true only once the proxy reports the whole file, 100 percent, as cached.
        setCachedState(percentsAvailable == 100);
    }

    @Override
    public void onFailedToPlayVideo(String videoPath) {
        Utility.showSnackbar(this, root_layout, "Slow Internet connection..!");
    }

    /**
     * Records the root view's size, margins and padding, then hides the status bar, forces
     * landscape, stretches the root to fill its parent with no margins or padding, and hides the
     * top bar.
     */
    private void onVideoExpandedToFullScreen() {
        // getWidth and getHeight are 0 until the view has been laid out.
        ROOT_VIEW_WIDTH = splashVideoViewRoot.getWidth();
        ROOT_VIEW_HEIGHT = splashVideoViewRoot.getHeight();
        ROOT_VIEW_MARGIN_TOP = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).topMargin;
        ROOT_VIEW_MARGIN_BOTTOM = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).bottomMargin;
        ROOT_VIEW_MARGIN_LEFT = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).leftMargin;
        ROOT_VIEW_MARGIN_RIGHT = ((RelativeLayout.LayoutParams) splashVideoViewRoot.getLayoutParams()).rightMargin;

        ROOT_VIEW_PADDING_TOP = splashVideoViewRoot.getPaddingTop();
        ROOT_VIEW_PADDING_BOTTOM = splashVideoViewRoot.getPaddingBottom();
        ROOT_VIEW_PADDING_LEFT = splashVideoViewRoot.getPaddingLeft();
        ROOT_VIEW_PADDING_RIGHT = splashVideoViewRoot.getPaddingRight();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        RelativeLayout.LayoutParams rootViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootViewParams.setMargins(0, 0, 0, 0);
        splashVideoViewRoot.setLayoutParams(rootViewParams);
        splashVideoViewRoot.setPadding(0, 0, 0, 0);
        topbarLayout.setVisibility(View.GONE);
        isVideoInFullScreenMode = !isVideoInFullScreenMode;
    }

    /**
     * Undoes the expand step from the saved fields. The root's params are rebuilt with the saved
     * height, margins and padding, and the width fills the parent.
     */
    private void onVideoFullScreenExit() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        topbarLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams rootViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ROOT_VIEW_HEIGHT);
        rootViewParams.setMargins(ROOT_VIEW_MARGIN_LEFT, ROOT_VIEW_MARGIN_TOP, ROOT_VIEW_MARGIN_RIGHT, ROOT_VIEW_MARGIN_BOTTOM);
        splashVideoViewRoot.setLayoutParams(rootViewParams);
        splashVideoViewRoot.setPadding(ROOT_VIEW_PADDING_LEFT, ROOT_VIEW_PADDING_TOP, ROOT_VIEW_PADDING_RIGHT, ROOT_VIEW_PADDING_BOTTOM);

        rootViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        isVideoInFullScreenMode = !isVideoInFullScreenMode;
    }


    /**
     * Reads the video_path extra and encodes spaces, for example "my video.mp4" becomes
     * "my%20video.mp4". If the extra is missing, the exception is swallowed and video_url keeps
     * its earlier value.
     */
    private void getstringextra() {
        Intent i = getIntent();
        try {
            video_url = i.getStringExtra("video_path").replaceAll(" ", "%20");
        } catch (Exception e) {
        }

    }

}
