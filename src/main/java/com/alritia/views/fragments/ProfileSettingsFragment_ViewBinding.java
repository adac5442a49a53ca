/*
 * A ButterKnife binding for ProfileSettingsFragment. The constructor finds eleven menu rows by id,
 * and each one gets its own debouncing listener that calls onViewClicked with the tapped view;
 * onViewClicked then switches on that view's id. No view fields are written on the fragment. Each
 * row is kept in a field so that unbind can detach its listener, and a second unbind throws.
 */
package com.alritia.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

/**
 * The type parameter lets the binding call the fragment's onViewClicked directly.
 */
public class ProfileSettingsFragment_ViewBinding<T extends ProfileSettingsFragment> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of the eleven view fields holds one row and is read only by unbind.
   */
  private View view2131296948;

  private View view2131296947;

  private View view2131296944;

  private View view2131296938;

  private View view2131296940;

  private View view2131296943;

  private View view2131296949;

  private View view2131296942;

  private View view2131296945;

  private View view2131296946;

  private View view2131296941;

  public ProfileSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row is missing from the inflated layout, so the layout must
    // contain every id listed in @OnClick.
    view = Utils.findRequiredView(source, R.id.textView_profile, "method 'onViewClicked'");
    view2131296948 = view;
    // The tapped view is passed through as p0, which is what lets a single method tell the rows
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_change_subscription, "method 'onViewClicked'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_manage_program, "method 'onViewClicked'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_my_pictures, "method 'onViewClicked'");
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_my_favorites, "method 'onViewClicked'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_store, "method 'onViewClicked'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_privacy_policy, "method 'onViewClicked'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_terms_of_use, "method 'onViewClicked'");
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_contact_us, "method 'onViewClicked'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_change_password, "method 'onViewClicked'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_logout, "method 'onViewClicked'");
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here rather than dereferencing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every listener is removed before its reference is dropped, so no row keeps the fragment
    // alive.
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;

    // Clearing the target makes any later unbind throw.
    this.target = null;
  }
}
