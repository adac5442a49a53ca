/*
 * Shows exactly one of seven day slots in a panel and hides the rest. Each slot is a text view, an
 * image and a dot image, all bound from the given root view; the constructor groups them into
 * three parallel arrays indexed 0 to 6, which inValidateDay walks to set visibility.
 */
package com.alritia.apphelper;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.R;

public class DayPanelHalper {

    @BindView(R.id.tvday1)
    AppCompatTextView tvday1;
    @BindView(R.id.tvday2)
    AppCompatTextView tvday2;
    @BindView(R.id.tvday3)
    AppCompatTextView tvday3;
    @BindView(R.id.tvday4)
    AppCompatTextView tvday4;
    @BindView(R.id.tvday5)
    AppCompatTextView tvday5;
    @BindView(R.id.tvday6)
    AppCompatTextView tvday6;
    @BindView(R.id.tvday7)
    AppCompatTextView tvday7;
    @BindView(R.id.day1)
    ImageView day1;
    @BindView(R.id.day2)
    ImageView day2;
    @BindView(R.id.day3)
    ImageView day3;
    @BindView(R.id.day4)
    ImageView day4;
    @BindView(R.id.day5)
    ImageView day5;
    @BindView(R.id.day6)
    ImageView day6;
    @BindView(R.id.day7)
    ImageView day7;
    @BindView(R.id.ivday1)
    ImageView ivday1;
    @BindView(R.id.ivday2)
    ImageView ivday2;
    @BindView(R.id.ivday3)
    ImageView ivday3;
    @BindView(R.id.ivday4)
    ImageView ivday4;
    @BindView(R.id.ivday5)
    ImageView ivday5;
    @BindView(R.id.ivday6)
    ImageView ivday6;
    @BindView(R.id.ivday7)
    ImageView ivday7;
    /**
     * Parallel arrays: index i holds the views of slot i+1, so tvday1, day1 and ivday1 share index
     * 0.
     */
    private View[] textViews;
    private View[] imageViews;
    private View[] imageDotsViews;

    public DayPanelHalper(View view) {
        // Binding must run before the arrays are built, or the arrays would capture null fields.
        ButterKnife.bind(this, view);

        textViews = new View[]{tvday1, tvday2, tvday3, tvday4, tvday5, tvday6, tvday7};
        imageDotsViews = new View[]{ivday1, ivday2, ivday3, ivday4, ivday5, ivday6, ivday7};
        imageViews = new View[]{day1, day2, day3, day4, day5, day6, day7};

    }

    /**
     * Day is 0-based, so day 2 makes only tvday3, day3 and ivday3 visible. Any value outside 0 to
     * 6 hides all 21 views, and INVISIBLE keeps their layout space so nothing shifts.
     */
    public void inValidateDay(int day) {
        for (int i = 0; i < 7; i++) {
            if (day == i) {
                textViews[i].setVisibility(View.VISIBLE);
                imageViews[i].setVisibility(View.VISIBLE);
                imageDotsViews[i].setVisibility(View.VISIBLE);
            } else {
                textViews[i].setVisibility(View.INVISIBLE);
                imageViews[i].setVisibility(View.INVISIBLE);
                imageDotsViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
