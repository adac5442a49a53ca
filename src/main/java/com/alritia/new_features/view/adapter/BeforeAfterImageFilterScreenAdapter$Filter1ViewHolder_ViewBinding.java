/*
 * Binds a Filter1ViewHolder to its layout: the constructor looks up four views in source by id and
 * stores them in the holder's fields, and unbind clears those fields and then drops the target, so
 * each instance can be unbound only once.
 */
package com.alritia.new_features.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class BeforeAfterImageFilterScreenAdapter$Filter1ViewHolder_ViewBinding<T extends BeforeAfterImageFilterScreenAdapter.Filter1ViewHolder> implements Unbinder {
  protected T target;

  public BeforeAfterImageFilterScreenAdapter$Filter1ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout without one of these ids fails during
    // construction instead of leaving a field null.
    target.beforeIv = Utils.findRequiredViewAsType(source, R.id.comm_before_iv, "field 'beforeIv'", ImageView.class);
    target.afterIv = Utils.findRequiredViewAsType(source, R.id.comm_after_iv, "field 'afterIv'", ImageView.class);
    target.beforeRel = Utils.findRequiredViewAsType(source, R.id.comm_before_rel, "field 'beforeRel'", RelativeLayout.class);
    target.afterRel = Utils.findRequiredViewAsType(source, R.id.comm_after_rel, "field 'afterRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.beforeIv = null;
    target.afterIv = null;
    target.beforeRel = null;
    target.afterRel = null;

    this.target = null;
  }
}
