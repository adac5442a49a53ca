/*
 * Connects LandscapeVideoViewActivity's @BindView fields and its back-button handler to the views
 * of an inflated layout, and undoes that on unbind. The constructor looks up each id in source,
 * casts the view to the field's type and assigns it straight into the target's package-visible
 * fields. It fails with a message naming the field if a view is absent or of another type. The
 * back button is kept in backBtnView so unbind can detach its listener.
 */
package com.alritia.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.video_widgets.MutedVideoView;

public class LandscapeVideoViewActivity_ViewBinding<T extends LandscapeVideoViewActivity> implements Unbinder {
  protected T target;

  private View backBtnView;

  public LandscapeVideoViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoview_overview = Utils.findRequiredViewAsType(source, R.id.videoview_overview, "field 'videoview_overview'", MutedVideoView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.tv_exercise_sets = Utils.findRequiredViewAsType(source, R.id.tv_exercise_sets, "field 'tv_exercise_sets'", TextView.class);
    target.tv_timer_reps = Utils.findRequiredViewAsType(source, R.id.tv_timer_reps, "field 'tv_timer_reps'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.fullscreen_mode_btn = Utils.findRequiredViewAsType(source, R.id.fullscreen_mode_btn, "field 'fullscreen_mode_btn'", ImageView.class);
    target.volumeicon = Utils.findRequiredViewAsType(source, R.id.volume_icon, "field 'volumeicon'", ImageView.class);
    target.muteIcon = Utils.findRequiredViewAsType(source, R.id.mute_icon, "field 'muteIcon'", ImageView.class);
    target.splash_video_view_fullscreen_exit = Utils.findRequiredViewAsType(source, R.id.splash_video_view_fullscreen_exit, "field 'splash_video_view_fullscreen_exit'", ImageView.class);
    target.splashVideoViewRoot = Utils.findRequiredViewAsType(source, R.id.splash_video_view_layout, "field 'splashVideoViewRoot'", RelativeLayout.class);
    target.topbarLayout = Utils.findRequiredViewAsType(source, R.id.topbarLayout, "field 'topbarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a fast double tap
    // calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Works once per binding: a second call finds target null and throws. Nulling the fields
    // releases the views, and clearing the listener releases the button's hold on the activity,
    // which the anonymous listener captures.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoview_overview = null;
    target.root_layout = null;
    target.rel = null;
    target.tv_exercise_sets = null;
    target.tv_timer_reps = null;
    target.headerText = null;
    target.fullscreen_mode_btn = null;
    target.volumeicon = null;
    target.muteIcon = null;
    target.splash_video_view_fullscreen_exit = null;
    target.splashVideoViewRoot = null;
    target.topbarLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
