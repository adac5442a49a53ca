/*
 * Fills the activity's toolBar field from the view tree when built and empties it on unbind,
 * holding the activity only between those two calls.
 */
package com.alritia.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

/**
 * Binds FavoriteActivity's toolbar found under source; unbind() clears it and may run only once.
 */
public class FavoriteActivity_ViewBinding<T extends FavoriteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FavoriteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, rather than storing null, if source has no RelativeLayout with this id.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBar = null;

    // Clearing target last makes any second unbind hit the check above.
    this.target = null;
  }
}
