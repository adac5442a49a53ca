/*
 * Lists the user's favourite workouts and opens the matching scheduled workout when one is tapped.
 * The parent fragment pushes favourites into bindingData. bindingData drops rest-day entries,
 * builds a FavouriteWorkoutAdapter and switches between the list and an empty-state message. A tap
 * returns through onFavWorkoutClick, which looks the workout up by id in two schedules parsed from
 * preferences. It then either stores the match as the selected workout and opens OverviewActivity,
 * or falls back to HomeActivity.
 */
package com.alritia.views.fragments.favoriteModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.MySchedule;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.OverviewActivity;
import com.alritia.views.adapters.FavouriteWorkoutAdapter;
import com.alritia.views.custom_widgets.CustomTextViewHeading;

import java.util.ArrayList;
import java.util.Collections;

public class MainPlanFavoriteFragment extends Fragment implements FavouriteWorkoutAdapter.WorkoutCallBack {


    private View root;

    /**
     * Assigned in onCreateView; bindingData uses both this and noFavValuesMsg, so it must not be
     * called before this fragment's view exists.
     */
    RecyclerView favlist;

    CustomTextViewHeading noFavValuesMsg;

    /**
     * Favourite workouts shown in the list, rest days excluded.
     */
    private ArrayList<WorkoutCompletedData> favAList;

    private ArrayList<WorkoutDays> workoutdays;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_main_plan_favorite, container, false);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        favlist = (RecyclerView) root.findViewById(R.id.favlist);
        noFavValuesMsg = (CustomTextViewHeading) root.findViewById(R.id.noFavValuesMsg);
        return root;
    }

    /**
     * Labels are lowercased and dropped if they contain "rest" anywhere. For example, "Legs",
     * "Rest Day" and "Forest Run" leave only "Legs", because "forest run" also contains "rest". A
     * new adapter and layout manager are installed on every call.
     */
    public void bindingData(ArrayList<WorkoutCompletedData> favList) {

        favAList = new ArrayList<>();
        for (int i = 0; i < favList.size(); i++) {
            if (!favList.get(i).getLabel().toLowerCase().contains("rest")) {
                favAList.add(favList.get(i));
            }
        }

        FavouriteWorkoutAdapter favouriteWorkoutAdapter = new FavouriteWorkoutAdapter(getActivity(), favAList, this);
        favlist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        favlist.setAdapter(favouriteWorkoutAdapter);
        // Visibility follows the size of the filtered list, after the rest-day filter.
        if (favAList.size() > 0) {
            favlist.setVisibility(View.VISIBLE);
            noFavValuesMsg.setVisibility(View.GONE);
        } else {
            favlist.setVisibility(View.GONE);
            noFavValuesMsg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFavWorkoutClick(int position) {

        // position indexes the filtered favAList given to the adapter, not the unfiltered list the
        // parent passed in.
        WorkoutCompletedData workoutData = favAList.get(position);
        WorkoutDays workoutDays = null;
        boolean isWorkoutAdded = false;

        ArrayList<WorkoutDays> workoutdays = getWorkoutDays();
        ArrayList<WorkoutDays> bootyWorkoutDaysList = getBootyWorkout();

        for (WorkoutDays workout : workoutdays) {

            // Ids are compared ignoring case, and null entries or empty ids on either side are
            // skipped rather than matched.
            if (workout != null && workoutData != null && !TextUtils.isEmpty(workout.get_id()) && !TextUtils.isEmpty(workoutData.get_id()) && workoutData.get_id().equalsIgnoreCase(workout.get_id())) {
                workoutDays = workout;
                isWorkoutAdded = true;
                break;
            }

        }

        // This loop runs even after a match in the main schedule, so when both schedules contain
        // the same id, the booty-phase entry is the one selected.
        for (WorkoutDays workout : bootyWorkoutDaysList) {
            if (workout != null && workoutData != null && !TextUtils.isEmpty(workout.get_id()) && !TextUtils.isEmpty(workoutData.get_id()) && workoutData.get_id().equalsIgnoreCase(workout.get_id())) {
                workoutDays = workout;
                isWorkoutAdded = true;
                break;
            }

        }

        // The match is handed over through the application instance's setSelectedWorkout, not as
        // an intent extra; with no match, the user is sent to HomeActivity instead.
        if (isWorkoutAdded) {
            AlriTia.getInstance().setSelectedWorkout(workoutDays);
            Intent intent = new Intent(getActivity(), OverviewActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
        } else {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
        }

    }

    private ArrayList<WorkoutDays> getBootyWorkout() {

        ArrayList<WorkoutDays> workoutdays = new ArrayList<>();
        // An absent "booty_phase" value reads as the empty default, which leaves the list empty,
        // so the search loop simply finds nothing.
        String myScheduleResponse = PreferenceConnector.readString("booty_phase", "", getActivity());
        if (!TextUtils.isEmpty(myScheduleResponse)) {
            MySchedule bootyMySchedule = new Gson().fromJson(myScheduleResponse, MySchedule.class);
            workoutdays = bootyMySchedule.getPlan().getWorkoutdays();
            // Sorted with the SORT_BY_WEEK comparator defined on WorkoutDays before being
            // returned.
            Collections.sort(workoutdays, WorkoutDays.SORT_BY_WEEK);
            bootyMySchedule.getPlan().setWorkoutdays(workoutdays);
        }
        return workoutdays;

    }


    /**
     * Parses the same way as getBootyWorkout but from "my_schedule", and also keeps the result in
     * the workoutdays field.
     */
    public ArrayList<WorkoutDays> getWorkoutDays() {
        workoutdays = new ArrayList<>();
        String myScheduleResponse = PreferenceConnector.readString("my_schedule", "", getActivity());
        if (!TextUtils.isEmpty(myScheduleResponse)) {
            MySchedule mySchedule = new Gson().fromJson(myScheduleResponse, MySchedule.class);
            workoutdays = mySchedule.getPlan().getWorkoutdays();
            Collections.sort(workoutdays, WorkoutDays.SORT_BY_WEEK);
            mySchedule.getPlan().setWorkoutdays(workoutdays);
        }
        return workoutdays;
    }
}
