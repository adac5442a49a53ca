/*
 * Binds the seven view fields of a SingleImageFilterScreenAdapter.Filter2ViewHolder to views found
 * by id under a source view, and clears them again. The constructor keeps the holder and fills
 * every field through Utils.findRequiredViewAsType. unbind then nulls those fields and the stored
 * holder, so unbind works once per binding.
 */
package com.alritia.new_features.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class SingleImageFilterScreenAdapter$Filter2ViewHolder_ViewBinding<T extends SingleImageFilterScreenAdapter.Filter2ViewHolder> implements Unbinder {
  protected T target;

  public SingleImageFilterScreenAdapter$Filter2ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted field name goes into that error message, so a layout change fails here
    // at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.single_imagev, "field 'imageView'", ImageView.class);
    target.beforeWeek = Utils.findRequiredViewAsType(source, R.id.before_txt, "field 'beforeWeek'", TextView.class);
    target.afterWeek = Utils.findRequiredViewAsType(source, R.id.aftr_txt, "field 'afterWeek'", TextView.class);
    target.beforeDate = Utils.findRequiredViewAsType(source, R.id.comm_date_tv, "field 'beforeDate'", TextView.class);
    target.afterDate = Utils.findRequiredViewAsType(source, R.id.comm_aftr_date_tv, "field 'afterDate'", TextView.class);
    target.beforeWt = Utils.findRequiredViewAsType(source, R.id.comm_wt_tv, "field 'beforeWt'", TextView.class);
    target.afterWt = Utils.findRequiredViewAsType(source, R.id.comm_after_wt_tv, "field 'afterWt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The stored holder is nulled at the end of the first unbind, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.beforeWeek = null;
    target.afterWeek = null;
    target.beforeDate = null;
    target.afterDate = null;
    target.beforeWt = null;
    target.afterWt = null;

    this.target = null;
  }
}
