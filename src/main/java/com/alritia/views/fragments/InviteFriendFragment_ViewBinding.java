/*
 * Connects an InviteFriendFragment's three invite buttons to its fields and routes their clicks to
 * its onViewClicked, then undoes both on unbind. For each button id, the constructor finds the
 * view in the inflated source, casts it to CustomButton, keeps a reference to it, and installs a
 * debouncing listener. unbind can succeed only once, because it nulls the target.
 */
package com.alritia.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alritia.R;
import com.alritia.views.custom_widgets.CustomButton;

public class InviteFriendFragment_ViewBinding<T extends InviteFriendFragment> implements Unbinder {
    protected T target;
    private View view2131296373;
    private View view2131296372;
    private View view2131296382;

    public InviteFriendFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks this id, and castView fails if the view is
        // not a CustomButton; the description string names the field in either error.
        view = Utils.findRequiredView(source, R.id.button_facebook_invite, "field 'buttonFacebookInvite' and method 'onViewClicked'");
        target.buttonFacebookInvite = Utils.castView(view, R.id.button_facebook_invite, "field 'buttonFacebookInvite'", CustomButton.class);
        view2131296373 = view;
        // The debouncing listener ignores rapid repeat taps, so one quick double tap does not open
        // two composers or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_email_invite, "field 'buttonEmailInvite' and method 'onViewClicked'");
        target.buttonEmailInvite = Utils.castView(view, R.id.button_email_invite, "field 'buttonEmailInvite'", CustomButton.class);
        view2131296372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_text_invite, "field 'buttonTextInvite' and method 'onViewClicked'");
        target.buttonTextInvite = Utils.castView(view, R.id.button_text_invite, "field 'buttonTextInvite'", CustomButton.class);
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the second call fails here instead of
        // clearing views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.buttonFacebookInvite = null;
        target.buttonEmailInvite = null;
        target.buttonTextInvite = null;

        // Removing the listeners matters because each anonymous listener captures the target,
        // which would keep the fragment reachable from its old views.
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
        view2131296372.setOnClickListener(null);
        view2131296372 = null;
        view2131296382.setOnClickListener(null);
        view2131296382 = null;

        // Cleared last, so the null check above rejects any later call.
        this.target = null;
    }
}
