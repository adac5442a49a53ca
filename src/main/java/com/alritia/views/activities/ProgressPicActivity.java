/*
 * Screen built on the favorite_activity layout that sets up a black toolbar titled "SETTINGS" with
 * a back arrow that calls onBackPressed. It points the shared FragmentHandler at this activity's
 * container and fragment manager but adds no fragment itself.
 */
package com.alritia.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.apphelper.ToolBarHelper;

public class ProgressPicActivity extends AppCompatActivity {
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    private ToolBarHelper toolBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);
        ButterKnife.bind(this);
        toolBarHelper = new ToolBarHelper(toolBar);
        managingToolBarEventClick();
        // Unlike ProfileSettingsActivity, this runs only once in onCreate, with no setup again
        // when the screen resumes.
        FragmentHandler.getInstance().setupFragmentHandler(ProgressPicActivity.this, R.id.profile_fragment_container, getSupportFragmentManager());
        toolBar.setBackgroundColor(getResources().getColor(R.color.black));
        getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
        getToolBarHelper().getTitleText().setText("SETTINGS");

    }

    private void managingToolBarEventClick() {
        getToolBarHelper().setClickEvent(new ToolBarHelper.ToolClickEvents() {
            @Override
            public void onClickEvent(View view) {
                // The toolbar helper reports every click; only the back arrow id is acted on.
                if (view.getId() == R.id.back_arrow) {
                    onBackPressed();
                }
            }
        });
    }

    private ToolBarHelper getToolBarHelper() {
        return toolBarHelper;
    }
}
