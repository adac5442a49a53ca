/*
 * Loads the schedule saved in preferences, sorts its workout days with WorkoutDays.SORT_BY_WEEK,
 * and answers searches over the day, circuit and exercise nesting. The constructor loads the days
 * first. It then gathers every body type found on any exercise, keeping one per label with case
 * ignored, and getBodyPartString exposes those labels. getSearchedExerciseLib walks the same
 * nesting to collect the exercises tagged with a given body-type label, dropping later exercises
 * whose label repeats. getWorkoutDay wraps one chosen exercise back into a one-day, one-circuit
 * structure.
 */
package com.alritia.exerciselibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.MySchedule;
import com.alritia.model.Pojo.WorkoutDays;

import java.util.ArrayList;
import java.util.Collections;

public class SearchWorkoutModule {
    /**
     * Used only to read the saved schedule from preferences.
     */
    private final Context activityContext;

    /**
     * Null until preparingWorkouts finds a non-empty saved schedule. Reads go through
     * getWorkoutdays, so a missing schedule acts as an empty list.
     */
    private ArrayList<WorkoutDays> workoutdays;

    /**
     * Holds at most one entry per non-empty label, with case ignored, in the order first met while
     * walking the days.
     */
    private ArrayList<WorkoutDays.Workout.BodyTypes> bodyTypesArrayList;

    public SearchWorkoutModule(Context activityContext) {
        this.activityContext = activityContext;
        // The list must exist before the walk because fetchingBodyTypeFromBodyTypeList appends to
        // it. The days must also be loaded before preparingBodyTypeList reads them.
        bodyTypesArrayList = new ArrayList<>();
        preparingWorkouts();
        preparingBodyTypeList();
    }


    /**
     * Returns the live field, so a caller's changes alter what later searches walk. With no
     * schedule loaded it returns a new empty list that is not stored.
     */
    public ArrayList<WorkoutDays> getWorkoutdays() {
        if (workoutdays == null) {
            return new ArrayList<>();
        } else
            return workoutdays;
    }


    public ArrayList<WorkoutDays.Workout.BodyTypes> getBodyTypesArrayList() {
        if (bodyTypesArrayList == null) {
            return new ArrayList<>();
        } else
            return bodyTypesArrayList;
    }

    /**
     * Reads the JSON stored under "my_schedule"; an empty value leaves workoutdays as it was.
     * Calling this again replaces the days but does not rebuild the body-type list.
     */
    public void preparingWorkouts() {
        String json_mySchedule = PreferenceConnector.readString("my_schedule", "", activityContext);
        if (!TextUtils.isEmpty(json_mySchedule)) {
            MySchedule mySchedule = new Gson().fromJson(json_mySchedule, MySchedule.class);
            workoutdays = mySchedule.getPlan().getWorkoutdays();
            // Sorts in place, so the searches below visit days, and keep first duplicates, in this
            // week order.
            Collections.sort(workoutdays, WorkoutDays.SORT_BY_WEEK);
            mySchedule.getPlan().setWorkoutdays(workoutdays);
        }
    }

    /**
     * Gives one label per entry, in the same order as bodyTypesArrayList.
     */
    public ArrayList<String> getBodyPartString() {
        ArrayList<String> bodyTypes = new ArrayList<>();
        for (WorkoutDays.Workout.BodyTypes bodyTypeObj : bodyTypesArrayList) {
            bodyTypes.add(bodyTypeObj.getLabel());
        }
        return bodyTypes;
    }

    /**
     * Walks day, then circuit, then exercise, then that exercise's body types, skipping any level
     * that is null. Running it again adds nothing for labels already present, because each
     * candidate is checked against the list.
     */
    public void preparingBodyTypeList() {
        ArrayList<WorkoutDays> workoutdays = getWorkoutdays();
        for (WorkoutDays workoutDay : workoutdays) {
            if (workoutDay.getWorkout() != null && workoutDay.getWorkout().getChildren() != null) {
                fetchingBodyTypeFromCircuits(workoutDay.getWorkout().getChildren());
            }
        }
    }

    private void fetchingBodyTypeFromCircuits(ArrayList<WorkoutDays.Workout.Children> children_circuits) {
        for (WorkoutDays.Workout.Children children_circuit : children_circuits) {
            if (children_circuit.getChildren() != null) {
                fetchingBodyTypeFromExercise(children_circuit.getChildren());
            }
        }
    }


    private void fetchingBodyTypeFromExercise(ArrayList<WorkoutDays.Workout.Children.WorkoutChild> exercise) {
        for (WorkoutDays.Workout.Children.WorkoutChild workoutChild : exercise) {
            if (workoutChild.getBody_types() != null) {
                fetchingBodyTypeFromBodyTypeList(workoutChild.getBody_types());
            }
        }
    }

    private void fetchingBodyTypeFromBodyTypeList(ArrayList<WorkoutDays.Workout.BodyTypes> bodyTypesArrayList_workout) {
        for (WorkoutDays.Workout.BodyTypes bodyType : bodyTypesArrayList_workout) {
            if (isUniqueBodyType(bodyType))
                this.bodyTypesArrayList.add(bodyType);
        }
    }

    /**
     * Returns true when no entry already in the list has the same non-empty label, with case
     * ignored. Entries with an empty or null label never match, so a body type with such a label
     * is always added, for example twice for two exercises tagged with the same unlabelled type.
     */
    private boolean isUniqueBodyType(WorkoutDays.Workout.BodyTypes bodyType) {
        boolean result = false;
        for (WorkoutDays.Workout.BodyTypes body_type : getBodyTypesArrayList()) {
            if (!TextUtils.isEmpty(body_type.getLabel()) && body_type.getLabel().equalsIgnoreCase(bodyType.getLabel())) {
                result = true;
                break;
            }
        }
        return !result;
    }


    /**
     * Gathers, across all days and circuits, the exercises whose body types include one labelled
     * bodyType with case ignored, then removes repeats by exercise label. Example: "chest" matches
     * an exercise tagged "Chest", while a null bodyType matches nothing and yields an empty list.
     */
    public ArrayList<WorkoutDays.Workout.Children.WorkoutChild> getSearchedExerciseLib(String bodyType) {

        ArrayList<WorkoutDays.Workout.Children.WorkoutChild> result = new ArrayList<>();
        ArrayList<WorkoutDays> workoutdays = getWorkoutdays();
        for (WorkoutDays workoutDay : workoutdays) {
            if (workoutDay.getWorkout() != null && workoutDay.getWorkout().getChildren() != null) {
                result.addAll(fetchingCircuitsFromBodyType(workoutDay.getWorkout().getChildren(), bodyType));
            }
        }
        return getUniqueExerise(result);
    }

    /**
     * Keeps the first exercise for each label, with case ignored. Two exercises labelled "Squat"
     * and "squat" on different days therefore yield only the one from the earlier day in sorted
     * order.
     */
    private ArrayList<WorkoutDays.Workout.Children.WorkoutChild> getUniqueExerise(ArrayList<WorkoutDays.Workout.Children.WorkoutChild> exerciseWithDuplicate) {
        ArrayList<WorkoutDays.Workout.Children.WorkoutChild> result = new ArrayList<>();
        for (WorkoutDays.Workout.Children.WorkoutChild workoutChild : exerciseWithDuplicate) {
            if (!isUniqueExercise(result, workoutChild))
                result.add(workoutChild);
        }
        return result;
    }

    /**
     * Returns true when result already holds an exercise with the same label, with case ignored;
     * getUniqueExerise adds the exercise only when this returns false.
     */
    private boolean isUniqueExercise(ArrayList<WorkoutDays.Workout.Children.WorkoutChild> result, WorkoutDays.Workout.Children.WorkoutChild workoutChild) {
        boolean isUnique = false;
        for (WorkoutDays.Workout.Children.WorkoutChild child : result) {
            if (child.getLabel().equalsIgnoreCase(workoutChild.getLabel())) {
                isUnique = true;
                break;
            }
        }
        return isUnique;
    }

    private ArrayList<WorkoutDays.Workout.Children.WorkoutChild> fetchingCircuitsFromBodyType(ArrayList<WorkoutDays.Workout.Children> children_circuits, String bodyType) {
        ArrayList<WorkoutDays.Workout.Children.WorkoutChild> result = new ArrayList<>();
        for (WorkoutDays.Workout.Children children_circuit : children_circuits) {
            if (children_circuit.getChildren() != null) {
                result.addAll(fetchingExercisesFromBodyType(children_circuit.getChildren(), bodyType));
            }
        }
        return result;
    }


    private ArrayList<WorkoutDays.Workout.Children.WorkoutChild> fetchingExercisesFromBodyType(ArrayList<WorkoutDays.Workout.Children.WorkoutChild> children_exercise, String bodyType) {
        ArrayList<WorkoutDays.Workout.Children.WorkoutChild> result = new ArrayList<>();
        for (WorkoutDays.Workout.Children.WorkoutChild child : children_exercise) {
            if (child.getBody_types() != null) {
                if (isBodyTypeExist(child.getBody_types(), bodyType)) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    /**
     * Stops at the first match, and entries with an empty or null label are skipped.
     */
    private boolean isBodyTypeExist(ArrayList<WorkoutDays.Workout.BodyTypes> bodyTypesArrayList_body, String bodyTypeStr) {
        boolean result = false;
        for (WorkoutDays.Workout.BodyTypes bodyType : bodyTypesArrayList_body) {
            if (!TextUtils.isEmpty(bodyType.getLabel()) && bodyType.getLabel().equalsIgnoreCase(bodyTypeStr)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Builds a new WorkoutDays holding one Workout with one circuit whose only exercise is the
     * given one, the same nesting the walks above read. Workout and Children are inner classes, so
     * each is created through its enclosing instance.
     */
    public WorkoutDays getWorkoutDay(WorkoutDays.Workout.Children.WorkoutChild exercise) {
        WorkoutDays workoutDays = new WorkoutDays();
        WorkoutDays.Workout workout = workoutDays.new Workout();

        ArrayList<WorkoutDays.Workout.Children> childrenCircuits = new ArrayList<>();
        WorkoutDays.Workout.Children circuits = workout.new Children();
        ArrayList<WorkoutDays.Workout.Children.WorkoutChild> childrenExercise = new ArrayList<>();
        childrenExercise.add(exercise);
        circuits.setChildren(childrenExercise);
        childrenCircuits.add(circuits);

        workout.setChildren(childrenCircuits);
        workoutDays.setWorkout(workout);

        return workoutDays;
    }
}
