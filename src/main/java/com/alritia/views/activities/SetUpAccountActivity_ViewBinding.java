/*
 * Connects SetUpAccountActivity's back view to its field and to onViewClicked with a debouncing
 * click listener. unbind detaches that listener and clears the field and the target.
 */
package com.alritia.views.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class SetUpAccountActivity_ViewBinding<T extends SetUpAccountActivity> implements Unbinder {
  protected T target;

  private View view2131296348;

  public SetUpAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if called twice, since the target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;

    view2131296348.setOnClickListener(null);
    view2131296348 = null;

    this.target = null;
  }
}
