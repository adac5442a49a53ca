/*
 * Lists workouts in a RecyclerView, each row with a cleaned-up label and a background alternating
 * between two drawables. A row also shows a "Completed, <date>" line when the workout is marked
 * complete. Tapping a row passes its bound position to WorkoutCallBack.onFavWorkoutClick.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.utility.Utility;

import java.util.ArrayList;
import java.util.Date;

/*
 * Lists the favourite workouts with their completion date.
 */
public class FavouriteWorkoutAdapter extends RecyclerView.Adapter<FavouriteWorkoutAdapter.ItemRowHolder> {
    private Context mContext = null;
    /**
     * Two backgrounds chosen by row parity.
     */
    private int[] images = {R.mipmap.fav_1, R.mipmap.fav_2};
    private ArrayList<WorkoutCompletedData> workoutDayBeanArrayList;
    private WorkoutCallBack mWorkoutCallBack;

    public FavouriteWorkoutAdapter(Context context, ArrayList<WorkoutCompletedData> workoutList, WorkoutCallBack workoutCallBack) {
        this.mContext = context;
        this.workoutDayBeanArrayList = workoutList;
        this.mWorkoutCallBack = workoutCallBack;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favorite_workout_items, null);
        FavouriteWorkoutAdapter.ItemRowHolder grid = new FavouriteWorkoutAdapter.ItemRowHolder(view);
        return grid;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder viewHolder, final int i) {


        String workout_label = workoutDayBeanArrayList.get(i).getLabel();
        // Cleanup removes every "+" and then collapses double spaces in a single pass; "Legs +
        // Core" becomes "Legs  Core", then "Legs Core".
        if (workout_label.contains("+"))
            workout_label = workout_label.replace("+", "");
        if (workout_label.contains("  "))
            workout_label = workout_label.replace("  ", " ");
        viewHolder.workout_label.setText(workout_label);

        String date = "";
        // A missing date falls back to Utility.getCurrentDate with the pattern "MMM dd" and the
        // current time; the date is only shown for completed workouts.
        if (TextUtils.isEmpty(workoutDayBeanArrayList.get(i).getDate())) {
            date = Utility.getCurrentDate("MMM dd", new Date().getTime());
        } else {
            date = workoutDayBeanArrayList.get(i).getDate();
        }
        // The flag is compared to "Yes" ignoring case. A null or any other value clears the text,
        // which matters because holders are recycled and may still show an earlier row's line.
        if (!TextUtils.isEmpty(workoutDayBeanArrayList.get(i).getWorkoutComplete()) && workoutDayBeanArrayList.get(i).getWorkoutComplete().equalsIgnoreCase("Yes")) {
            viewHolder.completedText.setText("Completed, " + date);
        } else
            viewHolder.completedText.setText("");
        // Alternate the background image between rows
        int viewPosition = i % 2;
        // Row 0 gets fav_1, row 1 fav_2, row 2 fav_1 again, and so on.
        viewHolder.basicsImage.setBackgroundResource(images[viewPosition]);
        viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, so the caller indexes its own list
                // with it.
                mWorkoutCallBack.onFavWorkoutClick(i);
            }
        });
    }


    @Override
    public int getItemCount() {

        return workoutDayBeanArrayList.size();
    }

    /**
     * Caches the row's image, label, completion text and clickable layout, looked up once per
     * inflated row.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView basicsImage;
        TextView workout_label, completedText;
        RelativeLayout item_ll;

        public ItemRowHolder(View view) {
            super(view);

            basicsImage = (ImageView) view.findViewById(R.id.itemImage);
            item_ll = (RelativeLayout) view.findViewById(R.id.item_ll);
            workout_label = (TextView) view.findViewById(R.id.imageText);
            completedText = (TextView) view.findViewById(R.id.completedText);
        }
    }


    public interface WorkoutCallBack {
        public void onFavWorkoutClick(int pos);
    }


}
