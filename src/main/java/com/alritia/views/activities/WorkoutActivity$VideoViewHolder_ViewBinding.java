/*
 * Fills each view field of a workout video page holder from one inflated page, and empties those
 * fields again on unbind. The constructor looks up every field by its view id under the given root
 * through Butter Knife's Utils, which throws an exception naming the field when a view is absent
 * or has another type. unbind nulls the same fields and then the target, so a binding can be
 * unbound once; a second call throws IllegalStateException.
 */
package com.alritia.views.activities;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.NewRestCircularprogress;
import com.alritia.views.custom_widgets.video_widgets.MutedVideoView;

/**
 * Generic over the holder type, so it serves VideoViewHolder or a subtype. The holder's fields are
 * assigned directly from this separate class, so they must not be private.
 */
public class WorkoutActivity$VideoViewHolder_ViewBinding<T extends WorkoutActivity.VideoViewHolder> implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * source must be the root of one page layout. Every lookup searches only under it, so the same
   * ids on other pages of the pager are not confused.
   */
  public WorkoutActivity$VideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoExercise = Utils.findRequiredViewAsType(source, R.id.video_view_circuit, "field 'videoExercise'", MutedVideoView.class);
    target.videoLoading = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'videoLoading'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.splash_video_view_layout, "field 'rootLayout'", RelativeLayout.class);
    target.progressBarRegion = Utils.findRequiredViewAsType(source, R.id.progress_bar_region, "field 'progressBarRegion'", RelativeLayout.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.mute_icon = Utils.findRequiredViewAsType(source, R.id.mute_icon, "field 'mute_icon'", ImageView.class);
    target.volume_icon = Utils.findRequiredViewAsType(source, R.id.volume_icon, "field 'volume_icon'", ImageView.class);
    target.video_area = Utils.findRequiredViewAsType(source, R.id.video_area, "field 'video_area'", RelativeLayout.class);
    target.fullscreen_mode_btn = Utils.findRequiredViewAsType(source, R.id.fullscreen_mode_btn, "field 'fullscreen_mode_btn'", ImageView.class);
    target.backwardIcon = Utils.findRequiredViewAsType(source, R.id.backward_icon, "field 'backwardIcon'", ImageView.class);
    // forwardIcon is looked up as an AppCompatButton while the other icons are ImageViews. The
    // class given here has to match the holder field's type, or the lookup fails.
    target.forwardIcon = Utils.findRequiredViewAsType(source, R.id.forward_icon, "field 'forwardIcon'", AppCompatButton.class);
    target.tvTimerReps = Utils.findRequiredViewAsType(source, R.id.tv_timer_reps, "field 'tvTimerReps'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer_ex, "field 'tvTimer'", TextView.class);
    target.tvSets = Utils.findRequiredViewAsType(source, R.id.tv_exercise_sets, "field 'tvSets'", TextView.class);
    target.repsLayout = Utils.findRequiredViewAsType(source, R.id.repsLayout, "field 'repsLayout'", LinearLayout.class);
    target.text_demo = Utils.findRequiredViewAsType(source, R.id.text_demo, "field 'text_demo'", TextView.class);
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.next_exercise_name = Utils.findRequiredViewAsType(source, R.id.next_exercise_name, "field 'next_exercise_name'", TextView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.headerName, "field 'headerName'", TextView.class);
    // Both progress rings are cast to the custom NewRestCircularprogress widget, so the layout
    // must declare that widget for these two ids.
    target.setsProgress = Utils.findRequiredViewAsType(source, R.id.setsProgress, "field 'setsProgress'", NewRestCircularprogress.class);
    target.timerProgress = Utils.findRequiredViewAsType(source, R.id.timerProgress, "field 'timerProgress'", NewRestCircularprogress.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoExercise = null;
    target.videoLoading = null;
    target.rootLayout = null;
    target.progressBarRegion = null;
    target.playIcon = null;
    target.mute_icon = null;
    target.volume_icon = null;
    target.video_area = null;
    target.fullscreen_mode_btn = null;
    target.backwardIcon = null;
    target.forwardIcon = null;
    target.tvTimerReps = null;
    target.tvTimer = null;
    target.tvSets = null;
    target.repsLayout = null;
    target.text_demo = null;
    target.text_tip = null;
    target.lin = null;
    target.next_exercise_name = null;
    target.headerName = null;
    target.setsProgress = null;
    target.timerProgress = null;

    // Dropping the reference releases the holder from this binding and arms the check above for
    // any later call.
    this.target = null;
  }
}
