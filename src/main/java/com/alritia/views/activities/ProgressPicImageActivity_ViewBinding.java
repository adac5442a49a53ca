/*
 * Binds the activity's date text and image views and wires the close and menu buttons to
 * OnCloseClick and OnMenuBtnClick through debouncing listeners that ignore rapid repeat clicks.
 * unbind clears the fields and listeners and nulls target, so a second call throws
 * IllegalStateException.
 */
package com.alritia.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class ProgressPicImageActivity_ViewBinding<T extends ProgressPicImageActivity> implements Unbinder {

  protected T target;

  private View view2131296819;

  private View view2131296820;

  @UiThread
  public ProgressPicImageActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.imageDateText = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'imageDateText'", TextView.class);
    target.progressPicView = Utils.findRequiredViewAsType(source, R.id.progressPicView, "field 'progressPicView'", AppCompatImageView.class);
    view2131296819 = Utils.findRequiredView(source, R.id.mCloseBtn, "method 'OnCloseClick'");
    view2131296819.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCloseClick(clickedView);
      }
    });
    view2131296820 = Utils.findRequiredView(source, R.id.mMenuBtn, "method 'OnMenuBtnClick'");
    view2131296820.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnMenuBtnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDateText = null;
    target.progressPicView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;

    this.target = null;
  }
}
