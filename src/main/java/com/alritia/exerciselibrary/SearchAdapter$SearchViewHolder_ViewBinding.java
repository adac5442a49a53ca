/*
 * Fills the five views of one search row, the label, total, arrow, icon and clickable root, into
 * the matching fields of a SearchViewHolder. Each required lookup is cast to the widget type the
 * holder declares. unbind nulls all five fields and then forgets the holder, so it can only run
 * once per binding.
 */
package com.alritia.exerciselibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class SearchAdapter$SearchViewHolder_ViewBinding<T extends SearchAdapter.SearchViewHolder> implements Unbinder {
  protected T target;

  public SearchAdapter$SearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.txtWorkout = Utils.findRequiredViewAsType(source, R.id.txt_workout, "field 'txtWorkout'", TextView.class);
    target.txt_Total = Utils.findRequiredViewAsType(source, R.id.txt_Total, "field 'txt_Total'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached only when unbind runs again after it has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgNext = null;
    target.rootLayout = null;
    target.txtWorkout = null;
    target.txt_Total = null;
    target.imageView = null;

    this.target = null;
  }
}
