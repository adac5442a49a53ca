/*
 * Pages through nutrition plans, each page an inflated card showing the image from imageArray and
 * the label from plan_label at the same index. instantiateItem inflates each page fresh and
 * destroyItem removes it, so no page view is cached. A tap on a page's image passes that page's
 * position to the ImageClick callback.
 */
package com.alritia.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.R;

public class NutritionAdapter extends PagerAdapter {

	private int[] imageArray;
	private Context mContext;
	private Activity mActivity;
	private ImageClick mImagecallBack;
	private String[] plan_label;

	/**
	 * The image array sets the page count, so the label array needs at least as many entries or
	 * binding a later page throws ArrayIndexOutOfBoundsException.
	 */
	public NutritionAdapter(Activity mActivity, int[] arr, String[] arr4NutritionPlans, ImageClick callback) {
		this.mActivity = mActivity;
		this.plan_label = arr4NutritionPlans;

		this.imageArray = arr;
		this.mImagecallBack = callback;
	}

	@Override
	public int getCount() {
		return imageArray.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	/**
	 * Only looks up the card's child views once per inflated page. It is never recycled, because
	 * instantiateItem creates a new one each time.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		private View root, separator;
		private TextView nutritionLabel;
		private ImageView nutritionPlanImageView;
		private TextView nutritionCalorie;
		private TextView nutritionPlanOverviewTextBtn;
		private TextView nutritionPlanStartTextBtn;
		private Button nutritionPlanMealTextBtn;

		private MyViewHolder(View layout) {
			super(layout);
			this.root = layout;

			this.nutritionLabel = (TextView) this.root
					.findViewById(R.id.nutrition_label_text);
			this.nutritionCalorie = (TextView) this.root
					.findViewById(R.id.nutrition_calorie_text);
			this.nutritionPlanOverviewTextBtn = (TextView) this.root
					.findViewById(R.id.nutrition_overview_text_btn);
			this.nutritionPlanStartTextBtn = (TextView) this.root
					.findViewById(R.id.nutrition_start_text_btn);
			this.nutritionPlanMealTextBtn = (Button) this.root
					.findViewById(R.id.nutrition_meal_text_btn);
			this.nutritionPlanImageView = (ImageView) this.root
					.findViewById(R.id.workout_background_imageview);
			this.separator = this.root
					.findViewById(R.id.plan_separator);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View itemView = LayoutInflater
				 .from(container.getContext()).inflate(R.layout.nutrition_list_layout, container, false);
		MyViewHolder holder = new MyViewHolder(itemView);
		// Image and label at the same index belong together: page 2 shows imageArray[2] and
		// plan_label[2].
		holder.nutritionPlanImageView.setImageResource(imageArray[position]);

		holder.nutritionLabel.setText(plan_label[position]);

		holder.nutritionPlanImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mImagecallBack.onImageClick(position);
			}
		});

		// The returned view is the object ViewPager passes back to isViewFromObject and
		// destroyItem, which compare and remove it by identity.
		container.addView(itemView);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public interface ImageClick {
		void onImageClick(int position);
	}

}
