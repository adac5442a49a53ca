/*
 * Connects the three view fields of a FavouritesFragment to views in its inflated layout and
 * clears them again on unbind; ButterKnife.bind creates it and returns it as the Unbinder.
 */
package com.alritia.views.fragments.favoriteModule;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.viewpagerTools.CustomViewPager;

public class FavouritesFragment_ViewBinding<T extends FavouritesFragment> implements Unbinder {
  protected T target;

  public FavouritesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout lacking any of these ids fails at bind time instead of at first use.
    target.subPlanPager = Utils.findRequiredViewAsType(source, R.id.subPlanPager, "field 'subPlanPager'", CustomViewPager.class);
    target.planSelectionTabView = Utils.findRequiredViewAsType(source, R.id.planSelectionTabView, "field 'planSelectionTabView'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call is rejected here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subPlanPager = null;
    target.planSelectionTabView = null;
    target.toolbarLayout = null;

    this.target = null;
  }
}
