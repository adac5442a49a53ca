/*
 * Static helpers for UI feedback, connectivity checks, keyboard hiding, time strings and multipart
 * image uploads, plus a set of analytics calls. Each analytics method copies its arguments into a
 * new HashMap under fixed property names. It then hands the map to the CleverTap instance in
 * cleverTapAPI, as a named event or, in userProfile, as a profile update. That field is taken from
 * AlriTia once, when this class is first initialized, so later changes to the AlriTia field are
 * not seen here.
 */
package com.alritia.apphelper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.alritia.AlriTia;

import java.io.File;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppMethods {

    /**
     * Not final, so code in this package could replace it; every analytics method below reads it
     * at call time.
     */
    static CleverTapAPI cleverTapAPI = AlriTia.clevertapDefaultInstance;

    /**
     * Logs at error level for every message, the same as AppConstants.showLog.
     */
    public static void showLog(String TAG, String message) {
        Log.e(TAG, message);
    }

    /**
     * Shows msg for the long duration, with color as the background. color is an ARGB color int,
     * not a resource id. A NullPointerException is printed and swallowed, so no snackbar appears
     * and the caller is not told.
     */
    public static void showSnakBar(View Mainlayout, Context context, String msg, int color) {
        try {
            Snackbar snack = Snackbar.make(Mainlayout, msg, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            view.setBackgroundColor(color);
            snack.show();

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Returns true only when the system reports an active network and that network is connected.
     * getActiveNetworkInfo returns null when there is no default network, and the null check turns
     * that into false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Works only for an Activity context with a focused view, because the window token comes from
     * that view. For any other context, or with nothing focused, it returns without hiding
     * anything.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view == null) {

                return;
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns seconds since the epoch as a string, truncated by integer division; for example,
     * 1500 ms gives "1". The Timestamp only carries the millisecond value through.
     */
    public static String getTimeStamp() {
        Timestamp tms = new Timestamp(new Date().getTime());
        return Long.toString(tms.getTime() / 1000);
    }

    /**
     * Uses the default locale and time zone. An invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String getCurrentDate(String format) {

        // Create an instance of SimpleDateFormat used for formatting
        // the string representation of the current date
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat(format);

        // Using DateFormat format method we can create a string
        // representation of a date with the defined format.
        return df.format(c.getTime());

    }

    public static MultipartBody.Part getMuliBodayPart(String key, String path) {
        MultipartBody.Part imgPart = null;
        if (!path.equals("")) {
            File file = new File(path);
            Log.i("Register", "Multipart file " + file.getName());
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            imgPart = MultipartBody.Part.createFormData(key, file.getName(), fileBody);
        }
        return imgPart;
    }


    /**
     * Pushes the Signed Up event. The event and property names are the strings the analytics side
     * receives, so renaming them changes what is reported. date is sent as a Date object, not a
     * formatted string.
     */
    public static void signup(String status, Date date, String device) {
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Status",status);
        prodViewedAction.put("Date",date);
        prodViewedAction.put("Device",device);

        cleverTapAPI.event.push("Signed Up", prodViewedAction);
    }

    /**
     * Has the same shape as signup plus a Type property, and is sent as Signed In.
     */
    public static void signin(String status, String type, Date date, String device) {
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Status",status);
        prodViewedAction.put("Type",type);
        prodViewedAction.put("Date",date);
        prodViewedAction.put("Device",device);
        cleverTapAPI.event.push("Signed In", prodViewedAction);
    }

    /**
     * Sends the Subscription event with the status, main type, nutrition value and date.
     */
    public static void subscription(String status, String mainType, String nutrition, Date date) {
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Status",status);
        prodViewedAction.put("Main Type",mainType);
        prodViewedAction.put("Nutrition",nutrition);
        prodViewedAction.put("Date",date);
        cleverTapAPI.event.push("Subscription", prodViewedAction);
    }
    /**
     * The date goes under the lowercase key "date", unlike the capitalised Date key used by the
     * other events.
     */
    public static void cancelSubscription(String selectedCancel, String status, String type, Date date) {
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Selected Cancel",selectedCancel);
        prodViewedAction.put("Status",status);
        prodViewedAction.put("Type",type);
        prodViewedAction.put("date",date);
        cleverTapAPI.event.push("Canceled", prodViewedAction);
    }


    /**
     * Updates the user's profile properties through pushProfile instead of logging an event.
     * progressPicturesTaken is boxed, so null can be passed, while workoutsCompleted is a
     * primitive and always has a number.
     */
    public static void userProfile(String name, String email, String subscriptionPlanName, String nutritionPlan, String type,
                                 int workoutsCompleted, String lastCompletedWorkoutDate, Integer progressPicturesTaken) {
        HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put("Name", name);
        profileUpdate.put("Email", email);
        profileUpdate.put("Subscription Plan Name", subscriptionPlanName);
        profileUpdate.put("Nutrition Plan", nutritionPlan);
        profileUpdate.put("Type", type);
        profileUpdate.put("Workouts Completed", workoutsCompleted);
        profileUpdate.put("Last Completed Workout Date", lastCompletedWorkoutDate);
        profileUpdate.put("Progress Pictures Taken", progressPicturesTaken);
        cleverTapAPI.pushProfile(profileUpdate);
    }



    /**
     * These property names have no spaces, unlike most others in this class, and they are sent
     * exactly as written.
     */
    public static void selectedFitnessPlan(String planName, int workoutsCompleted, String lastCompletedWorkout){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Plan Name",planName);
        prodViewedAction.put("WorkoutsCompleted",workoutsCompleted);
        prodViewedAction.put("LastCompletedWorkout",lastCompletedWorkout);
        cleverTapAPI.event.push("Selected Fitness Plan", prodViewedAction);
    }

    /**
     * The only method whose event name comes from the caller, so the same four properties can be
     * sent under whichever event name is passed.
     */
    public static void skipCircuit(String eventName,String planName, String weekNumber, String dayNumber, String equipmentName){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Plan Name",planName);
        prodViewedAction.put("Week Number",weekNumber);
        prodViewedAction.put("Day Number",dayNumber);
        prodViewedAction.put("Equipment Name", equipmentName);
        cleverTapAPI.event.push(eventName, prodViewedAction);
    }

    /**
     * Sent as Start Workout (Home); futureWorkout is passed as a string, not a flag.
     */
    public static void startWorkoutHome(String planName, String weekNumber, String dayNumber, String workoutName,
                                        String equipment, String futureWorkout ){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Plan Name",planName);
        prodViewedAction.put("Week Number",weekNumber);
        prodViewedAction.put("Day Number",dayNumber);
        prodViewedAction.put("Workout Name",workoutName);
        prodViewedAction.put("Equipment", equipment);
        prodViewedAction.put("Future Workout", futureWorkout);
        cleverTapAPI.event.push("Start Workout (Home)", prodViewedAction);
    }

    /**
     * Sends Start Workout (Overview). The two video counts are taken as strings, not numbers.
     */
    public static void WorkoutOverview(String videoViewed,String totalVideosViewed,String planName, String weekNumber,
                                      String dayNumber, String workoutName, String equipmentName, String futureWorkout){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Video viewed",videoViewed);
        prodViewedAction.put("Total Videos Viewed",totalVideosViewed);
        prodViewedAction.put("Plan Name", planName);
        prodViewedAction.put("Week Number", weekNumber);
        prodViewedAction.put("Day Number", dayNumber);
        prodViewedAction.put("Workout Name", workoutName);
        prodViewedAction.put("Equipment Name",  equipmentName);
        prodViewedAction.put("Future Workout", futureWorkout);

        cleverTapAPI.event.push("Start Workout (Overview)", prodViewedAction);
    }


    /**
     * skippedCircuit is a boxed Boolean and may be null. totalExercisesCompleted is a primitive
     * int, so it always has a value.
     */
    public static void QuitWorkoutCircuit(String completedExercise,Boolean skippedCircuit,String viewedOverviewScreen, int totalExercisesCompleted, String timeInWorkout){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Completed Exercise",completedExercise);
        prodViewedAction.put("Skipped Circuit", skippedCircuit);
        prodViewedAction.put("Viewed Overview Screen", viewedOverviewScreen);
        prodViewedAction.put("Total Exercises Completed",totalExercisesCompleted);
        prodViewedAction.put("Time in workout", timeInWorkout);
        cleverTapAPI.event.push("Quit Workout", prodViewedAction);
    }


    /**
     * userWorkoutTotal is a string, so the caller must convert any count before passing it.
     */
    public static void favouriteWorkout(String screen , String userWorkoutTotal, String planName, String workoutName){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Screen",screen);
        prodViewedAction.put("User Workout Total",userWorkoutTotal);
        prodViewedAction.put("Plan Name",planName);
        prodViewedAction.put("Workout Name",workoutName);
        cleverTapAPI.event.push("Favorite Workout", prodViewedAction);
    }

    /**
     * Sends Shared with Friends with the screen, share type, workout name and plan name.
     */
    public static void sharewithFriends(String screen, String shareType, String workoutName, String planName){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Screen",screen);
        prodViewedAction.put("Share type",shareType);
        prodViewedAction.put("Workout Name",workoutName);
        prodViewedAction.put("Plan Name",planName);
        cleverTapAPI.event.push("Shared with Friends", prodViewedAction);

    }

    /**
     * Sends Calculated Macros with both values as strings.
     */
    public static void calculatedMyMacros(String myMacros, String recalculated){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("My Macros",myMacros);
        prodViewedAction.put("Recalculated",recalculated);
        cleverTapAPI.event.push("Calculated Macros", prodViewedAction);
    }

    /**
     * Sends the Recipes event with the viewed recipe and its type.
     */
    public static void Recipies(String viewedRecipe, String type){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Viewed Recipe",viewedRecipe);
        prodViewedAction.put("Type",type);
        cleverTapAPI.event.push("Recipes", prodViewedAction);
    }

    /**
     * Sends Meal Plans; the week and day are taken as strings.
     */
    public static void MealPlanName(String mealPlanName, String viewedWeek, String viewedDay){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Meal Plan Name",mealPlanName);
        prodViewedAction.put("Viewed Week",viewedWeek);
        prodViewedAction.put("Viewed Day",viewedDay);
        cleverTapAPI.event.push("Meal Plans", prodViewedAction);
    }


    /**
     * picsTaken is a primitive int, while communityShared is a boxed Integer that may be null.
     */
    public static void progressPics(int picsTaken, String sharedType , Integer communityShared){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Pics Taken",picsTaken);
        prodViewedAction.put("Shared Type",sharedType);
        prodViewedAction.put("Community Shared",communityShared);
        cleverTapAPI.event.push("Progress Pics", prodViewedAction);
    }

    /**
     * Sends Exercise Library with the exercise name, body part and plan name.
     */
    public static void ExerciseLibrary(String name, String bodyPart, String planName){
        HashMap<String, Object> prodViewedAction = new HashMap<String, Object>();
        prodViewedAction.put("Name",name);
        prodViewedAction.put("Body Part",bodyPart);
        prodViewedAction.put("Plan Name",planName);
        cleverTapAPI.event.push("Exercise Library", prodViewedAction);
    }
}
