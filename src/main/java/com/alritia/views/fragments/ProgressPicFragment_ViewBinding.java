/*
 * Finds the fragment's grid and capture button by id and stores them in its fields, and sends
 * button clicks through a debouncing listener to onTakeProgressPicClick. unbind clears those
 * fields and the listener.
 */
package com.alritia.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class ProgressPicFragment_ViewBinding<T extends ProgressPicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set on the button.
   */
  private View view2131297229;

  public ProgressPicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressPicsGrid = Utils.findRequiredViewAsType(source, R.id.progressPics, "field 'progressPicsGrid'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.takeProgressPic, "field 'takeProgressPic' and method 'onTakeProgressPicClick'");
    target.takeProgressPic = Utils.castView(view, R.id.takeProgressPic, "field 'takeProgressPic'", ImageButton.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTakeProgressPicClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressPicsGrid = null;
    target.takeProgressPic = null;

    view2131297229.setOnClickListener(null);
    view2131297229 = null;

    this.target = null;
  }
}
