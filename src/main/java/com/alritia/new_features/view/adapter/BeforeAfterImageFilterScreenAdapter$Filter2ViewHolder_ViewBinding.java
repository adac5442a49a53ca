/*
 * Binds a Filter2ViewHolder to its layout: the constructor resolves one ImageView and six
 * TextViews, the before and after week, date and weight labels, from source by id and writes them
 * into the holder. unbind nulls the same seven fields and then target, after which this binding
 * can't be unbound again.
 */
package com.alritia.new_features.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class BeforeAfterImageFilterScreenAdapter$Filter2ViewHolder_ViewBinding<T extends BeforeAfterImageFilterScreenAdapter.Filter2ViewHolder> implements Unbinder {
  protected T target;

  public BeforeAfterImageFilterScreenAdapter$Filter2ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids makes construction fail
    // instead of leaving the field null.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.beforeWeek = null;
    target.afterWeek = null;
    target.beforeDate = null;
    target.afterDate = null;
    target.beforeWt = null;
    target.afterWt = null;

    // Clearing target last is what lets the null check above reject a repeated unbind.
    this.target = null;
  }
}
