/*
 * Binds SplashVideoActivity's annotated fields to views found by id in the given source view. Each
 * lookup fails with an exception if a required view is missing or has the wrong type. Clicks on
 * the mute, volume and fullscreen icons go through debouncing listeners to target.onViewClicked.
 * unbind reverses everything: it nulls the target's fields, detaches the three listeners and drops
 * the target, so a second unbind throws.
 */
package com.alritia.views.activities;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;

public class SplashVideoActivity_ViewBinding<T extends SplashVideoActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the mute icon so unbind can remove its click listener.
   */
  private View view2131297188;

  /**
   * Holds the volume icon so unbind can remove its click listener.
   */
  private View view2131297189;

  /**
   * Holds the fullscreen icon so unbind can remove its click listener.
   */
  private View view2131297185;

  public SplashVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.splashVideoView = Utils.findRequiredViewAsType(source, R.id.splash_video_view, "field 'splashVideoView'", CustomVideoView.class);
    // Looked up once as a plain View because it serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.splash_video_view_mute, "field 'splashVideoViewMute' and method 'onViewClicked'");
    target.splashVideoViewMute = Utils.castView(view, R.id.splash_video_view_mute, "field 'splashVideoViewMute'", ImageView.class);
    view2131297188 = view;
    // The debouncing listener collapses rapid repeated clicks, so onViewClicked runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.splash_video_view_volume, "field 'splashVideoViewVolume' and method 'onViewClicked'");
    target.splashVideoViewVolume = Utils.castView(view, R.id.splash_video_view_volume, "field 'splashVideoViewVolume'", ImageView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_video_view_fullscreen, "field 'splashVideoViewFullscreen' and method 'onViewClicked'");
    target.splashVideoViewFullscreen = Utils.castView(view, R.id.splash_video_view_fullscreen, "field 'splashVideoViewFullscreen'", ImageView.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mIvLogo'", ImageView.class);
    target.splashVideoViewRoot = Utils.findRequiredViewAsType(source, R.id.splash_video_view_layout, "field 'splashVideoViewRoot'", RelativeLayout.class);
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target and listener fields are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashVideoView = null;
    target.splashVideoViewMute = null;
    target.root = null;
    target.splashVideoViewVolume = null;
    target.splashVideoViewFullscreen = null;
    target.mIvLogo = null;
    target.splashVideoViewRoot = null;
    target.skipBtn = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;

    this.target = null;
  }
}
