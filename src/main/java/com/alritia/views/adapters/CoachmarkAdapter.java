/*
 * Feeds a ViewPager one page per drawable resource id in coachMarkScreens, each page an ImageView
 * showing that image. A tap on a page's image reports its position to CoachmarkCallBack.
 * instantiateItem adds the inflated view to the container and returns that same view as the page
 * key, which isViewFromObject and destroyItem both depend on.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alritia.R;

import java.util.ArrayList;

/**
 * Pager adapter showing the coach mark screens; a tap on a screen is reported to the callback.
 */
public class CoachmarkAdapter extends PagerAdapter {
    Context context;
    ArrayList<Integer> coachMarkScreens;
    CoachmarkCallBack callBack;

    public CoachmarkAdapter(Context context, ArrayList<Integer> swipingImages, CoachmarkCallBack callBack) {
        this.context = context;
        this.coachMarkScreens = swipingImages;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return coachMarkScreens.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is cast back to the view added in instantiateItem and removed from the pager.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.coachmark_layout, null, false);

        ImageView imgDisplay;

        imgDisplay = (ImageView) view.findViewById(R.id.imageView_slider_image);


        // Each list entry is a drawable resource id; position is final so the listener reports the
        // page it was built for.
        imgDisplay.setImageResource(coachMarkScreens.get(position));
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onCoachClick(position);
            }
        });
        container.addView(view);

        return view;
    }

    public interface CoachmarkCallBack {
        public void onCoachClick(int position);
    }
}
