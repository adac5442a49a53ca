/*
 * Builds each page's views in code instead of from a layout: instantiateItem makes a vertical
 * LinearLayout holding a heading and a body line taken from one row of PAGES, adds it to the
 * pager's container and returns that layout as the page key, which isViewFromObject matches by
 * identity and destroyItem removes.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alritia.views.custom_widgets.CustomTextView;
import com.alritia.views.custom_widgets.CustomTextViewHeading;

/**
 * The five onboarding pages shown over the welcome video: a heading and a line of text each,
 * white and centred in the lower part of the page, clear of the indicator and button below.
 * WelcomeScreenActivity shows its DONE button on the last page, index 4.
 */
public class WelcomeScreenAdapter extends PagerAdapter {

    /**
     * Each row is {heading, body}, and getCount returns the row count, so adding a row adds a
     * page.
     */
    private static final String[][] PAGES = {
            {"TRAIN WITH A PLAN", "A full program with a workout for every day of the week."},
            {"WATCH EVERY MOVE", "Each exercise comes with a video, its sets and reps, and a rest timer."},
            {"TRACK YOUR PROGRESS", "Log your workouts and take progress pictures to see how far you have come."},
            {"JOIN THE COMMUNITY", "Share your results, follow friends and cheer each other on."},
            {"EAT FOR YOUR GOALS", "Pair your training with nutrition plans and meals for every day."}
    };

    private final Context context;

    public WelcomeScreenAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The paddings below are dp turned into pixels with the screen density, e.g. at a density
        // of 2.0 the side padding of 32 becomes 64 px and the bottom padding of 140 becomes 280
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        int side = (int) (32 * density);
        page.setPadding(side, 0, side, (int) (140 * density));

        CustomTextViewHeading heading = new CustomTextViewHeading(context);
        heading.setText(PAGES[position][0]);
        // The one-argument setTextSize takes sp, so the text sizes follow the user's font scale,
        // unlike the paddings.
        heading.setTextSize(28);
        heading.setTextColor(Color.WHITE);
        heading.setGravity(Gravity.CENTER);
        page.addView(heading);

        CustomTextView text = new CustomTextView(context);
        text.setText(PAGES[position][1]);
        text.setTextSize(16);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, (int) (12 * density), 0, 0);
        page.addView(text);

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page instantiateItem returned, so the cast to View holds.
        container.removeView((View) object);
    }
}
