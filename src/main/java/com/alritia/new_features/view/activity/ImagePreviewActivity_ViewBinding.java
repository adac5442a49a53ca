/*
 * Binds the activity's view fields and its close-button handler to views in a layout, and clears
 * them again on unbind. The constructor looks up each id and assigns it into the activity. It
 * routes close-button clicks to OnCloseClick through a debouncing listener. unbind nulls every
 * field and detaches that listener.
 */
package com.alritia.new_features.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> implements Unbinder {
  protected T target;

  private View mCloseBtnView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error.
    target.imageDateText = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'imageDateText'", TextView.class);
    target.progressPicView = Utils.findRequiredViewAsType(source, R.id.progressPicView, "field 'progressPicView'", AppCompatImageView.class);
    target.privacyIv = Utils.findRequiredViewAsType(source, R.id.privacy_iv, "field 'privacyIv'", ImageView.class);
    target.weightIv = Utils.findRequiredViewAsType(source, R.id.weight_iv, "field 'weightIv'", ImageView.class);
    target.tick_tv = Utils.findRequiredViewAsType(source, R.id.camera_tick, "field 'tick_tv'", ImageView.class);
    target.captionEd = Utils.findRequiredViewAsType(source, R.id.caption_ed, "field 'captionEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mCloseBtn, "method 'OnCloseClick'");
    mCloseBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that come in before its reset runs, so rapid
    // taps call OnCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCloseClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDateText = null;
    target.progressPicView = null;
    target.privacyIv = null;
    target.weightIv = null;
    target.tick_tv = null;
    target.captionEd = null;

    mCloseBtnView.setOnClickListener(null);
    mCloseBtnView = null;

    this.target = null;
  }
}
