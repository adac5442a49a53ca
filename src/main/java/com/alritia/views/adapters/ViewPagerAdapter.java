/*
 * Shows one image per drawable resource id in a ViewPager and reports taps to an Enable listener.
 * Tapping any page but the last passes false with the next index. Tapping the last page passes
 * true with its own index.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alritia.R;
import com.alritia.apphelper.Enable;

public class ViewPagerAdapter extends PagerAdapter {

    Enable enable;
    private Context mContext;
    private int[] mResources;
    RelativeLayout coachmarkLayout;

    public ViewPagerAdapter(Context context, int[] resources,RelativeLayout coachmarkLayout,Enable enable) {
        mContext = context;
        mResources = resources;
        this.coachmarkLayout=coachmarkLayout;
        this.enable=enable;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the pager_item roots returned by instantiateItem. This cast, like the one in
        // destroyItem, needs that root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_pager_item);
        imageView.setImageResource(mResources[position]);
        container.addView(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with three images, tapping position 1 sends (false, 2) and tapping
                // position 2 sends (true, 2).
                if(mResources.length==(position+1))
                {
                    enable.isEnable(true,position);

                }else {
                    enable.isEnable(false,position + 1);

                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
