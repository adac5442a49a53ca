/*
 * Shows or hides a ScrollView each time an icon is tapped, tracking the state in a boolean that
 * the listener set up by the constructor reads and flips. refresh hides the view and resets that
 * flag. The flag starts false whatever the view's real visibility, so the first tap always shows
 * the view.
 */
package com.alritia.apphelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

public class BottomViewHandler {
    ImageView bottomIcon;
    ScrollView bottomView;
    boolean isShown;

    public BottomViewHandler(ImageView bottomIcon, ScrollView bottomView) {
        this.bottomIcon = bottomIcon;
        this.bottomView = bottomView;
        clickEvents();
    }

    public void clickEvents() {
        bottomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShown()) {
                    bottomView.setVisibility(View.GONE);
                    setShown(false);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                    setShown(true);
                }
            }
        });
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public void refresh() {
        setShown(false);
        bottomView.setVisibility(View.GONE);
    }
}
