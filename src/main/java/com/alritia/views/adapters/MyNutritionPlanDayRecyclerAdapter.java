/*
 * Shows the days of a nutrition plan as rows with a header, sub-header, macros line and a
 * background image that Glide fetches from Urls.baseUrlForNutritionImage plus the day's image
 * name. Each row reports its position as its view type. A tap disables the row for 2000 ms and
 * passes the stored "meal_planname" preference and a "Day, N Y" label to AppMethods.MealPlanName.
 * It then opens a NutritionPlanDayFragment carrying the day's ID, header, whole day bean and
 * index.
 */
package com.alritia.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.views.fragments.nutrition.NutritionPlanDayFragment;
import com.alritia.webservices.Urls;

import java.util.ArrayList;

public class MyNutritionPlanDayRecyclerAdapter extends RecyclerView.Adapter<MyNutritionPlanDayRecyclerAdapter.MyViewHolder> {

	private Context mContext;
	private final Activity mActivity;
	/**
	 * Held by reference. Its size is the item count, and rows index into it by position.
	 */
	private ArrayList<NutritionDayDetailsBean> dayList;

	// RecyclerView's View Holder
	class MyViewHolder extends RecyclerView.ViewHolder {
		private View root, dayListSeparator;
		private TextView headerText, subHeaderText, macroText;
		private ImageView dayImageBG;

		public MyViewHolder(View view) {
			super(view);

			root = view;
			this.headerText = (TextView) view.findViewById(R.id.nutrition_detail_header_text);
			this.subHeaderText = (TextView) view.findViewById(R.id.nutrition_detail_sub_header_text);
			this.macroText = (TextView) view.findViewById(R.id.nutrition_detail_macros_text);
			this.dayImageBG = (ImageView) view
					.findViewById(R.id.workout_background_imageview);

		}
	}
	public MyNutritionPlanDayRecyclerAdapter(Activity mActivity, Context context, ArrayList<NutritionDayDetailsBean> dayList) {
		this.dayList = dayList;
		this.mContext = context;
		this.mActivity = mActivity;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.nutrition_day_list_layout, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		// Each text is set only when its value is non-null. A null leaves whatever text the view
		// already had.
		if (dayList.get(position).getDayHeader() != null)
			holder.headerText.setText(dayList.get(position).getDayHeader());

		if (dayList.get(position).getDaySubHeader() != null)
			holder.subHeaderText.setText(dayList.get(position).getDaySubHeader());
		
		if (dayList.get(position).getDayMacros() != null)
			holder.macroText.setText(dayList.get(position).getDayMacros());


		// A load starts only for a non-null, non-empty image name, which is appended directly to
		// the base URL with no separator added.
		if (dayList.get(position).getDayImage() != null && !dayList.get(position).getDayImage().equals("")){
			Glide.with(mContext).load(Urls.baseUrlForNutritionImage+dayList.get(position).getDayImage())
					.asBitmap()
					.centerCrop()
					.placeholder(R.drawable.progress_loader)
					.error(R.drawable.nutrition_week_0)
					.into(new SimpleTarget<Bitmap>(500,250){

						@Override
						public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {

							holder.dayImageBG.setImageBitmap(bitmap);

						}

						@Override
						public void onLoadStarted(Drawable placeholder) {
							holder.dayImageBG.setImageDrawable(placeholder);
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							// A failed load is logged here and errorDrawable is shown.
							holder.dayImageBG.setImageDrawable(errorDrawable);
							Log.e("error", "onLoadFailed: "+e.getLocalizedMessage() );
						}
					});
		}

		holder.root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Disabling the row drops repeat taps until the Handler re-enables it 2 * 1000 =
				// 2000 ms later. The Handler is created on the looper of the thread handling the
				// click.
				holder.root.setEnabled(false);

				new Handler().postDelayed(new Runnable() {
					// Re-enable the row after the delay

					@Override
					public void run() {
						try {
							holder.root.setEnabled(true);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}, 2*1000);

				// position + 1 gives a one-based day number, so the first row, position 0, yields
				// "Day, 1 Y". The preference is read with an empty-string default.
				AppMethods.MealPlanName(PreferenceConnector.readString("meal_planname","",mContext),"","Day, "+(position+1)+ " Y");
				NutritionPlanDayFragment dayFragment = new NutritionPlanDayFragment();
				Bundle bundle = new Bundle();
				bundle.putString("day_id",dayList.get(position).getDayID());
				bundle.putString("day_label",dayList.get(position).getDayHeader());
				bundle.putSerializable("day_details", dayList.get(position));
				// getItemViewType returns the position, so day_index holds the zero-based row
				// index.
				bundle.putInt("day_index",getItemViewType(position));
				dayFragment.setArguments(bundle);

				try {
					// An IllegalAccessException from FragmentHelper is only logged, and the posted
					// Runnable still re-enables the row.
					FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(mActivity, dayFragment);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return this.dayList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// With one view type per position, RecyclerView only reuses a holder for the same position
		// it was bound to before.
		return position;
	}
}
