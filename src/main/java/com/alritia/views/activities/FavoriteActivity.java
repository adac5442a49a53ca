/*
 * Shows the favourites screen: it sets up a black toolbar with a back arrow and the title
 * "FAVORITES", then places a FavouritesFragment in the profile fragment container. The toolbar
 * helper is built once in onCreate and kept for the getter and the back-arrow click handler.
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
import com.alritia.views.fragments.favoriteModule.FavouritesFragment;

public class FavoriteActivity extends AppCompatActivity {
    RelativeLayout toolBar;
    private ToolBarHelper toolBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);
        // Runs before the ToolBarHelper is built on the next line, which reads the toolBar field.
        ButterKnife.bind(this);
        toolBarHelper = new ToolBarHelper(toolBar);
        managingToolBarEventClick();
        // Has to run before addFragmentWithOutStack below, which places the fragment through the
        // same singleton handler.
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.profile_fragment_container, getSupportFragmentManager());
        toolBar.setBackgroundColor(getResources().getColor(R.color.black));
        // The back arrow and delete icon are set after goneState(), so these settings apply over
        // whatever it sets.
        getToolBarHelper().goneState();
        getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
        getToolBarHelper().getTitleText().setText("FAVORITES");
        getToolBarHelper().getDeleteIcon().setVisibility(View.GONE);


        // Any failure while adding the fragment is only printed; the activity stays open without
        // it.
        try {
            FragmentHandler.getInstance().addFragmentWithOutStack(this, FavouritesFragment.newInstance(), "favorites");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the back arrow id is handled; clicks on other toolbar views fall through the switch and
     * do nothing.
     */
    private void managingToolBarEventClick() {
        getToolBarHelper().setClickEvent(new ToolBarHelper.ToolClickEvents() {
            @Override
            public void onClickEvent(View v) {
                switch (v.getId()) {

                    case R.id.back_arrow:
                        onBackPressed();
                        break;
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    public ToolBarHelper getToolBarHelper() {
        return toolBarHelper;
    }


}
