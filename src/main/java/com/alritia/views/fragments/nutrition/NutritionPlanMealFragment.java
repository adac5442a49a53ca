/*
 * Shows one meal. Depending on the data, the top area holds a looping video streamed through a
 * caching HTTP proxy, an image, or a no-media placeholder, and below it are collapsible
 * description, macros and ingredients sections. The meal is read from the "meal_data" argument in
 * onResume, which rebuilds the details layout each time. onResume uses views looked up in
 * onCreateView, so it depends on that method having run first. Buttons handle back, play/pause,
 * mute/unmute through the music stream volume, and handing off to a fullscreen activity at the
 * current position. A Handler ticks every 500 ms between onResume and onPause, and the proxy cache
 * listener is registered when the video starts and unregistered on an error or on destroy.
 */
package com.alritia.views.fragments.nutrition;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.model.Pojo.NutritionMealBean;
import com.alritia.utility.Utility;
import com.alritia.views.activities.FullscreenFragmentActivity;
import com.alritia.webservices.Urls;

import java.io.File;

public class NutritionPlanMealFragment extends Fragment implements CacheListener {
    private Bundle bundle;
    private NutritionMealBean mealData;
    private View root;


    private ImageView mealImage;
    private VideoView videoView;
    private LinearLayout progressBarRegion, dayDetailsLayout;
    private ScrollView mealRootScroll;
    private RelativeLayout videoRegion;
    /**
     * Ticks only while the fragment is resumed: started in onResume, stopped in onPause.
     */
    private final VideoProgressUpdater updater = new VideoProgressUpdater();
    private AudioManager audioManager;
    /**
     * -1 means no level has been saved yet. In that case unmuting restores the stream's maximum
     * volume instead.
     */
    private int volumeBeforeMute = -1;
    /**
     * A buffering start shows the progress region. A buffering end or the first rendered frame
     * hides it. Returning true marks those events as handled, and every other event returns false.
     */
    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    progressBarRegion.setVisibility(View.VISIBLE);
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    progressBarRegion.setVisibility(View.GONE);
                    return true;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    progressBarRegion.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle stays null when no arguments were given, but onResume dereferences it
        // unconditionally.
        if (getArguments() != null) {
            bundle = getArguments();
        }
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_nutrition_meal, container, false);
        dayDetailsLayout = (LinearLayout) root.findViewById(R.id.day_detail_layout);
        videoView = (VideoView) root.findViewById(R.id.exercise_video);
        progressBarRegion = (LinearLayout) root.findViewById(R.id.progress_bar_region);
        mealImage = (ImageView) root.findViewById(R.id.meal_image);
        videoRegion = (RelativeLayout) root.findViewById(R.id.video_region);
        mealRootScroll = (ScrollView) root.findViewById(R.id.meal_scroll_view);
        root.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Block repeated taps for two seconds
                root.findViewById(R.id.back_btn).setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This runs 2000 ms later, possibly after the view has gone away. The
                            // catch keeps any failure there from propagating out of the handler
                            // callback.
                            root.findViewById(R.id.back_btn).setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);
                // Back is triggered at once. The disabled button only guards against extra taps
                // while the screen is leaving.
                getActivity().onBackPressed();
            }
        });

        root.findViewById(R.id.video_operation_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon's visibility doubles as the play state: GONE means playing and
                // VISIBLE means paused. startVideo hides it when playback begins.
                if (root.findViewById(R.id.play_icon).getVisibility() == View.GONE) {
                    if (videoView.isPlaying()) {
                        root.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
                        videoView.pause();
                    }
                } else if (root.findViewById(R.id.play_icon).getVisibility() == View.VISIBLE) {
                    if (!videoView.isPlaying()) {
                        root.findViewById(R.id.play_icon).setVisibility(View.GONE);
                        videoView.start();
                    }
                }
            }
        });
        root.findViewById(R.id.volume_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current level is captured on every mute tap, so unmuting returns to it.
                // Flags of 0 change the volume without showing system UI.
                volumeBeforeMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        0,
                        0);
                root.findViewById(R.id.volume_icon).setVisibility(View.GONE);
                root.findViewById(R.id.mute_icon).setVisibility(View.VISIBLE);
            }
        });

        root.findViewById(R.id.mute_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume panel appears when
                // sound is restored.
                audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        volumeBeforeMute >= 0 ? volumeBeforeMute
                                : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        1);
                root.findViewById(R.id.volume_icon).setVisibility(View.VISIBLE);
                root.findViewById(R.id.mute_icon).setVisibility(View.GONE);
            }
        });

        root.findViewById(R.id.fullscreen_mode_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses here and passes the current position in milliseconds, so the fullscreen
                // activity can continue from the same point.
                videoView.pause();
                Intent intent = new Intent(getActivity(), FullscreenFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPortrait",false);

                // When there is no video, the "videoPath" key is left out. Otherwise spaces in the
                // path are sent as %20.
                if(mealData.getMealVideo()!=null)
                bundle.putString("videoPath",mealData.getMealVideo().replaceAll(" ", "%20"));

                bundle.putInt("videoProgressTime",videoView.getCurrentPosition());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        videoView.setOnInfoListener(onInfoToPlayStateListener);
        // On a playback error, playback stops and this fragment stops listening to the proxy. If
        // the meal has a non-empty image, the video area is then swapped for that image,
        // center-cropped. If there is no such image, the video region stays as it is.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                videoView.stopPlayback();
                try {
                    AlriTia.getProxy(getActivity()).unregisterCacheListener(NutritionPlanMealFragment.this);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (mealData.getMealImage() != null && !(mealData.getMealImage().equals(""))) {
                    videoRegion.setVisibility(View.GONE);
                    mealImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(Urls.baseUrlForNutritionImage + mealData.getMealImage())
                            .asBitmap()
                            .placeholder(getResources().getDrawable(R.drawable.meal_thumbnail))
                            .centerCrop()
                            .into(mealImage);
                }
                return false;
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // mealData is reassigned on every resume, and the details layout is cleared before
        // createView so sections do not pile up over repeated resumes.
        mealData = (NutritionMealBean) bundle.getSerializable("meal_data");
        if (dayDetailsLayout != null) {
            dayDetailsLayout.removeAllViews();
        }
        ((TextView) (root.findViewById(R.id.nutrition_header_text))).setText(mealData.getMealName());
        updateUI();
        createView();
        // The updater starts only after the UI is built, so its first tick sees a configured
        // VideoView.
        updater.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending message breaks the self-reposting loop while paused.
        updater.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and unregisters the listener so the proxy no longer calls back into a
        // destroyed fragment. A NullPointerException during the proxy lookup is caught and logged.
        videoView.stopPlayback();
        try {
            AlriTia.getProxy(getActivity()).unregisterCacheListener(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Case by case: a non-empty video shows the video. Video "" with a non-empty image shows the
     * image. Video "" with image "" shows the placeholder. Video "" with a null image changes
     * nothing. Video null with a non-empty image shows the image. Video null with image "" changes
     * nothing. When both are null, the placeholder is shown. In the "changes nothing" cases,
     * visibilities keep whatever state the layout already had.
     */
    private void updateUI() {
        if (mealData.getMealVideo() != null) {
            if (!(mealData.getMealVideo().equals(""))) {
                videoRegion.setVisibility(View.VISIBLE);
                mealImage.setVisibility(View.GONE);
                root.findViewById(R.id.no_image_video_layout).setVisibility(View.GONE);
                // The cache check gets the URL with spaces as %20, while startVideo gets the path
                // unchanged.
                checkCachedState(mealData.getMealVideo().replaceAll(" ", "%20"));
                startVideo(mealData.getMealVideo());
            } else if (mealData.getMealImage() != null) {
                if (!(mealData.getMealImage().equals(""))) {
                    videoRegion.setVisibility(View.GONE);
                    mealImage.setVisibility(View.VISIBLE);
                    root.findViewById(R.id.no_image_video_layout).setVisibility(View.GONE);
                    Glide.with(getActivity())
                            .load(Urls.baseUrlForNutritionImage + mealData.getMealImage())
                            .asBitmap()
                            .placeholder(getResources().getDrawable(R.drawable.meal_thumbnail))
                            .into(mealImage);
                } else {
                    videoRegion.setVisibility(View.GONE);
                    mealImage.setVisibility(View.GONE);
                    root.findViewById(R.id.no_image_video_layout).setVisibility(View.VISIBLE);
                }
            }
        } else if (mealData.getMealImage() != null) {
            if (!(mealData.getMealImage().equals(""))) {
                videoRegion.setVisibility(View.GONE);
                mealImage.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(Urls.baseUrlForNutritionImage + mealData.getMealImage())
                        .asBitmap()
                        .placeholder(getResources().getDrawable(R.drawable.meal_thumbnail))
                        .into(mealImage);
            }
        } else {
            root.findViewById(R.id.no_image_video_layout).setVisibility(View.VISIBLE);
        }
    }

    private void checkCachedState(String url) {
        try {
            HttpProxyCacheServer proxy = AlriTia.getProxy(getActivity());
            proxy.isCached(url);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this fragment for cache progress on the URL and then plays the proxy's URL, so the
     * download is cached as it plays. Hiding the play icon afterwards tells the tap handler that
     * the video is playing.
     */
    private void startVideo(String videoUrl) {
        try {
            HttpProxyCacheServer proxy = AlriTia.getProxy(getActivity());
            proxy.registerCacheListener(this, videoUrl);
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            Log.d("VIDEO", "Use proxy url " + proxyUrl + " instead of original url " + videoUrl);
            videoView.setVideoPath(proxyUrl);
            videoView.start();
            // Restarting on completion makes the video loop without end.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });
            root.findViewById(R.id.play_icon).setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Because dayDetailsLayout is passed as the parent, inflate attaches the overview and returns
     * dayDetailsLayout itself. So mealOverview lookups search the whole details layout. The macros
     * and ingredients sections are then appended below, each wrapped in its own RelativeLayout.
     */
    private void createView() {

        final Animation expandDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.expand_down);
        final View mealOverview = LayoutInflater.from(getActivity()).inflate(R.layout.meal_overview_layout, dayDetailsLayout);

        // If the time is null, "" or "0", the header shows the name only. Otherwise, for example,
        // name "Oats" with time "10" gives "Oats - 10 MINS".
        if (mealData.getMealTime() != null) {
            if (mealData.getMealTime().equals("") || mealData.getMealTime().equals("0")) {
                ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_header_text))).setText(mealData.getMealName());
            } else {
                ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_header_text))).setText(mealData.getMealName() + " - " + mealData.getMealTime() + " MINS");
            }
        } else {
            ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_header_text))).setText(mealData.getMealName());
        }

        ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_macros_text))).setText(Utility.htmlTagRemover(mealData.getMealDescription()));

        ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_macros_text))).setVisibility(View.GONE);
        // A tap toggles the description text. The expand animation plays only when it opens.
        mealOverview.findViewById(R.id.meal_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (((TextView) (mealOverview.findViewById(R.id.nutrition_meal_macros_text))).getVisibility() == View.GONE) {
                    ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_macros_text))).setVisibility(View.VISIBLE);
                    ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_macros_text))).startAnimation(expandDownAnimation);
                } else if (((TextView) (mealOverview.findViewById(R.id.nutrition_meal_macros_text))).getVisibility() == View.VISIBLE) {
                    ((TextView) (mealOverview.findViewById(R.id.nutrition_meal_macros_text))).setVisibility(View.GONE);
                }
            }
        });
        RelativeLayout relativeLayout1 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout1.setLayoutParams(layoutParams1);
        // Inflated with no parent, so the root's XML layout params are dropped. The wrapper
        // RelativeLayout supplies match_parent width and wrap_content height instead.
        final View tipsView = LayoutInflater.from(getActivity()).inflate(R.layout.meal_details_layout, null);
        ((TextView) (tipsView.findViewById(R.id.nutrition_detail_text))).setText("MACROS");
        final RelativeLayout header = (RelativeLayout) tipsView.findViewById(R.id.container);
        ((TextView) (tipsView.findViewById(R.id.nutrition_meal_content_text))).setText(Utility.htmlTagRemover(mealData.getMealMacros()));
        ((TextView) (tipsView.findViewById(R.id.nutrition_meal_content_text))).setVisibility(View.GONE);
        // Opening shows the "container" view together with the macros text and animates the text.
        // Closing hides both.
        tipsView.findViewById(R.id.header).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (((TextView) (tipsView.findViewById(R.id.nutrition_meal_content_text))).getVisibility() == View.GONE) {
                    header.setVisibility(View.VISIBLE);
                    ((TextView) (tipsView.findViewById(R.id.nutrition_meal_content_text))).setVisibility(View.VISIBLE);
                    ((TextView) (tipsView.findViewById(R.id.nutrition_meal_content_text))).startAnimation(expandDownAnimation);
                } else if (((TextView) (tipsView.findViewById(R.id.nutrition_meal_content_text))).getVisibility() == View.VISIBLE) {
                    header.setVisibility(View.GONE);
                    ((TextView) (tipsView.findViewById(R.id.nutrition_meal_content_text))).setVisibility(View.GONE);
                }
            }
        });
        relativeLayout1.addView(tipsView);
        dayDetailsLayout.addView(relativeLayout1);


        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);

        /*************************************** INGREDIENTS VIEW *************************************************/
        final View ingredientsView = LayoutInflater.from(getActivity()).inflate(R.layout.meal_details_layout, null);
        // setMargins takes pixels, so the 40 top margin is not scaled by screen density.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams2.setMargins(0, 40, 0, 0);
        ingredientsView.setLayoutParams(layoutParams2);
        ((TextView) (ingredientsView.findViewById(R.id.nutrition_detail_text))).setText("INGREDIENTS");
        final RelativeLayout header2 = (RelativeLayout) ingredientsView.findViewById(R.id.container);

        ((TextView) (ingredientsView.findViewById(R.id.nutrition_meal_content_text))).setText(Utility.htmlTagRemover(mealData.getMealIngredients()));
        ((TextView) (ingredientsView.findViewById(R.id.nutrition_meal_content_text))).setVisibility(View.GONE);
        // Same toggle as the macros section, this time for the ingredients text and its container.
        ingredientsView.findViewById(R.id.header).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (((TextView) (ingredientsView.findViewById(R.id.nutrition_meal_content_text))).getVisibility() == View.GONE) {
                    header2.setVisibility(View.VISIBLE);
                    ((TextView) (ingredientsView.findViewById(R.id.nutrition_meal_content_text))).setVisibility(View.VISIBLE);
                    ((TextView) (ingredientsView.findViewById(R.id.nutrition_meal_content_text))).startAnimation(expandDownAnimation);
                } else if (((TextView) (ingredientsView.findViewById(R.id.nutrition_meal_content_text))).getVisibility() == View.VISIBLE) {
                    ((TextView) (ingredientsView.findViewById(R.id.nutrition_meal_content_text))).setVisibility(View.GONE);
                    header2.setVisibility(View.GONE);
                }
            }
        });
        relativeLayout.addView(ingredientsView);
        dayDetailsLayout.addView(relativeLayout);

    }


    /**
     * Gives a percentage from integer milliseconds: a position of 15000 with a duration of 60000
     * gives 25.
     */
    private void updateVideoProgress() {
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        int progress = position * 100 / duration;

    }

    /**
     * Built as a field initializer, so it uses the looper of the thread that constructs the
     * fragment. Each handled message posts the next one 500 ms later, and stop removes every
     * pending message with what 0, which ends the chain.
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

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        boolean fullyCached = percentsAvailable == 100;
        setCachedState(fullyCached);
        Log.d("VIDEO", String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
    }

    private void setCachedState(boolean fullyCached) {

    }
}
