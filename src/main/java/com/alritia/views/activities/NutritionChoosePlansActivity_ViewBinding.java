/*
 * Connects NutritionChoosePlansActivity's fields and its @OnClick handler to an inflated layout.
 * The close button, both plan cards and the next button are each found once, cast into their field
 * and given a DebouncingOnClickListener. That listener passes the tapped view to onViewClicked,
 * which tells them apart by id. The two check-mark images and the top view are bound as fields
 * only. References to the four clickable views are kept so unbind can remove their listeners.
 */
package com.alritia.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.CustomButtonHeading;

public class NutritionChoosePlansActivity_ViewBinding<T extends NutritionChoosePlansActivity> implements Unbinder {
  protected T target;

  private View btnCrossView;

  private View planOneView;

  private View planTwoView;

  private View nextSelectionView;

  public NutritionChoosePlansActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_cross, "field 'btnCross' and method 'onViewClicked'");
    target.btnCross = Utils.castView(view, R.id.btn_cross, "field 'btnCross'", ImageView.class);
    btnCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.planOneSelected = Utils.findRequiredViewAsType(source, R.id.plan_one_selected, "field 'planOneSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.plan_one, "field 'planOne' and method 'onViewClicked'");
    target.planOne = Utils.castView(view, R.id.plan_one, "field 'planOne'", RelativeLayout.class);
    planOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.planTwoSelected = Utils.findRequiredViewAsType(source, R.id.plan_two_selected, "field 'planTwoSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.plan_two, "field 'planTwo' and method 'onViewClicked'");
    target.planTwo = Utils.castView(view, R.id.plan_two, "field 'planTwo'", RelativeLayout.class);
    planTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_selection, "field 'nextSelection' and method 'onViewClicked'");
    target.nextSelection = Utils.castView(view, R.id.next_selection, "field 'nextSelection'", CustomButtonHeading.class);
    nextSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if called after the first call. It nulls the seven fields, removes each of the four
    // click listeners, which hold the target, and finally drops the target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCross = null;
    target.topView = null;
    target.planOneSelected = null;
    target.planOne = null;
    target.planTwoSelected = null;
    target.planTwo = null;
    target.nextSelection = null;

    btnCrossView.setOnClickListener(null);
    btnCrossView = null;
    planOneView.setOnClickListener(null);
    planOneView = null;
    planTwoView.setOnClickListener(null);
    planTwoView = null;
    nextSelectionView.setOnClickListener(null);
    nextSelectionView = null;

    this.target = null;
  }
}
