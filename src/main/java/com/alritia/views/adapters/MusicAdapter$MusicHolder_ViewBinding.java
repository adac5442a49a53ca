/*
 * Looks up five child views by id in a music row and stores each, cast to its type, in the
 * holder's fields. unbind() clears those fields and drops the target, after which a further call
 * throws.
 */
package com.alritia.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;

public class MusicAdapter$MusicHolder_ViewBinding<T extends MusicAdapter.MusicHolder> implements Unbinder {
  protected T target;

  public MusicAdapter$MusicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail, naming the field in the
    // message.
    target.txt_music = Utils.findRequiredViewAsType(source, R.id.txt_music, "field 'txt_music'", TextView.class);
    target.root_layout_music = Utils.findRequiredViewAsType(source, R.id.root_layout_music, "field 'root_layout_music'", RelativeLayout.class);
    target.img_apple = Utils.findRequiredViewAsType(source, R.id.img_apple, "field 'img_apple'", ImageView.class);
    target.img_spotify = Utils.findRequiredViewAsType(source, R.id.img_spotify, "field 'img_spotify'", ImageView.class);
    target.txt_description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txt_description'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind() after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_music = null;
    target.root_layout_music = null;
    target.img_apple = null;
    target.img_spotify = null;
    target.txt_description = null;

    this.target = null;
  }
}
