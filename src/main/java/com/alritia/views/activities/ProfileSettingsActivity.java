/*
 * Settings screen that sets up a black toolbar with a back arrow and the title "SETTINGS", then
 * places ProfileSettingsFragment into its container through the shared FragmentHandler without
 * adding it to the back stack. The handler is pointed at this activity's fragment manager in
 * onCreate and again in onPostResume. Activity results go first to the app's billing object when
 * one is set.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.apphelper.ToolBarHelper;
import com.alritia.views.fragments.ProfileSettingsFragment;

public class ProfileSettingsActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    private ToolBarHelper toolBarHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings);
        ButterKnife.bind(this);
        toolBarHelper = new ToolBarHelper(toolBar);
        managingToolBarEventClick();
        // The handler must be set up before addFragmentWithOutStack below, since that call goes
        // through the same singleton.
        FragmentHandler.getInstance().setupFragmentHandler(ProfileSettingsActivity.this, R.id.profile_fragment_container, getSupportFragmentManager());
        toolBar.setBackgroundColor(getResources().getColor(R.color.black));
        getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
        getToolBarHelper().getTitleText().setText("SETTINGS");
        try {
            // Any failure while adding the fragment is only printed, leaving the container empty.
            FragmentHandler.getInstance().addFragmentWithOutStack(ProfileSettingsActivity.this, ProfileSettingsFragment.newInstance(), "profile_settings");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void managingToolBarEventClick() {
        getToolBarHelper().setClickEvent(new ToolBarHelper.ToolClickEvents() {
            @Override
            public void onClickEvent(View view) {
                if(view.getId()==R.id.back_arrow){
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Another activity may have repointed the shared handler while this one was paused, so it
        // is set up again each time this screen resumes.
        FragmentHandler.getInstance().setupFragmentHandler(ProfileSettingsActivity.this, R.id.profile_fragment_container, getSupportFragmentManager());
    }

    public ToolBarHelper getToolBarHelper() {
        return toolBarHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no billing object is set, the result is handled only by the first super call above.
        if (AlriTia.getInstance().getChangeSubFrgBilling() != null) {
            if (!AlriTia.getInstance().getChangeSubFrgBilling().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.e("billingerror", "billingerror");
            }
        }
    }

}
