/*
 * Connects the three @BindView fields of ExcersieLibFragment to views found by id in the inflated
 * layout, and unbind clears them again. Calling unbind a second time throws IllegalStateException,
 * because target is set to null after the first call.
 */
package com.alritia.excersiseLibrary;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class ExcersieLibFragment_ViewBinding<T extends ExcersieLibFragment>
    implements Unbinder {
  protected T target;

  public ExcersieLibFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", AppCompatEditText.class);
    target.rvSearchWorkouts = Utils.findRequiredViewAsType(source, R.id.rv_search_workouts, "field 'rvSearchWorkouts'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.edSearch = null;
    target.rvSearchWorkouts = null;
    target.layout = null;

    this.target = null;
  }
}
