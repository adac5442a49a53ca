/*
 * Binds and releases the four text views of an ActiveRestViewViewHolder. The constructor looks up
 * each view by id in the inflated source view and stores it in the holder's fields. unbind clears
 * those fields and then the stored target.
 */
package com.alritia.views.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class SchedulePagerAdapter$ActiveRestViewViewHolder_ViewBinding<T extends SchedulePagerAdapter.ActiveRestViewViewHolder> implements Unbinder {
  protected T target;

  public SchedulePagerAdapter$ActiveRestViewViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.plan_name = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'plan_name'", AppCompatTextView.class);
    target.plan_day = Utils.findRequiredViewAsType(source, R.id.plan_day, "field 'plan_day'", AppCompatTextView.class);
    target.labeltv = Utils.findRequiredViewAsType(source, R.id.labeltv, "field 'labeltv'", AppCompatTextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plan_name = null;
    target.plan_day = null;
    target.labeltv = null;
    target.text_time = null;

    this.target = null;
  }
}
