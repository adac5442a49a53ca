/*
 * Lists nutrition plans from three parallel lists of IDs, labels and calorie counts, with the
 * label list setting the row count. Each row chooses between a start button and a meal button,
 * based on the active plan ID and start date set through updateActiveNutritionPlan and on how many
 * days have passed since that start. The overview button opens a NutritionPlanDetailFragment with
 * the JSON of all plans and this row's ID and name. The start button routes to one of three
 * NutritionHomeFragmentInteractor callbacks using the global
 * AppConstants.HAVE_ACTIVE_NUTRITION_PLAN flag, and the meal button reports the current plan day.
 * Each button disables itself for two seconds after a tap.
 */
package com.alritia.views.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.views.fragments.nutrition.NutritionHomeFragmentInteractor;
import com.alritia.views.fragments.nutrition.NutritionPlanDetailFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyNutritionPlanAdapter extends RecyclerView.Adapter<MyNutritionPlanAdapter.MyViewHolder> {
    /**
     * Index i of the ID, label and calorie lists all describe the same plan, so each list needs at
     * least as many entries as nutritionLabelList.
     */
    private final ArrayList<String> nutritionCalorieList;
    private final String firstWeekID;
    /**
     * Whole days since the active plan's start date, written only when the active plan's row is
     * bound and its date parses; it is one field shared by all rows and stays 0 until then.
     */
    private long dayCount;
    private Activity mActivity;
    /**
     * Passed unchanged as the "json" argument to every detail fragment opened from this list.
     */
    private String jsonAllPlansList = null;
    private ArrayList<String> nutritionIDList;
    private ArrayList<String> nutritionLabelList;
    private String activePlanID = null;
    private String activePlanStartDate = null;
    private final NutritionHomeFragmentInteractor mInteractor;

    public MyNutritionPlanAdapter(Activity activity, ArrayList<String> nutritionIDList, ArrayList<String> nutritionLabelList, ArrayList<String> nutritionCalorieList, String jsonStringArray, String firstWeekID, NutritionHomeFragmentInteractor mInteractor) {
        mActivity = activity;
        this.nutritionIDList = nutritionIDList;
        this.nutritionLabelList = nutritionLabelList;
        this.nutritionCalorieList = nutritionCalorieList;
        this.jsonAllPlansList = jsonStringArray;
        this.firstWeekID = firstWeekID;
        this.mInteractor = mInteractor;
    }

    /**
     * Only stores the two values; rows already bound keep their buttons until they are bound
     * again.
     */
    public void updateActiveNutritionPlan(String planUserConnectionID, String planUserConnectionUpdatedAt) {
        this.activePlanID = planUserConnectionID;
        this.activePlanStartDate = planUserConnectionUpdatedAt;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nutrition_list_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nutritionLabel.setText(nutritionLabelList.get(position));
        holder.nutritionCalorie.setText(nutritionCalorieList.get(position) + " Calories");

        // Integer.parseInt throws NumberFormatException for any non-integer string, such as
        // "1500.5", so each calorie entry must be a plain whole number.
        int calories = Integer.parseInt(nutritionCalorieList.get(position));

        // Only 1500, 1700 and 2000 set the image and a 0.5 alpha; for any other value the image
        // view is not touched, so a recycled holder keeps its previous image and alpha.
        switch (calories) {
            case 1500:
                holder.nutritionPlanImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.nut_home_icpon));
                holder.nutritionPlanImageView.setAlpha(0.5f);

                break;
            case 1700:
                holder.nutritionPlanImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.nut_home_icpon));
                holder.nutritionPlanImageView.setAlpha(0.5f);
                break;
            case 2000:
                holder.nutritionPlanImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.nut_home_icpon));
                holder.nutritionPlanImageView.setAlpha(0.5f);
                break;
        }

        // With three plans, positions 0 and 1 show the separator and the last row, position 2,
        // hides it.
        if (position < nutritionLabelList.size() - 1) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.GONE);
        }

        // Four outcomes: no active ID shows the start button; an active ID on another row shows
        // the start button; the active row chooses by elapsed days; an active ID with a null start
        // date changes neither button.
        if (activePlanID != null) {
            if (activePlanStartDate != null) {
                if (nutritionIDList.get(position).equalsIgnoreCase(activePlanID)) {
                    // The flag is global and this adapter only ever sets it to true, so once any
                    // active row is bound it stays true for later start-button clicks.
                    AppConstants.HAVE_ACTIVE_NUTRITION_PLAN = true;
                    // Day and month names are parsed in English. On
                    // ParseException, the buttons and dayCount keep their previous values.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
                    try {
                        Date mDate = sdf.parse(activePlanStartDate);
                        long timeInMilliseconds = mDate.getTime();
                        Date currentDate = new Date();
                        long currentTime = currentDate.getTime();
                        // Integer division drops partial days: 86,400,000 ms per day, so a start
                        // 28 days and 23 hours ago gives 28, and one 29 days ago gives 29.
                        dayCount = (currentTime - timeInMilliseconds) / (1000 * 60 * 60 * 24);


                        // Days 0 through 28, 29 days in all, show the meal button; from day 29 on
                        // the row offers the start button again.
                        if (dayCount <= 28) {
                            holder.nutritionPlanStartTextBtn.setVisibility(View.GONE);
                            holder.nutritionPlanMealTextBtn.setVisibility(View.VISIBLE);
                        } else {
                            holder.nutritionPlanStartTextBtn.setVisibility(View.VISIBLE);
                            holder.nutritionPlanMealTextBtn.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.nutritionPlanStartTextBtn.setVisibility(View.VISIBLE);
                    holder.nutritionPlanMealTextBtn.setVisibility(View.GONE);
                }
            }
        } else {
            holder.nutritionPlanStartTextBtn.setVisibility(View.VISIBLE);
            holder.nutritionPlanMealTextBtn.setVisibility(View.GONE);
        }

        holder.nutritionPlanOverviewTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button until the posted runnable runs 2000 ms later blocks double
                // taps from adding the fragment twice.
                holder.nutritionPlanOverviewTextBtn.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            holder.nutritionPlanOverviewTextBtn.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);

                // The detail fragment receives the full plans JSON plus this row's ID and label
                // under the keys "json", "plan_id" and "plan_name".
                Bundle bundle = new Bundle();
                bundle.putString("json", jsonAllPlansList);
                bundle.putString("plan_id", nutritionIDList.get(position));
                bundle.putString("plan_name", nutritionLabelList.get(position));

                NutritionPlanDetailFragment mNutritionDetailFragment = new NutritionPlanDetailFragment();
                mNutritionDetailFragment.setArguments(bundle);

                try {
                    // If FragmentHelper throws IllegalAccessException, the trace is printed and no
                    // fragment is shown.
                    FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(mActivity, mNutritionDetailFragment);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.nutritionPlanStartTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.nutritionPlanStartTextBtn.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            holder.nutritionPlanStartTextBtn.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);

                // If no active plan has been flagged, the callback is first-time; if one is
                // flagged and an active ID is set, it is different-plan; if one is flagged but no
                // ID is set, it is same-plan on day 1 with false.
                if (!AppConstants.HAVE_ACTIVE_NUTRITION_PLAN) {
                    mInteractor.onPlanStartedForTheFirstTime(nutritionIDList.get(position));
                } else if (activePlanID != null) {
                    mInteractor.onDifferentPlanStarted(nutritionIDList.get(position));
                } else {
                    mInteractor.onSamePlanStarted(nutritionIDList.get(position), 1, false);
                }

            }
        });

        holder.nutritionPlanMealTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.nutritionPlanMealTextBtn.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            holder.nutritionPlanMealTextBtn.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);

                // Reports a 1-based day, so dayCount 0 becomes day 1; dayCount is whatever the
                // active row's last bind computed.
                mInteractor.onSamePlanStarted(nutritionIDList.get(position), dayCount + 1, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nutritionLabelList.size();
    }

    public interface MyNutritionPlanAdapterCallback {
        void onPlanOverviewSelected(String jsonStringArray);
    }

    /**
     * Views are looked up once per inflated row; the meal button is cast to Button and the other
     * buttons to TextView, so the layout's view types must match these fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nutritionLabel;
        private TextView nutritionCalorie;
        private TextView nutritionPlanOverviewTextBtn;
        private TextView nutritionPlanStartTextBtn;
        private Button nutritionPlanMealTextBtn;
        private ImageView nutritionPlanImageView;
        private View separator;
        private View root;

        private MyViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            nutritionLabel = root.findViewById(R.id.nutrition_label_text);
            nutritionCalorie = root.findViewById(R.id.nutrition_calorie_text);
            nutritionPlanOverviewTextBtn = itemView.findViewById(R.id.nutrition_overview_text_btn);
            nutritionPlanStartTextBtn = itemView.findViewById(R.id.nutrition_start_text_btn);
            nutritionPlanMealTextBtn = itemView.findViewById(R.id.nutrition_meal_text_btn);
            nutritionPlanImageView = itemView.findViewById(R.id.workout_background_imageview);
            separator = itemView.findViewById(R.id.plan_separator);
        }
    }
}
