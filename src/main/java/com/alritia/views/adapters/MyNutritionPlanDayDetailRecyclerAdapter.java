/*
 * Lists the meals of one nutrition day, each row showing a meal name, its description with HTML
 * tags stripped by Utility.htmlTagRemover, and a start-cooking button. Every bind reads the meal
 * straight from the NutritionDayDetailsBean by position, so the bean's meal list must keep the
 * size last reported by getItemCount. Tapping the button puts that meal in a Bundle under
 * "meal_data" and hands a new NutritionPlanMealFragment to FragmentHelper, together with the
 * Activity given to the constructor.
 */
package com.alritia.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.utility.Utility;
import com.alritia.views.fragments.nutrition.NutritionPlanMealFragment;

public class MyNutritionPlanDayDetailRecyclerAdapter extends
		RecyclerView.Adapter<MyNutritionPlanDayDetailRecyclerAdapter.MyViewHolder> {

	private Context mContext;
	private final Activity mActivity;
	/**
	 * Held by reference, not copied: rows and the item count are read from its day meal list on
	 * every call.
	 */
	private NutritionDayDetailsBean nutritionDayBean;

	// RecyclerView's View Holder
	class MyViewHolder extends RecyclerView.ViewHolder {

		private View root, separator;
		private TextView headerText, descriptionText;
		private TextView startCookingBtn;

		public MyViewHolder(View view) {
			super(view);

			root = view;
			this.headerText = (TextView) view
					.findViewById(R.id.nutrition_day_detail_header_text);
			this.descriptionText = (TextView) view
					.findViewById(R.id.nutrition_day_detail_description_text);
			this.startCookingBtn = (TextView) view
					.findViewById(R.id.start_cooking_btn);
			this.separator = view.findViewById(R.id.separator);
		}
	}

	public MyNutritionPlanDayDetailRecyclerAdapter(Activity mActivity,
			Context context, NutritionDayDetailsBean nutritionDayDetailsBean) {
		this.nutritionDayBean = nutritionDayDetailsBean;
		this.mContext = context;
		this.mActivity = mActivity;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView attaches the row to parent itself.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.nutrition_day_detail_list_layout, parent, false);

		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		// A null name or description clears the text, so a recycled row does not keep the text
		// of the meal it showed before.
		if (nutritionDayBean.getDayMealList().get(position).getMealName() != null)
			holder.headerText.setText(nutritionDayBean.getDayMealList()
					.get(position).getMealName());
		else
			holder.headerText.setText("");

		if (nutritionDayBean.getDayMealList().get(position).getMealDescription() != null)
			holder.descriptionText.setText(Utility
					.htmlTagRemover(nutritionDayBean.getDayMealList()
							.get(position).getMealDescription()));
		else
			holder.descriptionText.setText("");

		// A new listener replaces the old one on each bind, so a tap uses the holder and position
		// of the latest bind.
		holder.startCookingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Disables the button, then re-enables it 2 * 1000 = 2000 ms later on the thread that
				// handled the click.
				if (!holder.startCookingBtn.isEnabled())
					return;
				holder.startCookingBtn.setEnabled(false);

				new Handler().postDelayed(new Runnable() {
					// Re-enable the row after the delay

					@Override
					public void run() {
						try {
							holder.startCookingBtn.setEnabled(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 2 * 1000);

				Bundle bundle = new Bundle();
				// The meal object is stored as-is via putSerializable, and the fragment receives
				// it through setArguments before it is added.
				bundle.putSerializable("meal_data", nutritionDayBean.getDayMealList()
						.get(position));

				NutritionPlanMealFragment planMealFragment = new NutritionPlanMealFragment();
				planMealFragment.setArguments(bundle);

				try {
					// An IllegalAccessException from the fragment helper is only logged. The
					// button still comes back enabled after the delay.
					FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(mActivity, planMealFragment);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});

		// The separator shows under every row but the last. With 3 meals, positions 0 and 1 show
		// it and position 2 hides it. It is set both ways because a recycled holder may come from
		// another position.
		if (position < nutritionDayBean.getDayMealList().size() - 1) {
			holder.separator.setVisibility(View.VISIBLE);
		} else
			holder.separator.setVisibility(View.GONE);

	}

	@Override
	public int getItemCount() {
		// Zero meals give an empty list. The bean and its meal list must be non-null or this call
		// throws.
		return this.nutritionDayBean.getDayMealList().size();
	}
}
