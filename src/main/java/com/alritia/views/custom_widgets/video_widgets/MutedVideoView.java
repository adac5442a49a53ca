package com.alritia.views.custom_widgets.video_widgets;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * An exercise video that starts silent and leaves other audio, such as the workout music,
 * playing. Each time a video is prepared its volume is set to 0 before the caller's prepared
 * listener runs, so callers turn the sound on through the MediaPlayer they are handed.
 */
public class MutedVideoView extends VideoView {

    private MediaPlayer.OnPreparedListener preparedListener;

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Audio focus can only be declined from API 26; older systems pause other audio.
        if (Build.VERSION.SDK_INT >= 26) {
            setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }
}
