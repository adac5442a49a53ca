/*
 * Shows the invite-friends screen: it sets up a toolbar titled "INVITE FRIENDS" with a working
 * back arrow, then places an InviteFriendFragment in the home fragment container without adding it
 * to the back stack.
 */
package com.alritia.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.apphelper.ToolBarHelper;
import com.alritia.views.fragments.InviteFriendFragment;

public class InviteFriendActivity extends AppCompatActivity {

    RelativeLayout toolbar;
    private ToolBarHelper toolBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_activity);

        ButterKnife.bind(this);

        // The toolbar field must be set by the bind call above before the helper wraps it here.
        toolBarHelper = new ToolBarHelper(toolbar);
        toolBarHelper.getTitleText().setText("INVITE FRIENDS");
        // The back arrow is made visible after goneState(), so it stays shown whatever goneState()
        // changes.
        toolBarHelper.goneState();
        toolBarHelper.getBackArrow().setVisibility(View.VISIBLE);
        toolBarHelper.setClickEvent(new ToolBarHelper.ToolClickEvents() {
            @Override
            public void onClickEvent(View v) {
                // Only the back arrow id is handled; clicks on other toolbar views are ignored.
                switch (v.getId()) {
                    case R.id.back_arrow:
                        onBackPressed();
                        break;
                }
            }
        });

        // Binds the singleton fragment handler to this activity and container; it must come before
        // the add call below.
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.home_fragment_container, getSupportFragmentManager());
        try {
            FragmentHandler.getInstance().addFragmentWithOutStack(this, InviteFriendFragment.newInstance(), "invite_friend_frag");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
