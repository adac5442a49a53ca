/*
 * Builds one ViewPager page per summary entry, each a header above a WebView that renders the
 * entry's HTML content. Pages are inflated on demand and removed when ViewPager destroys them.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.model.Pojo.NutritionPlanSummaryBean;

import java.util.ArrayList;

/**
 * @apiNote creates View pager for the Nutrition Summary.
 * 
 */
public class NutritionPlanSummaryViewPagerAdapter extends PagerAdapter {

	private final Context mContext;
	private final ArrayList<NutritionPlanSummaryBean> nutritionPlanSummaryList;

	public NutritionPlanSummaryViewPagerAdapter(Context context,
			ArrayList<NutritionPlanSummaryBean> nutritionPlanSummaryList) {
		this.nutritionPlanSummaryList = nutritionPlanSummaryList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null, and an empty list gives no pages.
		return nutritionPlanSummaryList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.nutrition_plan_summary_layout, container, false);

		final TextView header = (TextView) layout
				.findViewById(R.id.header);
		final WebView webview = (WebView) layout.findViewById(R.id.content);
		NestedScrollView scrollView = (NestedScrollView) layout.findViewById(R.id.nestedscrollview);
		// These let the NestedScrollView take focus in touch mode and take it ahead of its
		// children, so the WebView inside is not the first to claim focus.
		scrollView.setFocusableInTouchMode(true);
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		webview.getSettings();

		webview.setBackgroundColor(Color.TRANSPARENT); // Transparent so the
														// layout background
														// shows through

		header.setText(nutritionPlanSummaryList.get(position).getHeader());
		// With a null base URL the WebView uses about:blank, so relative links in the content have
		// no base to resolve against.
		webview.loadDataWithBaseURL(null, nutritionPlanSummaryList
				.get(position).getContent(), "text/html", "utf-8", null);

		container.addView(layout);
		return layout;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

}
