/*
 * Lists a nutrition plan's weeks, each row showing the item's header and sub-header over a
 * background image. A tap disables the row for 2000 ms and reports the item's ID, header and
 * position to the NutritionPlanDetailFragmentInteractor given to the constructor. The adapter
 * starts no navigation itself.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.model.Pojo.NutritionPlanDetailBean;
import com.alritia.views.fragments.nutrition.NutritionPlanDetailFragmentInteractor;

import java.util.ArrayList;

public class MyNutritionPlanDetailAdapter extends
		RecyclerView.Adapter<MyNutritionPlanDetailAdapter.MyViewHolder> {

	private Context mContext;
	private final NutritionPlanDetailFragmentInteractor mInteractor;
	private ArrayList<NutritionPlanDetailBean> nutritionPlanDetailList;
	private final boolean isClickedFromStartPlan;

	protected class MyViewHolder extends RecyclerView.ViewHolder {
		private View root;
		private TextView headerText, subHeaderText;
		private ImageView itemBackground;
		private View separator;

		public MyViewHolder(View itemView) {
			super(itemView);
			// The root is the view with id rootLayout, not itemView. That view must be a
			// RelativeLayout or the cast throws, and the click listener is set on it.
			this.root = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
			this.headerText = (TextView) itemView
					.findViewById(R.id.nutrition_detail_header_text);
			this.subHeaderText = (TextView) itemView
					.findViewById(R.id.nutrition_detail_sub_header_text);
			this.itemBackground = (ImageView) itemView
					.findViewById(R.id.workout_background_imageview);
			this.separator = itemView
					.findViewById(R.id.nutrition_separator);
		}
	}

	public MyNutritionPlanDetailAdapter(Context context,
			ArrayList<NutritionPlanDetailBean> nutritionPlanDetailBeans,
			NutritionPlanDetailFragmentInteractor nutritionPlanFragment,
			boolean isClickedFromStartPlan) {

		this.mContext = context;
		this.nutritionPlanDetailList = nutritionPlanDetailBeans;
		this.mInteractor = nutritionPlanFragment;
		this.isClickedFromStartPlan = isClickedFromStartPlan;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflates with the parent's own context, not mContext.
		View itemView = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.nutrition_detail_list_layout, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder,
			final int position) {
		// Header and sub-header are set with no null check, so a null clears a recycled row's
		// text. The header is compared with "Summary" below, which needs it non-null.
		holder.headerText.setText(nutritionPlanDetailList.get(position)
				.getHeader());
		holder.subHeaderText.setText(nutritionPlanDetailList.get(position)
				.getSubHeader());

		if (nutritionPlanDetailList.get(position).getHeader()
				.equalsIgnoreCase("Summary")) {
			holder.itemBackground
					.setImageResource(R.mipmap.week_1_menu);
		} else {
			holder.itemBackground
					.setImageResource(R.mipmap.week_1_menu);
		}

		// Every row but the last shows the separator. A two-item list shows it only at position 0.
		if (position < nutritionPlanDetailList.size() - 1)
			holder.separator.setVisibility(View.VISIBLE);
		else
			holder.separator.setVisibility(View.GONE);

		holder.root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.root.setEnabled(false);
				// The Handler uses the looper of the thread handling the click and re-enables the
				// row after 2 * 1000 = 2000 ms, so taps in that window are dropped.
				new Handler().postDelayed(new Runnable() {
					// Re-enable the row after the delay

					@Override
					public void run() {
						try {
							holder.root.setEnabled(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 2 * 1000);
				String WeekHeader = nutritionPlanDetailList.get(position).getHeader();
				// The ID and header are read from the list at tap time, using the position
				// captured at bind.
				mInteractor.onWeekSelected(
						nutritionPlanDetailList.get(position).getId(),
						WeekHeader, position);
			}
		});

	}

	@Override
	public int getItemCount() {
		return this.nutritionPlanDetailList.size();
	}

}
