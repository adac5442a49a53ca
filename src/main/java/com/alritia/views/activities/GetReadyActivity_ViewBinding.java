/*
 * Butter Knife binder for GetReadyActivity. It fills the timerText field and routes clicks on the
 * activity_get_ready view to onLayoutClick. unbind() clears both and can run only once.
 */
package com.alritia.views.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class GetReadyActivity_ViewBinding<T extends GetReadyActivity> implements Unbinder {
  protected T target;

  private View activityGetReadyView;

  public GetReadyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.timerText = Utils.findRequiredViewAsType(source, R.id.timerText, "field 'timerText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_get_ready, "method 'onLayoutClick'");
    activityGetReadyView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start
    // WorkoutActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayoutClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timerText = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    activityGetReadyView.setOnClickListener(null);
    activityGetReadyView = null;

    this.target = null;
  }
}
