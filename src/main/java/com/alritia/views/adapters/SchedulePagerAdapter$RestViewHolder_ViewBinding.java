/*
 * Binds and releases the seven views of a RestViewHolder, including its RestCircleProgressBar. The
 * constructor looks up each view by id in the source view with its expected type and writes it
 * into the holder. unbind sets each field back to null and then drops the target.
 */
package com.alritia.views.adapters;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.apphelper.RestCircleProgressBar;

public class SchedulePagerAdapter$RestViewHolder_ViewBinding<T extends SchedulePagerAdapter.RestViewHolder> implements Unbinder {
  protected T target;

  /**
   * A lookup throws when an id is absent from source or the view there has another type, so
   * construction fails rather than leaving a field null.
   */
  public SchedulePagerAdapter$RestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.plan_name = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'plan_name'", AppCompatTextView.class);
    target.plan_day = Utils.findRequiredViewAsType(source, R.id.plan_day, "field 'plan_day'", AppCompatTextView.class);
    target.labeltv = Utils.findRequiredViewAsType(source, R.id.labeltv, "field 'labeltv'", AppCompatTextView.class);
    target.restDesc = Utils.findRequiredViewAsType(source, R.id.restDesc, "field 'restDesc'", AppCompatTextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", AppCompatTextView.class);
    target.skipRestButton = Utils.findRequiredViewAsType(source, R.id.skipRestButton, "field 'skipRestButton'", AppCompatButton.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.mProgressbar, "field 'mProgressbar'", RestCircleProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plan_name = null;
    target.plan_day = null;
    target.labeltv = null;
    target.restDesc = null;
    target.text_time = null;
    target.skipRestButton = null;
    target.mProgressbar = null;

    this.target = null;
  }
}
