/*
 * Connects DayPanelHalper's 21 view fields to views found by ID under a source view, and clears
 * them again. ButterKnife.bind locates this class from the target's class name and calls the
 * constructor; unbind may then run once to release the references.
 */
package com.alritia.apphelper;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class DayPanelHalper_ViewBinding<T extends DayPanelHalper> implements Unbinder {
  /**
   * Null once unbind has run, which makes it the flag that rejects a second unbind.
   */
  protected T target;

  @UiThread
  public DayPanelHalper_ViewBinding(T target, View source) {
    this.target = target;

    target.tvday1 = Utils.findRequiredViewAsType(source, R.id.tvday1, "field 'tvday1'", AppCompatTextView.class);
    target.tvday2 = Utils.findRequiredViewAsType(source, R.id.tvday2, "field 'tvday2'", AppCompatTextView.class);
    target.tvday3 = Utils.findRequiredViewAsType(source, R.id.tvday3, "field 'tvday3'", AppCompatTextView.class);
    target.tvday4 = Utils.findRequiredViewAsType(source, R.id.tvday4, "field 'tvday4'", AppCompatTextView.class);
    target.tvday5 = Utils.findRequiredViewAsType(source, R.id.tvday5, "field 'tvday5'", AppCompatTextView.class);
    target.tvday6 = Utils.findRequiredViewAsType(source, R.id.tvday6, "field 'tvday6'", AppCompatTextView.class);
    target.tvday7 = Utils.findRequiredViewAsType(source, R.id.tvday7, "field 'tvday7'", AppCompatTextView.class);
    target.day1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'day1'", ImageView.class);
    target.day2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'day2'", ImageView.class);
    target.day3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'day3'", ImageView.class);
    target.day4 = Utils.findRequiredViewAsType(source, R.id.day4, "field 'day4'", ImageView.class);
    target.day5 = Utils.findRequiredViewAsType(source, R.id.day5, "field 'day5'", ImageView.class);
    target.day6 = Utils.findRequiredViewAsType(source, R.id.day6, "field 'day6'", ImageView.class);
    target.day7 = Utils.findRequiredViewAsType(source, R.id.day7, "field 'day7'", ImageView.class);
    target.ivday1 = Utils.findRequiredViewAsType(source, R.id.ivday1, "field 'ivday1'", ImageView.class);
    target.ivday2 = Utils.findRequiredViewAsType(source, R.id.ivday2, "field 'ivday2'", ImageView.class);
    target.ivday3 = Utils.findRequiredViewAsType(source, R.id.ivday3, "field 'ivday3'", ImageView.class);
    target.ivday4 = Utils.findRequiredViewAsType(source, R.id.ivday4, "field 'ivday4'", ImageView.class);
    target.ivday5 = Utils.findRequiredViewAsType(source, R.id.ivday5, "field 'ivday5'", ImageView.class);
    target.ivday6 = Utils.findRequiredViewAsType(source, R.id.ivday6, "field 'ivday6'", ImageView.class);
    target.ivday7 = Utils.findRequiredViewAsType(source, R.id.ivday7, "field 'ivday7'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvday1 = null;
    target.tvday2 = null;
    target.tvday3 = null;
    target.tvday4 = null;
    target.tvday5 = null;
    target.tvday6 = null;
    target.tvday7 = null;
    target.day1 = null;
    target.day2 = null;
    target.day3 = null;
    target.day4 = null;
    target.day5 = null;
    target.day6 = null;
    target.day7 = null;
    target.ivday1 = null;
    target.ivday2 = null;
    target.ivday3 = null;
    target.ivday4 = null;
    target.ivday5 = null;
    target.ivday6 = null;
    target.ivday7 = null;

    // Clearing target last marks the bindings as released for the check above.
    this.target = null;
  }
}
