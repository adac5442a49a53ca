/*
 * Wires ChangeSubscriptionFragment's fields to views in its layout by resource id, using Butter
 * Knife's Unbinder contract. The constructor looks up each required view, casts it to the field's
 * type, and attaches debounced click listeners that call the target's onItemClicked(View) or
 * onViewClicked(). Each clickable view is also held in a private field so unbind can detach its
 * listener later. unbind clears the target fields, the listeners and the target, and may be called
 * only once.
 */
package com.alritia.views.fragments;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.CustomTextView;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;

public class ChangeSubscriptionFragment_ViewBinding<T extends ChangeSubscriptionFragment> implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of the six private View fields holds one clickable view so that unbind can remove its
   * listener. The numeric names are kept as they stand.
   */
  private View view2131297230;

  private View view2131296986;

  private View view2131296397;

  private View view2131297052;

  private View view2131297057;

  private View view2131297055;

  /**
   * source must contain every id used here. The required lookups fail with an exception naming the
   * field when a view is missing, or when castView finds the wrong type.
   */
  public ChangeSubscriptionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views without click handling are bound in one step and not kept by this binding.
    target.playicon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playicon'", ImageView.class);
    target.splashVideoView = Utils.findRequiredViewAsType(source, R.id.splash_video_view, "field 'splashVideoView'", CustomVideoView.class);
    // The description string names both the field and the handler, so a failure message shows
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.termsOfUse_mTV, "field 'termsOfUse_mTV' and method 'onItemClicked'");
    target.termsOfUse_mTV = Utils.castView(view, R.id.termsOfUse_mTV, "field 'termsOfUse_mTV'", TextView.class);
    view2131297230 = view;
    // The debouncing listener filters rapid repeat clicks. It passes the clicked view on, so one
    // onItemClicked handler can tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyTv, "field 'privacyPolicyTv' and method 'onItemClicked'");
    target.privacyPolicyTv = Utils.castView(view, R.id.privacyPolicyTv, "field 'privacyPolicyTv'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // This is the only listener that calls onViewClicked(), with no view argument.
    view = Utils.findRequiredView(source, R.id.cancelSubscriptions, "field 'cancelSubscriptions' and method 'onViewClicked'");
    target.cancelSubscriptions = Utils.castView(view, R.id.cancelSubscriptions, "field 'cancelSubscriptions'", CustomTextView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // relativeAnnual is cast to RelativeLayout, while relativeQuarter and relativeMonth are cast
    // to ImageView. Their layout views must match these types.
    view = Utils.findRequiredView(source, R.id.relative_annual, "field 'relativeAnnual' and method 'onItemClicked'");
    target.relativeAnnual = Utils.castView(view, R.id.relative_annual, "field 'relativeAnnual'", RelativeLayout.class);
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.rl_setup_bar_size = Utils.findRequiredViewAsType(source, R.id.rl_setup_bar_size, "field 'rl_setup_bar_size'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_quarter, "field 'relativeQuarter' and method 'onItemClicked'");
    target.relativeQuarter = Utils.castView(view, R.id.relative_quarter, "field 'relativeQuarter'", ImageView.class);
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_month, "field 'relativeMonth' and method 'onItemClicked'");
    target.relativeMonth = Utils.castView(view, R.id.relative_month, "field 'relativeMonth'", ImageView.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.text_what = Utils.findRequiredViewAsType(source, R.id.text_what, "field 'text_what'", AppCompatTextView.class);
    target.products_mRV = Utils.findRequiredViewAsType(source, R.id.products_mRV, "field 'products_mRV'", RecyclerView.class);
  }

  /**
   * Order matters: the target's fields are nulled first, then each listener is detached before its
   * stored reference is dropped.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call hits this, because the end of the method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playicon = null;
    target.splashVideoView = null;
    target.termsOfUse_mTV = null;
    target.privacyPolicyTv = null;
    target.cancelSubscriptions = null;
    target.relativeAnnual = null;
    target.rl_setup_bar_size = null;
    target.relativeQuarter = null;
    target.relativeMonth = null;
    target.text_what = null;
    target.products_mRV = null;

    // Removing the listener breaks the link from the view back to the target, so clicks after
    // unbind no longer reach the fragment.
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
