/*
 * Binds the activity's four view fields by looking up each id in the source view, requiring each
 * to exist with the stated type. unbind sets the same fields to null and drops the target. A
 * second unbind therefore throws instead of passing silently.
 */
package com.alritia.exerciselibrary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class ExerciseListActivity_ViewBinding<T extends ExerciseListActivity> implements Unbinder {
  protected T target;

  public ExerciseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name string is only used in the error message when the id is absent or the view
    // has another type.
    target.bodyTypeLabel = Utils.findRequiredViewAsType(source, R.id.bodyTypeLabel, "field 'bodyTypeLabel'", TextView.class);
    target.bodyTypeLabel1 = Utils.findRequiredViewAsType(source, R.id.bodyTypeLabel1, "field 'bodyTypeLabel1'", TextView.class);
    target.rvExerciseWorkouts = Utils.findRequiredViewAsType(source, R.id.rv_exercise_workouts, "field 'rvExerciseWorkouts'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this guard makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bodyTypeLabel = null;
    target.bodyTypeLabel1 = null;
    target.rvExerciseWorkouts = null;
    target.rootView = null;

    this.target = null;
  }
}
