/*
 * Binds only the background video view of WelcomeScreenActivity by id and clears it on unbind; the
 * activity finds the pager, indicator and button itself. A second unbind throws because target is
 * already null.
 */
package com.alritia.views.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;

public class WelcomeScreenActivity_ViewBinding<T extends WelcomeScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.splashVideoView = Utils.findRequiredViewAsType(source, R.id.splash_video_view, "field 'splashVideoView'", CustomVideoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashVideoView = null;
  }
}
