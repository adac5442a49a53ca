/*
 * Binds the four view fields of ProgramsViewHolder to views found by id in the row, and clears
 * them again on unbind; it is reached when the holder calls ButterKnife.bind. Each lookup uses
 * findRequiredViewAsType, which throws if the id is missing or the view has the wrong type, naming
 * the field in the message.
 */
package com.alritia.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.CustomTextView;
import com.alritia.views.custom_widgets.CustomTextViewHeading;

public class ProgramsAdapter$ProgramsViewHolder_ViewBinding<T extends ProgramsAdapter.ProgramsViewHolder> implements Unbinder {
  protected T target;

  public ProgramsAdapter$ProgramsViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.progremLabel = Utils.findRequiredViewAsType(view, R.id.progrem_label, "field 'progremLabel'", CustomTextViewHeading.class);
    target.programSelcted = Utils.findRequiredViewAsType(view, R.id.program_selcted, "field 'programSelcted'", ImageView.class);
    target.programDesc = Utils.findRequiredViewAsType(view, R.id.program_desc, "field 'programDesc'", CustomTextView.class);
    target.rootView = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a second call throws; each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progremLabel = null;
    target.programSelcted = null;
    target.programDesc = null;
    target.rootView = null;

    this.target = null;
  }
}
