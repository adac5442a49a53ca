/*
 * Binds a WebActivity's web view, back arrow, toolbar and title to their layout ids and routes
 * back arrow clicks to onViewClicked; unbind clears those fields and the listener, and throws if
 * it is called twice.
 */
package com.alritia.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View backArrowView;

  @UiThread
  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    // The back arrow is looked up once as a plain View so that it can both take the listener and
    // be cast into the field; the cast fails if it is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'onViewClicked'");
    target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", ImageButton.class);
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.backArrow = null;
    target.toolbar = null;
    target.titleText = null;

    // Detaching the listener removes the click path into the activity once the bindings are
    // cleared.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
