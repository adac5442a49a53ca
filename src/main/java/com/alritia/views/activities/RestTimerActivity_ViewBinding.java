/*
 * Connects RestTimerActivity's fields and click handlers to views of its layout. The constructor
 * looks up each required view in the source by id, casts it to the field's type and stores it on
 * the target. It also keeps every view that gets a listener in its own field so unbind can detach
 * it later. All listeners are debouncing, so a rapid second tap is ignored. unbind must run only
 * once, after which the target no longer holds any of these views.
 */
package com.alritia.views.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.apphelper.RestCircleProgressBar;

/**
 * The target is held only until unbind, which clears it to mark the bindings as released.
 */
public class RestTimerActivity_ViewBinding<T extends RestTimerActivity> implements Unbinder {
  protected T target;

  private View view2131296361;

  private View view2131296983;

  private View view2131296887;

  private View view2131297056;

  private View view2131296317;

  public RestTimerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.button_pause = Utils.findRequiredViewAsType(source, R.id.button_pause, "field 'button_pause'", TextView.class);
    // Required lookups fail with an exception whose message uses the quoted description when the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.button_Complete, "field 'button_Complete' and method 'onPassRest'");
    target.button_Complete = Utils.castView(view, R.id.button_Complete, "field 'button_Complete'", TextView.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Complete, previous and next all route to onPassRest, which tells them apart by view id.
        target.onPassRest(p0);
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.mProgressbar, "field 'mProgressbar'", RestCircleProgressBar.class);
    target.progressTime = Utils.findRequiredViewAsType(source, R.id.progressTime, "field 'progressTime'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.rootRest = Utils.findRequiredViewAsType(source, R.id.rootRest, "field 'rootRest'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.previous_rest, "field 'previous_rest' and method 'onPassRest'");
    target.previous_rest = Utils.castView(view, R.id.previous_rest, "field 'previous_rest'", RelativeLayout.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassRest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_rest, "field 'next_rest' and method 'onPassRest'");
    target.next_rest = Utils.castView(view, R.id.next_rest, "field 'next_rest'", RelativeLayout.class);
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassRest(p0);
      }
    });
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    // The pause area and back button only get listeners and have no target field.
    view = Utils.findRequiredView(source, R.id.relative_pause, "method 'onBtnPauseClick'");
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPauseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, so the owner has to call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button_pause = null;
    target.button_Complete = null;
    target.mProgressbar = null;
    target.progressTime = null;
    target.headerText = null;
    target.rootRest = null;
    target.previous_rest = null;
    target.next_rest = null;
    target.next = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // target.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
