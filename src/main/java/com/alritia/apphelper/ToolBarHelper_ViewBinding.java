/*
 * Connects a ToolBarHelper to the views inside its toolbar layout and later disconnects it. The
 * constructor looks up each child by resource id, checks its type and stores it in the helper's
 * matching field. For the thirteen clickable views it also installs a debounced listener that
 * calls the helper's onClickEvent. Those thirteen views are kept in private fields so that unbind
 * can strip their listeners, null every helper field and drop the target, after which a second
 * unbind throws. ButterKnife.bind in the helper's constructor is what builds this binding.
 */
package com.alritia.apphelper;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;

public class ToolBarHelper_ViewBinding<T extends ToolBarHelper> implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the flag that tells unbind whether
   * it has already run.
   */
  protected T target;

  /**
   * Each of these private fields holds one clickable view so that unbind can remove its listener,
   * while the three views with no listener (title text, logo and search view) need no such field.
   */
  private View view2131296321;

  private View view2131296842;

  private View view2131297148;

  private View view2131297400;

  private View view2131296536;

  private View view2131297019;

  private View view2131296511;

  private View view2131296588;

  private View view2131297149;

  private View view2131296567;

  private View view2131296561;

  private View view2131297110;

  private View view2131296619;

  /**
   * Binding runs in a fixed order and fails fast: the first missing or mistyped view throws, which
   * leaves the helper partly filled, with earlier fields set and their listeners already attached.
   */
  public ToolBarHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'onClickEvent'");
    // castView checks that the found view is an ImageButton and throws if it is not, so changing
    // the widget type in the layout breaks binding here.
    target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", ImageButton.class);
    view2131296321 = view;
    // The listener captures target, so the view keeps the helper reachable until unbind clears it.
    // DebouncingOnClickListener drops any tap that arrives before its posted re-enable has run on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The title text is found and type-checked in one step and gets no listener, so taps on it
    // never reach onClickEvent.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.menuIcon, "field 'menuIcon' and method 'onClickEvent'");
    target.menuIcon = Utils.castView(view, R.id.menuIcon, "field 'menuIcon'", ImageButton.class);
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsIcon, "field 'settingsIcon' and method 'onClickEvent'");
    target.settingsIcon = Utils.castView(view, R.id.settingsIcon, "field 'settingsIcon'", ImageButton.class);
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.webIcon, "field 'webIcon' and method 'onClickEvent'");
    target.webIcon = Utils.castView(view, R.id.webIcon, "field 'webIcon'", ImageView.class);
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteIcon, "field 'deleteIcon' and method 'onClickEvent'");
    target.deleteIcon = Utils.castView(view, R.id.deleteIcon, "field 'deleteIcon'", ImageButton.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.progressIcon, "field 'progressIcon' and method 'onClickEvent'");
    target.progressIcon = Utils.castView(view, R.id.progressIcon, "field 'progressIcon'", ImageButton.class);
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // Here the resource id and the field name differ, and the error message uses the field name
    // cummunityIcon.
    view = Utils.findRequiredView(source, R.id.cummunity_home_tool, "field 'cummunityIcon' and method 'onClickEvent'");
    target.cummunityIcon = Utils.castView(view, R.id.cummunity_home_tool, "field 'cummunityIcon'", ImageButton.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exerciselibrary, "field 'exerciselibrary' and method 'onClickEvent'");
    target.exerciselibrary = Utils.castView(view, R.id.exerciselibrary, "field 'exerciselibrary'", ImageButton.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIcon, "field 'shareIcon' and method 'onClickEvent'");
    target.shareIcon = Utils.castView(view, R.id.shareIcon, "field 'shareIcon'", ImageButton.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editIcon, "field 'editIcon' and method 'onClickEvent'");
    target.editIcon = Utils.castView(view, R.id.editIcon, "field 'editIcon'", ImageButton.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneEditingIcon, "field 'doneEditingIcon' and method 'onClickEvent'");
    target.doneEditingIcon = Utils.castView(view, R.id.doneEditingIcon, "field 'doneEditingIcon'", ImageButton.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClickEvent'");
    // The save control is cast to AppCompatButton rather than ImageButton, so getSaveBtn returns a
    // text button.
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", AppCompatButton.class);
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    // The search view is bound without a click listener, and the helper drives it only through
    // visibility and collapse calls.
    target.simpleSearchView = Utils.findRequiredViewAsType(source, R.id.simpleSearchView, "field 'simpleSearchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.follower_user_btn, "field 'followerUserBtn' and method 'onClickEvent'");
    // This one is cast to AppCompatTextView, a text view that still sends its taps to onClickEvent
    // just like the image buttons.
    target.followerUserBtn = Utils.castView(view, R.id.follower_user_btn, "field 'followerUserBtn'", AppCompatTextView.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments every getter returns null, and initState or goneState would throw
    // NullPointerException, so the helper must not be used once it is unbound.
    target.backArrow = null;
    target.titleText = null;
    target.menuIcon = null;
    target.settingsIcon = null;
    target.webIcon = null;
    target.deleteIcon = null;
    target.progressIcon = null;
    target.cummunityIcon = null;
    target.exerciselibrary = null;
    target.shareIcon = null;
    target.editIcon = null;
    target.doneEditingIcon = null;
    target.saveBtn = null;
    target.titleLogo = null;
    target.simpleSearchView = null;
    target.followerUserBtn = null;

    // Clearing each listener removes the view-to-helper reference held by the anonymous listeners,
    // so the helper can be collected while the views live on.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;

    // This also releases the binding's own hold on the helper.
    this.target = null;
  }
}
