/*
 * Binds the history RecyclerView into WorkoutHistoryActivity and wires the add and back buttons to
 * onAddClick and onBackclick through debounced click listeners. unbind() reverses this once by
 * nulling the field and detaching both listeners, and a second call throws.
 */
package com.alritia.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class WorkoutHistoryActivity_ViewBinding<T extends WorkoutHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can detach the listeners, because neither button has a field on the
   * target.
   */
  private View view2131297303;

  private View view2131296318;

  public WorkoutHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.history_recycler_view = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'history_recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_add_btn, "method 'onAddClick'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn_history, "method 'onBackclick'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, and the view fields below are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.history_recycler_view = null;

    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;

    this.target = null;
  }
}
