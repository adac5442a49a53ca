/*
 * Lists completed workouts in a RecyclerView, one row per WorkoutCompletedData, showing its label
 * and its date with year. Row taps are reported by position through WorkoutSelectCallback. The
 * list comes from the two-argument constructor or from setCompletedData.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.WorkoutCompletedData;

import java.util.ArrayList;

/**
 * Adapter for workout history
 */
public class WorkoutHisorytAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The one-argument constructor leaves this null, so setCompletedData must be called before the
     * RecyclerView asks for the item count.
     */
    private ArrayList<WorkoutCompletedData> completedData;
    private Context mContext;
    private WorkoutSelectCallback selectCallback;


    public WorkoutHisorytAdapter(WorkoutSelectCallback selectCallback, ArrayList<WorkoutCompletedData> completedData) {
        this.selectCallback = selectCallback;
        this.completedData = completedData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_history_item, parent, false);
        return new WorkoutHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkoutCompletedData workoutData = completedData.get(position);
        ((WorkoutHolder) holder).workoutText.setText(workoutData.getLabel());
        ((WorkoutHolder) holder).workoutDate.setText(workoutData.getDateWithYear() );
        // Runs on every bind, including rebinds while scrolling, so the stored value is the date
        // of whichever row was bound last.
        PreferenceConnector.writeString("last_comp_workout_date", workoutData.getDateWithYear(), mContext);

        ((WorkoutHolder) holder).linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which stays the row's index only while
                // the list is not changed without a rebind.
                selectCallback.onSelectWorkout(position);
            }
        });
    }

    public WorkoutHisorytAdapter(WorkoutSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public int getItemCount() {
        return completedData.size();
    }

    public ArrayList<WorkoutCompletedData> getCompletedData() {
        return completedData;
    }

    public void setCompletedData(ArrayList<WorkoutCompletedData> completedData) {
        this.completedData = completedData;
    }

    private class WorkoutHolder extends RecyclerView.ViewHolder {
        TextView workoutText;
        LinearLayout linear_layout;
        TextView workoutDate;

        /**
         * Views are looked up once per holder and reused on each later bind.
         */
        WorkoutHolder(View itemView) {
            super(itemView);
            workoutText = (TextView) itemView.findViewById(R.id.workoutText);
            linear_layout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
            workoutDate = (TextView) itemView.findViewById(R.id.workoutDate);
        }
    }

    public interface WorkoutSelectCallback {
        void onSelectWorkout(int position);
    }
}
