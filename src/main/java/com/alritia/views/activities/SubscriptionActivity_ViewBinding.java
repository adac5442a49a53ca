/*
 * Binds thirteen SubscriptionActivity fields to views found by id in the given source view,
 * including the video view, plan tiles, text labels and a product list. Each lookup throws if a
 * required view is missing or has the wrong type. No click listeners are attached, so unbind only
 * nulls the fields and the target, and a second unbind throws.
 */
package com.alritia.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;

public class SubscriptionActivity_ViewBinding<T extends SubscriptionActivity> implements Unbinder {
  /**
   * The activity being bound; null after unbind.
   */
  protected T target;

  public SubscriptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.splashVideoView = Utils.findRequiredViewAsType(source, R.id.splash_video_view, "field 'splashVideoView'", CustomVideoView.class);
    target.text_what = Utils.findRequiredViewAsType(source, R.id.text_what, "field 'text_what'", TextView.class);
    target.relative_annual = Utils.findRequiredViewAsType(source, R.id.relative_annual, "field 'relative_annual'", RelativeLayout.class);
    // relative_quarter and relative_month are cast to ImageView while relative_annual is a
    // RelativeLayout, so the layout views with these ids must match those types.
    target.relative_quarter = Utils.findRequiredViewAsType(source, R.id.relative_quarter, "field 'relative_quarter'", ImageView.class);
    target.relative_month = Utils.findRequiredViewAsType(source, R.id.relative_month, "field 'relative_month'", ImageView.class);
    // The field is playicon while the view id is play_icon.
    target.playicon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playicon'", ImageView.class);
    target.description_mTv = Utils.findRequiredViewAsType(source, R.id.description_mTv, "field 'description_mTv'", TextView.class);
    target.titleName_mTv = Utils.findRequiredViewAsType(source, R.id.titleName_mTv, "field 'titleName_mTv'", TextView.class);
    target.price_mTv = Utils.findRequiredViewAsType(source, R.id.price_mTv, "field 'price_mTv'", TextView.class);
    target.termsOfUse_mTV = Utils.findRequiredViewAsType(source, R.id.termsOfUse_mTV, "field 'termsOfUse_mTV'", TextView.class);
    target.privacyPolicyTv = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTv, "field 'privacyPolicyTv'", TextView.class);
    target.rl_setup_bar_size = Utils.findRequiredViewAsType(source, R.id.rl_setup_bar_size, "field 'rl_setup_bar_size'", RelativeLayout.class);
    target.products_mRV = Utils.findRequiredViewAsType(source, R.id.products_mRV, "field 'products_mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashVideoView = null;
    target.text_what = null;
    target.relative_annual = null;
    target.relative_quarter = null;
    target.relative_month = null;
    target.playicon = null;
    target.description_mTv = null;
    target.titleName_mTv = null;
    target.price_mTv = null;
    target.termsOfUse_mTV = null;
    target.privacyPolicyTv = null;
    target.rl_setup_bar_size = null;
    target.products_mRV = null;

    // Clearing the target makes any later unbind call throw.
    this.target = null;
  }
}
