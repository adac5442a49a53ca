/*
 * Connects ContactUsFragment to its layout by filling its two text buttons and the logo field and
 * routing clicks on all three to onViewClicked. The fragment tells the three apart by view id, so
 * the same callback serves every button. unbind clears the fields and detaches each listener, and
 * a second call throws.
 */
package com.alritia.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class ContactUsFragment_ViewBinding<T extends ContactUsFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the three view fields is kept only so unbind can detach that view's click listener.
   */
  private View view2131296363;

  private View view2131296370;

  private View view2131296974;

  @UiThread
  public ContactUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and castView then checks that the view has the
    // declared type.
    view = Utils.findRequiredView(source, R.id.button_app_support, "field 'buttonAppSupport' and method 'onViewClicked'");
    target.buttonAppSupport = Utils.castView(view, R.id.button_app_support, "field 'buttonAppSupport'", AppCompatTextView.class);
    view2131296363 = view;
    // The debouncing listener drops quick repeated taps, so one burst of taps opens one mail
    // chooser or page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_contact_ft, "field 'buttonContactFt' and method 'onViewClicked'");
    target.buttonContactFt = Utils.castView(view, R.id.button_contact_ft, "field 'buttonContactFt'", AppCompatTextView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plankLogo, "field 'plankLogo' and method 'onViewClicked'");
    target.plankLogo = Utils.castView(view, R.id.plankLogo, "field 'plankLogo'", LinearLayout.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target marks the binding as used, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonAppSupport = null;
    target.buttonContactFt = null;
    target.plankLogo = null;

    // Each anonymous listener holds the fragment through target, so removing it stops the view
    // from keeping the fragment alive.
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;

    this.target = null;
  }
}
