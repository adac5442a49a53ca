/*
 * Connects the subscription screen's views to the activity. The constructor looks up root and four
 * clickable views in the source view. Each click is routed to target.onViewClicked through a
 * debouncing listener, and each clickable view is kept in a field. unbind reverses this, clearing
 * root, every listener and the stored views. It may run only once, since a second call finds
 * target null and throws.
 */
package com.alritia.views.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class NutritionSubscriptionActivity_ViewBinding<T extends NutritionSubscriptionActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each view field is kept only so unbind can remove its click listener.
   */
  private View view2131296353;

  private View view2131296356;

  private View view2131296854;

  private View view2131297441;

  public NutritionSubscriptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from source; the quoted text describes the
    // binding in that failure.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cross, "method 'onViewClicked'");
    view2131296353 = view;
    // A debouncing listener ignores a second click that lands before the first is handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_started, "method 'onViewClicked'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_subscription, "method 'onViewClicked'");
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yearly_subscription, "method 'onViewClicked'");
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // root is cleared first so the activity no longer holds the view after unbinding.
    target.root = null;

    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;

    this.target = null;
  }
}
