package com.alritia.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @apiNote view pager over a fixed list of pre-built views, shown in list order.
 * 
 */
public class MyPagerAdapter extends PagerAdapter {

	Context context;
	/**
	 * Pages are pre-built views reused as they are. Each view is also its page's key object.
	 */
	List<ViewGroup> mViewList;

	public MyPagerAdapter(Context context, List<ViewGroup> mList) {
		this.context = context;
		this.mViewList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mViewList != null ? mViewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view from the container only. It stays in the list, so it can be added again
		// when its page returns.
		container.removeView(mViewList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Add the pre-built View to the ViewGroup:
		container.addView(mViewList.get(position));

		// Return the View
		return mViewList.get(position);
	}

}
