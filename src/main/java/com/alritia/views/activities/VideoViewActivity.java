/*
 * Plays one video, given by a path or URL in the launching intent, in a looping view with a title,
 * a mute toggle and a full-screen toggle. Local files under external storage play directly; any
 * other source is streamed through the shared caching proxy, which reports progress back through
 * onCacheAvailable. The mute state lives in which of the two icons is visible, and the info
 * listener reads that state each time the player reports an event. Entering full screen saves the
 * container's size, margins and padding into fields that the exit method reads back, so the two
 * must run in that order.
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
import butterknife.OnClick;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.interactors.VideoDialogInteractor;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.video_widgets.MutedVideoView;

import java.io.File;

public class VideoViewActivity extends AppCompatActivity implements  CacheListener, VideoDialogInteractor {

    @BindView(R.id.videoview_overview)  MutedVideoView videoview_overview;
    @BindView(R.id.root_layout) RelativeLayout root_layout;
    @BindView(R.id.headerText) TextView headerText;
    @BindView(R.id.fullscreen_mode_btn) ImageView fullscreen_mode_btn;
    @BindView(R.id.volume_icon) ImageView volumeicon;
    @BindView(R.id.mute_icon) ImageView muteIcon;
    @BindView(R.id.splash_video_view_fullscreen_exit) ImageView splash_video_view_fullscreen_exit;
    @BindView(R.id.splash_video_view_layout) RelativeLayout splashVideoViewRoot;
    @BindView(R.id.topbarLayout)RelativeLayout topbarLayout;
    /**
     * Raw extra from the intent after space escaping; setVideoUrl copies it into videoPath, which
     * the cache and playback methods read.
     */
    private String video_url;
    private String videoPath;
    /**
     * Player captured by the info listener; it is null before the first info event, so setVolume
     * calls made earlier change nothing.
     */
    private MediaPlayer mediaPlay;
    /**
     * Flipped by both the enter and the exit method, so it stays accurate only while they
     * alternate; onBackPressed uses it to choose between leaving the screen and leaving full
     * screen.
     */
    private boolean isVideoInFullScreenMode;
    
    private String ex_name_header;
    /**
     * These fields hold the container geometry saved on entering full screen; the exit method
     * restores them.
     */
    int ROOT_VIEW_WIDTH;
    int ROOT_VIEW_HEIGHT;
    int ROOT_VIEW_MARGIN_TOP;
    int ROOT_VIEW_MARGIN_BOTTOM;
    int ROOT_VIEW_MARGIN_LEFT;
    int ROOT_VIEW_MARGIN_RIGHT;
    int ROOT_VIEW_PADDING_TOP;
    int ROOT_VIEW_PADDING_BOTTOM;
    int ROOT_VIEW_PADDING_LEFT;
    int ROOT_VIEW_PADDING_RIGHT;

    @OnClick(R.id.backBtn)
    void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Runs on every player info event. It reapplies crop scaling, keeps the player for later
     * volume changes and sets volume to match the mute toggle. It returns true only for render start and buffering
     * start or end, marking those events as handled.
     */
    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlay =mp;
            setVolume(muteIcon.getVisibility() == View.VISIBLE ? 0 : 100);

            return (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                    || what == MediaPlayer.MEDIA_INFO_BUFFERING_END);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);
        // Must run before setVideoUrl, which parses video_url.
        getstringextra();
        // setVideoUrl already checks the cache and starts playback; the end of onCreate repeats
        // both once the listeners are attached, and onResume starts playback again.
        setVideoUrl(video_url);
        headerText.setText(ex_name_header);
        int hexColor = Color.parseColor("#FF1FC0");

        // After completion the video restarts muted: setVolume(0) silences the player without
        // swapping the two icons.
        videoview_overview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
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
                onVideoFullScreenExit();
            }
        });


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

        // Looping is set here because the player only exists once the video is prepared.
        videoview_overview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });

        checkCachedState();
        startVideo();
    }
    @Override
    protected void onResume() {
        super.onResume();
        startVideo();
    }

    @Override
    protected void onDestroy() {
        // startVideo registers this activity with the proxy; unregistering here stops the proxy
        // from calling back into a destroyed activity.
        AlriTia.getProxy(VideoViewActivity.this).unregisterCacheListener(VideoViewActivity.this);
        super.onDestroy();
    }

    private void setVideoUrl(String videoPath) {
        this.videoPath = videoPath;
        Uri video = Uri.parse(videoPath);
        videoview_overview.setVideoURI(video);
        videoview_overview.requestFocus();
        // The listener is attached here so that the first info event captures the player for
        // setVolume.
        videoview_overview.setOnInfoListener(onInfoToPlayStateListener);
        checkCachedState();
        startVideo();
    }

    private void startVideo() {
        // A path that contains the external storage root, such as that root followed by
        // "/videos/a.mp4", plays as a local file; any other string goes through the proxy.
        if(videoPath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            videoview_overview.setVideoPath(videoPath);
        } else {
            HttpProxyCacheServer proxy = AlriTia.getProxy(VideoViewActivity.this);
            // Registering for this URL lets onCacheAvailable receive caching progress for it.
            proxy.registerCacheListener(VideoViewActivity.this, videoPath);

            // The proxy returns a local address that serves the video while caching it, and this
            // address replaces the original as the play source.
            String proxyUrl = proxy.getProxyUrl(videoPath);
            Log.d("VIDEO", "Use proxy url " + proxyUrl + " instead of original url " + videoPath);
            videoview_overview.setVideoPath(proxyUrl);
        }
        videoview_overview.start();
    }

    /**
     * Small helper method that sets the player volume on a logarithmic scale.
     */
    private void setVolume(int volume) {
        // The argument is inverted first, so 0 becomes 100 and 100 becomes 0 before the logarithm
        // is taken.
        volume = 100 - volume;

        // Dividing by log(100) scales the result into 0..1; a value of 0 is replaced by 1 because
        // log(0) is undefined, and log(1) is 0.
        float log0 = (float)(Math.log(volume > 0  ? volume : 1) / Math.log(100));
        // Worked values: setVolume(100) gives 1 - log(1)/log(100) = 1.0, setVolume(50) gives 1 -
        // log(50)/log(100), about 0.15, and setVolume(0) gives 1 - 1 = 0.
        float volumeExpo = (float) (1 - log0);

        if (mediaPlay != null) {
            mediaPlay.setVolume(volumeExpo, volumeExpo);
        }
    }

    private void checkCachedState() {
        HttpProxyCacheServer proxy = AlriTia.getProxy(VideoViewActivity.this);
        // isCached is true only when the proxy holds the whole file.
        boolean fullyCached = proxy.isCached(videoPath);
        setCachedState(fullyCached);
    }

    private void setCachedState(boolean cached) {
    }

    private void updateVideoProgress() {
       int pogessPresent =(videoview_overview.getCurrentPosition() * 100) / videoview_overview.getDuration();
    }

    private void onVideoExpandedToFullScreen() {

        // The geometry must be read before the layout params are replaced below, because after
        // that the margins and padding are zero.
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


        // Hides the status bar and forces landscape, then stretches the container to fill its
        // parent with no margins or padding and hides the top bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        splashVideoViewRoot.setLayoutParams(params);
        splashVideoViewRoot.setPadding(0, 0, 0, 0);
        topbarLayout.setVisibility(View.GONE);

        isVideoInFullScreenMode = !isVideoInFullScreenMode;
    }

    private void onVideoFullScreenExit() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        topbarLayout.setVisibility(View.VISIBLE);
        // Width is MATCH_PARENT rather than the saved width; only the height, margins and padding
        // come back from the saved fields.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ROOT_VIEW_HEIGHT);
        params.setMargins(ROOT_VIEW_MARGIN_LEFT, ROOT_VIEW_MARGIN_TOP, ROOT_VIEW_MARGIN_RIGHT, ROOT_VIEW_MARGIN_BOTTOM);
        splashVideoViewRoot.setLayoutParams(params);
        splashVideoViewRoot.setPadding(ROOT_VIEW_PADDING_LEFT, ROOT_VIEW_PADDING_TOP, ROOT_VIEW_PADDING_RIGHT, ROOT_VIEW_PADDING_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        isVideoInFullScreenMode = !isVideoInFullScreenMode;
    }


    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Only a report of 100 percent counts as fully cached; any partial progress passes false.
        setCachedState(percentsAvailable == 100);
    }

    @Override
    public void onFailedToPlayVideo(String videoUrl) {
        Utility.showSnackbar(this, root_layout,"Slow Internet connection..!");
    }

    private void getstringextra() {
        Intent intent = getIntent();
        try {
            video_url = intent.getStringExtra("video_path");
            // Spaces are escaped so that Uri.parse gets a valid URL, for example "a b.mp4" becomes
            // "a%20b.mp4"; if the extra is absent, replaceAll throws on null and the catch also
            // skips reading ex_name.
            video_url = video_url.replaceAll(" ", "%20");
            ex_name_header = intent.getStringExtra("ex_name");
        }catch (Exception e){
        }
    }
    @Override
    public void onBackPressed() {
        // In full screen, back restores the enter button and the normal layout instead of closing
        // the activity, and it makes the video view visible again.
        if(isVideoInFullScreenMode){
            videoview_overview.setVisibility(View.VISIBLE);
            fullscreen_mode_btn.setVisibility(View.VISIBLE);
            splash_video_view_fullscreen_exit.setVisibility(View.GONE);
            onVideoFullScreenExit();
        }else {
            super.onBackPressed();
        }
    }
}
