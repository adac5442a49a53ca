/*
 * Connects a VideoViewActivity to its layout: the constructor looks up each bound view by id,
 * stores it in the activity's field and wires the back button to onBackClick. unbind reverses this
 * by nulling those fields and removing the back button's listener, and it may be called only once
 * per binder.
 */
package com.alritia.views.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.video_widgets.MutedVideoView;

public class VideoViewActivity_ViewBinding<T extends VideoViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View backBtnView;

  @UiThread
  public VideoViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, so a layout change must keep every id and class used here.
    target.videoview_overview = Utils.findRequiredViewAsType(source, R.id.videoview_overview, "field 'videoview_overview'", MutedVideoView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.fullscreen_mode_btn = Utils.findRequiredViewAsType(source, R.id.fullscreen_mode_btn, "field 'fullscreen_mode_btn'", ImageView.class);
    target.volumeicon = Utils.findRequiredViewAsType(source, R.id.volume_icon, "field 'volumeicon'", ImageView.class);
    target.muteIcon = Utils.findRequiredViewAsType(source, R.id.mute_icon, "field 'muteIcon'", ImageView.class);
    target.splash_video_view_fullscreen_exit = Utils.findRequiredViewAsType(source, R.id.splash_video_view_fullscreen_exit, "field 'splash_video_view_fullscreen_exit'", ImageView.class);
    target.splashVideoViewRoot = Utils.findRequiredViewAsType(source, R.id.splash_video_view_layout, "field 'splashVideoViewRoot'", RelativeLayout.class);
    target.topbarLayout = Utils.findRequiredViewAsType(source, R.id.topbarLayout, "field 'topbarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    backBtnView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so a double
    // tap calls onBackClick only once.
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
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoview_overview = null;
    target.root_layout = null;
    target.headerText = null;
    target.fullscreen_mode_btn = null;
    target.volumeicon = null;
    target.muteIcon = null;
    target.splash_video_view_fullscreen_exit = null;
    target.splashVideoViewRoot = null;
    target.topbarLayout = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
