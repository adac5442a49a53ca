/*
 * Adapter that shows each exercise as a row with its label, a thumbnail, a reps or seconds figure
 * and its first main equipment. Tapping a row records the exercise name in preferences and hands
 * the exercise to the owning screen through ExerciseListAdapterInterface. The thumbnail is taken
 * from bundled assets first, then from a local images directory, and finally from a remote URL.
 * The exercise list is held by reference and is not copied.
 */
package com.alritia.exerciselibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.utility.Utility;
import com.alritia.webservices.Urls;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseListAdapter.ExerciseListHolder> {
    private Context context;
    private ArrayList<WorkoutDays.Workout.Children.WorkoutChild> exerciseArrayList;
    private ExerciseListAdapterInterface mInterface;

    public ExerciseListAdapter(Context context, ArrayList<WorkoutDays.Workout.Children.WorkoutChild> exerciseArrayList, ExerciseListAdapterInterface mInterface) {
        this.context = context;
        this.exerciseArrayList = exerciseArrayList;
        this.mInterface = mInterface;
    }

    @Override
    public ExerciseListAdapter.ExerciseListHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View convertView = LayoutInflater.from(context).inflate(R.layout.layout_exercise_list_items, parent, false);
        return new ExerciseListHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ExerciseListAdapter.ExerciseListHolder holder, final int position) {
        // The position is the adapter position at bind time, and the click listener below captures
        // it.
        final WorkoutDays.Workout.Children.WorkoutChild workoutChild = exerciseArrayList.get(position);
        holder.circuitLabel.setText(workoutChild.getLabel());

        String video_thumbnail = workoutChild.getVideo_thumbnail();

        // Rows are recycled, so a Picasso load started for an earlier exercise is cancelled before
        // this row sets its own image.
        Picasso.with(context).cancelRequest(holder.circuit_pic);
        if (!TextUtils.isEmpty(video_thumbnail)) {
            // Lookup order is bundled asset, then the file in appStorageDirWorkoutImages, then
            // Urls.baseurlforimage plus the thumbnail name. The first source that applies wins.
            Bitmap bitmap = Utility.getImageFromAsset(context, video_thumbnail);
            if (bitmap != null) {
                holder.circuit_pic.setImageBitmap(bitmap);
            } else {
                if (Utility.isImageExists(video_thumbnail)) {
                    File file = new File(Utility.appStorageDirWorkoutImages, video_thumbnail);
                    Picasso.with(context).load(file).placeholder(R.drawable.progress_loader).error(R.drawable.bg_transparent).into(holder.circuit_pic);
                } else {
                    Picasso.with(context).load(Urls.baseurlforimage + video_thumbnail).placeholder(R.drawable.progress_loader).error(R.drawable.bg_transparent).into(holder.circuit_pic);
                }
            }
        } else {
            // With no thumbnail name, a transparent image replaces whatever the recycled view last
            // showed.
            holder.circuit_pic.setImageResource(R.drawable.bg_transparent);
        }

        // A repeat other than "1" or "0" wins; for example "12" shows "12 Reps". With repeat "1"
        // and time "30", the text is "30 Sec". That branch does not change sep, which the
        // equipment step below sets when equipment exists. An empty or "0" time hides both views.
        if (!TextUtils.isEmpty(workoutChild.getRepeat())) {
            if (!workoutChild.getRepeat().equals("1") && !workoutChild.getRepeat().equals("0")) {
                holder.repeat.setText(workoutChild.getRepeat() + " Reps");
                holder.repeat.setVisibility(View.VISIBLE);
                holder.sep.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(workoutChild.getTime())) {
                holder.repeat.setVisibility(View.GONE);
                holder.sep.setVisibility(View.GONE);
            } else {
                if (!workoutChild.getTime().equals("0")) {
                    holder.repeat.setVisibility(View.VISIBLE);
                    holder.repeat.setText(workoutChild.getTime() + " Sec");
                } else {
                    holder.repeat.setVisibility(View.GONE);
                    holder.sep.setVisibility(View.GONE);
                }
            }

        } else {
            if (TextUtils.isEmpty(workoutChild.getTime())) {
                holder.repeat.setVisibility(View.GONE);
                holder.sep.setVisibility(View.GONE);
            } else {
                if (!workoutChild.getTime().equals("0")) {
                    holder.repeat.setVisibility(View.VISIBLE);
                    holder.sep.setVisibility(View.VISIBLE);
                    holder.repeat.setText(workoutChild.getTime() + " Sec");
                } else {
                    holder.repeat.setVisibility(View.GONE);
                    holder.sep.setVisibility(View.GONE);
                }
            }
        }


        ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> main_equipments = workoutChild.getMain_equipments();
        // With no equipment, the separator is hidden even if the reps or seconds text is visible.
        if (main_equipments == null || main_equipments.size() <= 0) {
            holder.sep.setVisibility(View.GONE);
            holder.circuitName.setVisibility(View.GONE);
        } else {
            holder.circuitName.setVisibility(View.VISIBLE);
            // The separator is shown only when there is text on both sides of it. It reads the
            // visibility chosen above, so this step must come after the reps/time step.
            if (holder.repeat.getVisibility() == View.VISIBLE) {
                holder.sep.setVisibility(View.VISIBLE);
            }
            holder.circuitName.setText(main_equipments.get(0).getLabel());
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is written first and then read back, so the logged name is the one
                // just stored. The body and plan name come from preferences and default to empty
                // strings when absent.
                PreferenceConnector.writeString("pref_exercise_name", workoutChild.getLabel(), context);
                AppMethods.ExerciseLibrary(PreferenceConnector.readString("pref_exercise_name", "", context), PreferenceConnector.readString("pref_exercise_body", "", context), PreferenceConnector.readString("pref_exercise_planName", "", context));
                // Passes the exercise and its label, and the position captured when the row was
                // bound.
                mInterface.onClickOnExercise(position, workoutChild, workoutChild.getLabel());
            }
        });

    }

    @Override
    public int getItemCount() {
        return exerciseArrayList.size();
    }

    public ArrayList<WorkoutDays.Workout.Children.WorkoutChild> getExerciseArrayList() {
        return exerciseArrayList;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter so the RecyclerView refreshes.
     */
    public void setExerciseArrayList(ArrayList<WorkoutDays.Workout.Children.WorkoutChild> exerciseArrayList) {
        this.exerciseArrayList = exerciseArrayList;
    }

    /**
     * Implemented by the screen that owns the list, which decides what a tap on an exercise does.
     */
    public interface ExerciseListAdapterInterface {
        void onClickOnExercise(int position, WorkoutDays.Workout.Children.WorkoutChild exerciseArrayList, String exerciseName);
    }

    /**
     * The fields are package-visible because the generated ButterKnife binding assigns them when
     * the constructor binds.
     */
    class ExerciseListHolder extends RecyclerView.ViewHolder {
        RelativeLayout relative_first;
        TextView circuitLabel;
        TextView repeat;
        View sep;
        TextView circuitName;
        LinearLayout layout1;
        RelativeLayout container;
        PorterShapeImageView circuit_pic;

        public ExerciseListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
