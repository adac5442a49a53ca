/*
 * Assigns the search field, results list and layout from the fragment's view to the fragment's
 * package-visible fields. Each lookup is required and cast to the stated type. unbind nulls the
 * three fields and drops the target, so it runs once.
 */
package com.alritia.exerciselibrary;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class SeacrhFragment_ViewBinding<T extends SeacrhFragment> implements Unbinder {
  protected T target;

  public SeacrhFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", AppCompatEditText.class);
    target.rvSearchWorkouts = Utils.findRequiredViewAsType(source, R.id.rv_search_workouts, "field 'rvSearchWorkouts'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edSearch = null;
    target.rvSearchWorkouts = null;
    target.layout = null;

    this.target = null;
  }
}
