/*
 * Assigns eight views from one inflated exercise row to the matching package-visible fields of an
 * ExerciseListHolder. Seven are looked up and cast to their declared widget types. The separator
 * is fetched as a plain View because the holder only toggles its visibility. unbind nulls all
 * eight fields and then forgets the holder, so it can run once per binding.
 */
package com.alritia.exerciselibrary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.alritia.R;

public class ExerciseListAdapter$ExerciseListHolder_ViewBinding<T extends ExerciseListAdapter.ExerciseListHolder> implements Unbinder {
  protected T target;

  public ExerciseListAdapter$ExerciseListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.relative_first = Utils.findRequiredViewAsType(source, R.id.relative_first, "field 'relative_first'", RelativeLayout.class);
    target.circuitLabel = Utils.findRequiredViewAsType(source, R.id.circuitLabel, "field 'circuitLabel'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", TextView.class);
    // Only a required lookup with no cast: the holder declares this field as View.
    target.sep = Utils.findRequiredView(source, R.id.sep, "field 'sep'");
    target.circuitName = Utils.findRequiredViewAsType(source, R.id.circuitName, "field 'circuitName'", TextView.class);
    target.circuit_pic = Utils.findRequiredViewAsType(source, R.id.circuit_pic, "field 'circuit_pic'", PorterShapeImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.relative_first = null;
    target.circuitLabel = null;
    target.layout1 = null;
    target.repeat = null;
    target.sep = null;
    target.circuitName = null;
    target.circuit_pic = null;

    this.target = null;
  }
}
