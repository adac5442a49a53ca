/*
 * Looks up six child views by id in the given item view and stores each one, cast to its expected
 * type, in the matching field of the holder. unbind() clears those same six fields and then drops
 * the held target, so the binding can be released only once.
 */
package com.alritia.views.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class HomeOptionsAdapter$HomeOptionsHolder_ViewBinding<T extends HomeOptionsAdapter.HomeOptionsHolder> implements Unbinder {
  protected T target;

  public HomeOptionsAdapter$HomeOptionsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if an id is absent from the layout or has a
    // different view type; the quoted field name is used only in that error message.
    target.ivHomeOption = Utils.findRequiredViewAsType(source, R.id.iv_home_option, "field 'ivHomeOption'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ivOptionSelection = Utils.findRequiredViewAsType(source, R.id.iv_option_selection, "field 'ivOptionSelection'", ImageView.class);
    target.tvHomeOptionLabel = Utils.findRequiredViewAsType(source, R.id.tv_home_option_label, "field 'tvHomeOptionLabel'", AppCompatTextView.class);
    target.clickIcon = Utils.findRequiredViewAsType(source, R.id.clickIcon, "field 'clickIcon'", LinearLayout.class);
    target.tvHomeOptionDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_option_desc, "field 'tvHomeOptionDesc'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so whoever owns this binding must
    // call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHomeOption = null;
    target.iv_bg = null;
    target.ivOptionSelection = null;
    target.tvHomeOptionLabel = null;
    target.clickIcon = null;
    target.tvHomeOptionDesc = null;

    this.target = null;
  }
}
