/*
 * Supplies one ViewPager page per WorkoutDays entry. instantiateItem picks a layout from the day's
 * label, inflates it, builds the matching holder through ButterKnife, fills it, and adds the view
 * to the container. Filling reads the day and the completedWorkoutData entry at the same index,
 * plus the plan name and the current workout id. Button taps go out through MyScheduleCallback
 * with the day item. For start and skip, the callback also receives the equipment gathered from
 * the workout's nested children.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.apphelper.RestCircleProgressBar;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.Pojo.WorkoutDays.Workout.Children.WorkoutChild.MainEquipments;

import java.util.ArrayList;

public class SchedulePagerAdapter extends PagerAdapter {

    /**
     * View-type codes shared by getItemViewType, getCurrentView and getCurrentViewHolder. They
     * serve as switch case labels, so they must stay final constants with distinct values.
     */
    final int dayLayout = 0;
    final int restLayout = 1;
    final int activeRestLayout = 2;
    Context mContext;
    private ArrayList<WorkoutDays> finalWorkOutDays;
    private MyScheduleCallback myScheduleCallback;
    private ArrayList<WorkoutCompletedData> completedWorkoutData;
    /**
     * Compared with each completion entry's _id to mark the day whose workout is the current one.
     */
    private String currentWorkoutId;
    private String planName;

    /**
     * Keeps references to the given lists and reads them each time a page is built.
     */
    public SchedulePagerAdapter(Context context,
                                String planName, ArrayList<WorkoutDays> workOutDays,
                                MyScheduleCallback myCallback,
                                ArrayList<WorkoutCompletedData> completedWorkoutData, String currentWorkoutId) {
        this.mContext = context;
        this.planName = planName;
        this.finalWorkOutDays = workOutDays;
        this.myScheduleCallback = myCallback;
        this.completedWorkoutData = completedWorkoutData;
        this.currentWorkoutId = currentWorkoutId;
    }

    @Override
    public int getCount() {
        // One page per day. completedWorkoutData must be at least as long, because the rest and
        // day configure methods index it by the same position.
        return finalWorkOutDays.size();
    }

    /**
     * Lowercases the label and looks for "rest" anywhere in it. So "Rest Day" or "Active Rest"
     * both give restLayout, and any other label gives dayLayout. A null label throws.
     */
    public int getItemViewType(int display_position) {
        if (finalWorkOutDays.get(display_position).getLabel().toLowerCase().contains("rest")) {
            return restLayout;
        } else {
            return dayLayout;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both calls use the same position, so the inflated layout and the holder built on it come
        // from the same view-type code.
        View itemView = getCurrentView(getItemViewType(position), container);
        Object currentViewHolder = getCurrentViewHolder(getItemViewType(position), itemView);
        // The holder's class decides which configure method runs. Anything that is neither a rest
        // nor an active-rest holder is handled as a DayViewHolder.
        if (currentViewHolder instanceof RestViewHolder) {
            configureRestViewHolder((RestViewHolder) currentViewHolder, position);
        } else if (currentViewHolder instanceof ActiveRestViewViewHolder) {
            configureActiveRestViewHolder((ActiveRestViewViewHolder) currentViewHolder, position);
        } else {
            configureDayViewHolder((DayViewHolder) currentViewHolder, position);

        }
        // The view is both added to the container and returned as the page key, which
        // isViewFromObject matches by identity.
        container.addView(itemView);

        return itemView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params; instantiateItem
     * attaches the view itself. Unknown codes fall back to the day layout.
     */
    public View getCurrentView(int viewType, ViewGroup parent) {

        switch (viewType) {
            case dayLayout:
                return LayoutInflater.from(mContext).inflate(R.layout.day_layout_item, parent, false);
            case restLayout:
                return LayoutInflater.from(mContext).inflate(R.layout.rest_layout_item, parent, false);
            case activeRestLayout:
                return LayoutInflater.from(mContext).inflate(R.layout.active_rest_view, parent, false);
            default:
                return LayoutInflater.from(mContext).inflate(R.layout.day_layout_item, parent, false);
        }
    }

    /**
     * Returns the holder paired with the same code used in getCurrentView. The holder's
     * constructor binds its fields, so itemView must come from the matching layout or binding
     * throws.
     */
    public Object getCurrentViewHolder(int viewType, View itemView) {

        switch (viewType) {
            case dayLayout:
                return new DayViewHolder(itemView);
            case restLayout:
                return new RestViewHolder(itemView);
            case activeRestLayout:
                return new ActiveRestViewViewHolder(itemView);
            default:
                return new DayViewHolder(itemView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so this cast needs every page root
        // to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Fills only the plan name, weekday and label; the time text is a fixed string and no
     * completion data or buttons are touched.
     */
    private void configureActiveRestViewHolder(ActiveRestViewViewHolder viewHolder, final int position) {
        viewHolder.plan_name.setText(planName);
        viewHolder.plan_day.setText(finalWorkOutDays.get(position).getWeekday());

        viewHolder.labeltv.setText(finalWorkOutDays.get(position).getLabel());
        viewHolder.text_time.setText("0 MIN");
    }

    /**
     * Fills a rest page with week, weekday and label, and wires the skip-rest button to the
     * callback with this day.
     */
    private void configureRestViewHolder(final RestViewHolder viewHolder, final int position) {
        WorkoutDays workoutItem = finalWorkOutDays.get(position);
        final WorkoutDays.Workout workout = workoutItem.getWorkout();
        // Throws IndexOutOfBoundsException if completedWorkoutData has no entry at this position.
        final WorkoutCompletedData workoutCompletedData = completedWorkoutData.get(position);
        long min = 0;
        if (workout != null) {
            String workoutSeconds = workout.getTime();
            if (!TextUtils.isEmpty(workoutSeconds)) {
                min = Long.parseLong(workoutSeconds) / 60;
            }
        }
        // Built from the day's own fields, not planName. For example, week 2 and weekday "3" show
        // "Week 2" and "Day3".
        viewHolder.plan_name.setText("Week " + finalWorkOutDays.get(position).getWeek());
        viewHolder.plan_day.setText("Day" + finalWorkOutDays.get(position).getWeekday());
        Log.e("week day ",finalWorkOutDays.get(position).getWeekday());

        viewHolder.labeltv.setText(finalWorkOutDays.get(position).getLabel());

        // The listener captures this position's workoutItem, so each page reports its own day.
        viewHolder.skipRestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myScheduleCallback.onSkipRestWorkoutClick(workoutItem);
            }
        });
        int rem = position % 5;
    }

    /**
     * Fills a workout page and sets one of four button states from the completion entry at the
     * same position: completed, skipped, current or any other.
     */
    private void configureDayViewHolder(DayViewHolder viewHolder, final int position) {
        WorkoutDays workoutItem = finalWorkOutDays.get(position);
        final WorkoutDays.Workout workout = workoutItem.getWorkout();
        final WorkoutCompletedData workoutCompletedData = completedWorkoutData.get(position);
        long min = 0;
        // Treats the time string as seconds and converts it to whole minutes by integer division,
        // skipping empty strings and "0". For example, "150" gives 2. A non-numeric string makes
        // parseLong throw.
        if (workout != null) {
            String workoutSeconds = workout.getTime();
            if (!TextUtils.isEmpty(workoutSeconds)) {
                if(!workoutSeconds.equalsIgnoreCase("0")) {
                    min = Long.parseLong(workoutSeconds) / 60;
                }
            }
        }
        viewHolder.plan_name.setText("Week " + finalWorkOutDays.get(position).getWeek());
        viewHolder.labeltv.setText(finalWorkOutDays.get(position).getLabel());

        // TextUtils.isEmpty also covers null, so a missing description shows as empty text.
        viewHolder.text_time.setText(!TextUtils.isEmpty(finalWorkOutDays.get(position).getDescription()) ? finalWorkOutDays.get(position).getDescription() : "");
        // The comparison ignores case, so "yes" or "YES" also count as completed, while a null
        // status throws. A completed day offers the repeat button and hides start.
        if (workoutCompletedData.getWorkoutComplete().equalsIgnoreCase("Yes")) {
            viewHolder.skipWorkoutButton.setVisibility(View.INVISIBLE);
            viewHolder.repeatWorkoutButton.setVisibility(View.VISIBLE);
            viewHolder.completedDateText.setVisibility(View.VISIBLE);
            viewHolder.repeatWorkoutButton.setText("REPEAT WORKOUT");
            viewHolder.startWorkoutButton.setVisibility(View.GONE);
            // A null or empty date shows nothing rather than a bare prefix.
            if (TextUtils.isEmpty(workoutCompletedData.getDate())) {
                viewHolder.completedDateText.setText("");
            } else {
                viewHolder.completedDateText.setText("Completed on " + workoutCompletedData.getDate());
            }

        } else if (workoutCompletedData.getWorkoutComplete().equalsIgnoreCase("Skipped")) {
            // A skipped day reuses the repeat button, relabelled START WORKOUT, and its date reads
            // "Skipped on" plus the date.
            viewHolder.skipWorkoutButton.setVisibility(View.INVISIBLE);
            viewHolder.repeatWorkoutButton.setVisibility(View.VISIBLE);
            viewHolder.repeatWorkoutButton.setText("START WORKOUT");
            viewHolder.completedDateText.setVisibility(View.VISIBLE);
            viewHolder.startWorkoutButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(workoutCompletedData.getDate())) {
                viewHolder.completedDateText.setText("");
            } else {
                viewHolder.completedDateText.setText("Skipped on " + workoutCompletedData.getDate());
            }

        } else if (currentWorkoutId.equals(workoutCompletedData.get_id())) {
            // A day that is neither completed nor skipped but whose entry id equals
            // currentWorkoutId offers both start and skip and hides the date. currentWorkoutId
            // must be non-null here.
            viewHolder.skipWorkoutButton.setVisibility(View.VISIBLE);
            viewHolder.repeatWorkoutButton.setVisibility(View.INVISIBLE);
            viewHolder.repeatWorkoutButton.setText("REPEAT WORKOUT");
            viewHolder.completedDateText.setVisibility(View.GONE);
            viewHolder.startWorkoutButton.setVisibility(View.VISIBLE);
        } else {
            // Any other day shows only start, with the stroked background. INVISIBLE keeps the
            // skip and repeat buttons' space in the layout.
            viewHolder.skipWorkoutButton.setVisibility(View.INVISIBLE);
            viewHolder.repeatWorkoutButton.setVisibility(View.INVISIBLE);
            viewHolder.completedDateText.setVisibility(View.GONE);
            viewHolder.repeatWorkoutButton.setText("REPEAT WORKOUT");
            viewHolder.startWorkoutButton.setVisibility(View.VISIBLE);
            viewHolder.startWorkoutButton.setBackgroundResource(R.drawable.color_primary_stoke);
        }

        // This one listener serves both the repeat action and the restart of a skipped day, since
        // both states use this button.
        viewHolder.repeatWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myScheduleCallback.onRepeatWorkoutClick(workoutItem);
            }
        });
        viewHolder.startWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Equipment is gathered when the button is tapped, from every grandchild's
                // main_equipments. Each Children's inner list must be non-null. A null workout
                // gives no equipment. Only the outer list is checked.
                ArrayList<WorkoutDays.Workout.Children> childrens = workout != null ? workout.getChildren() : null;
                ArrayList<MainEquipments> mainEquipments = new ArrayList<>();
                if (childrens != null) {
                    for (int i = 0; i < childrens.size(); i++) {
                        for (int j = 0; j < childrens.get(i).getChildren().size(); j++) {
                            if (childrens.get(i).getChildren().get(j).getMain_equipments() != null)
                                mainEquipments.addAll(childrens.get(i).getChildren().get(j).getMain_equipments());
                        }
                    }
                }
                // The flag is true only for the current workout's day, using the same id
                // comparison as the visibility branches.
                myScheduleCallback.onStartWorkoutClick(workoutItem, currentWorkoutId.equals(workoutCompletedData.get_id()), mainEquipments);
            }
        });
        viewHolder.skipWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gathering as the start button. Non-null main_equipments lists are
                // concatenated in child order, with duplicates kept.
                ArrayList<WorkoutDays.Workout.Children> childrens = workout != null ? workout.getChildren() : null;
                ArrayList<MainEquipments> mainEquipments = new ArrayList<>();
                if (childrens != null) {
                    for (int i = 0; i < childrens.size(); i++) {
                        for (int j = 0; j < childrens.get(i).getChildren().size(); j++) {
                            if (childrens.get(i).getChildren().get(j).getMain_equipments() != null)
                                mainEquipments.addAll(childrens.get(i).getChildren().get(j).getMain_equipments());
                        }
                    }
                }
                // Skip passes the day and its equipment but no current-day flag.
                myScheduleCallback.onSkipWorkoutClick(workoutItem, mainEquipments);
            }
        });
    }

    /**
     * Receives page button taps. Each call gets the WorkoutDays item of the page that was tapped.
     */
    public interface MyScheduleCallback {
        void onRepeatWorkoutClick(WorkoutDays workoutItem);

        void onSkipRestWorkoutClick(WorkoutDays workoutItem);

        void onSkipWorkoutClick(WorkoutDays workoutItem, ArrayList<MainEquipments> mainEquipments);

        void onStartWorkoutClick(WorkoutDays workoutItem, boolean isComplete, ArrayList<MainEquipments> mainEquipments);
    }

    /**
     * ButterKnife.bind fills these package-private fields through
     * SchedulePagerAdapter$RestViewHolder_ViewBinding, so they are set once the constructor
     * returns.
     */
    public class RestViewHolder {
        @BindView(R.id.plan_name)
        AppCompatTextView plan_name;
        @BindView(R.id.plan_day)
        AppCompatTextView plan_day;
        @BindView(R.id.labeltv)
        AppCompatTextView labeltv;
        @BindView(R.id.restDesc)
        AppCompatTextView restDesc;
        @BindView(R.id.text_time)
        AppCompatTextView text_time;
        @BindView(R.id.skipRestButton)
        AppCompatButton skipRestButton;
 @BindView(R.id.mProgressbar)
        RestCircleProgressBar mProgressbar;

        public RestViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every field is required by its binding class, so day_layout_item must contain all nine ids.
     */
    public class DayViewHolder {
        @BindView(R.id.plan_name)
        AppCompatTextView plan_name;
        @BindView(R.id.plan_day)
        AppCompatTextView plan_day;
        @BindView(R.id.labeltv)
        AppCompatTextView labeltv;

        @BindView(R.id.text_time)
        AppCompatTextView text_time;
        @BindView(R.id.repeatWorkoutButton)
        AppCompatButton repeatWorkoutButton;
        @BindView(R.id.startWorkoutButton)
        AppCompatButton startWorkoutButton;
        @BindView(R.id.skipWorkoutButton)
        AppCompatButton skipWorkoutButton;
        @BindView(R.id.completedDateText)
        AppCompatButton completedDateText;
        @BindView(R.id.time_lay)
        LinearLayout time_lay;

        public DayViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the four text views of active_rest_view that configureActiveRestViewHolder fills.
     */
    public class ActiveRestViewViewHolder {
        @BindView(R.id.plan_name)
        AppCompatTextView plan_name;
        @BindView(R.id.plan_day)
        AppCompatTextView plan_day;
        @BindView(R.id.labeltv)
        AppCompatTextView labeltv;
        @BindView(R.id.text_time)
        AppCompatTextView text_time;

        public ActiveRestViewViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
