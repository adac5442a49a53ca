/*
 * Fills the activity's toolbar field from the view tree when built and empties it on unbind,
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
 * Binds InviteFriendActivity's toolbar found under source; unbind() clears it and may run only once.
 */
public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, rather than storing null, if source has no RelativeLayout with this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    // Clearing target last makes any second unbind hit the check above.
    this.target = null;
  }
}
