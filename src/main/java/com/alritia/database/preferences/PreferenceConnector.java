/*
 * Static access point for the app's main shared-preferences file, named PREFERENCES and opened in
 * private mode. Every method reaches the file through getPreferences, which falls back to the
 * application context when given null, so callers may pass any Context or null. Each write builds
 * a fresh editor and commits it synchronously, and reads return the caller's default when the key
 * is absent. Besides typed read and write helpers, the class holds key names and fixed-key
 * accessors for before-and-after progress details and a saved video position.
 */
package com.alritia.database.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alritia.AlriTia;

public class PreferenceConnector {
    /**
     * Keys are case-sensitive strings, so COMPLETED (COMPLETED) and PREF_MYPROGRAM_COMPLETED
     * (compledted) name separate entries.
     */
    public static final String AppTOKEN = "appTOken";
    public static final String CHALLENGE_JOIN = "CHALLENGE_JOIN";
    public static final String VIEW_VIDEO_COUNT = "videocount";
    public static final String SAVE_WORKOUT_HISTORY = "SAVE_WORKOUT_HISTORY";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String HOMESCREEN_COACHMARK_KEY = "HOMESCREEN_COACHMARK_KEY";
    public static final String NAVIGATION_SCREEN_COACHMARK_KEY = "NAVIGATION_SCREEN_COACHMARK_KEY";
    public static final String SAVEDDATA = "saved_data";
    public static final String SAVEDFAV = "SAVEDFAV";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_TYPE = "USER_TYPE";
    public static final String COMPLETED = "COMPLETED";
    public static final String SKIPPED = "SKIPPED";
    public static final String START_DATE = "startdate";
    public static final String OVERVIEW_SCREEN_COACHMARK = "OVERVIEW_SCREEN_COACHMARK";
    public static final String START_WORKOUT_COACHMARK = "START_WORKOUT_COACHMARK";
    public static final String START_WORKOUT_COMPLETED_COACHMARK = "START_WORKOUT_COMPLETED_COACHMARK";
    public static final String SELECTED_PLAN_INFO="selected_plan_info";
    public static final String MANUALLY_HISTORY="MANUALLY_HISTORY";
    public static final String MANUALLY_HISTORY_SIDE_PLAN ="MANUALLY_HISTORY_SIDE_PLAN";
    public static final String PREF_PROGRESS_PICTURES_TAKEN="progress_pic_taken";
    public static final String USER_BOOTY_PROGRESS = "USER_BOOTY_PROGRESS";
    public static final String PREF_BOOTY_PHASE = "booty_phase";
    public static final String PREF_COMMUNITY_SHRAED_COUNT = "community_shared";


    public static final String PREF_FutureWorkout="future_Workout";
    public static final String PREF_FB_TOKEN = "fb_token";
    public static final String PREF_FB_USER_ID = "fb_user_id";
    public static final String PREF_FB_USER_NAME = "fb_user_name";
    public static final String PREF_FB_USER_EMAIL = "fb_user_email";
    public static final String PREF_FB_USER_GENDER = "fb_user_gender";
    public static final String PREF_FB_USER_DOB = "fb_user_dob";
    public static final String PREF_FB_USER_AGE = "fb_user_age";
    public static final String PREF_FB_USER_IMAGE = "fb_user_image";

   // web plan
    public static final String PREF_USER_NewUserStatus = "PREF_USER_NewUserStatus";
    public static final String PREF_USER_AppWebPlanDate = "PREF_USER_AppWebPlanDate";
    public static final String PREF_USER_WEB_ACTIVE = "PREF_USER_WEB_ACTIVE";
    public static final String PREF_USER_subscribedPlan = "PREF_USER_subscribedPlan";
    public static final String PREF_USER_endPlanDate = "PREF_USER_endPlanDate";
    public static final String PREF_USER_TYPE = "PREF_USER_TYPE";


    /**
     * Name of the file that every method here reads and writes. It differs from
     * AppPreferencesHelper's appPreferences file, so clearing one leaves the other intact.
     */
    public static final String PREF_NAME = "PREFERENCES";

    /**
     * FatchingPlanPresenter stores the whole raw plan-detail response under this key.
     */
    public static final String PREF_MY_SCHEDULE = "my_schedule";
    public static final String PREF_SCREEN = "screenName";
    /**
     * Written by saveVideoCurrentTime and read by getVideoCurrentTime, so readInteger on this key
     * returns the same number.
     */
    public static final String CURRENT_MILI_VIDEO_TIME_KEY = "video_mili_sec";

    public static final String PREF_PRODUCT_ID = "product_id";
    public static final String PREF_USER_DATA = "user_data";
    public static final String PREF_STATUS = "status";
    public static final String PREF_PASSWORD = "password";
    public static final String PREF_USER_NAME = "user_name";
    public static final String PREF_USER_ID = "user_id";
    public static final String PREF_USER_EMAIL = "user_email";
    public static final String PREF_USER_HEIGHT = "user_height";
    public static final String PREF_USER_WEIGHT = "user_weight";
    public static final String PREF_USER_STARTING_WEIGHT = "user_starting_weight";
    public static final String PREF_USER_CURRENT_WEIGHT = "user_current_weight";
    public static final String PREF_USER_GOAL_WEIGHT = "user_goal_weight";
    public static final String PREF_USER_GENDER = "user_gender";
    public static final String PREF_USER_IMAGE = "user_image";
    public static final String PREF_USER_PROGRESS = "user_progress";
    public static final String PREF_USER_DOB = "user_dob";
    public static final String PREF_USER_DIET = "user_diet";
    public static final String PREF_PLAN_ID = "plan_id";
    public static final String PREF_PLAN_NAME = "plan_name";
    public static final String PREF_IS_SUBSCRIBED = "subscribed";
    public static final String PREF_WEB_PAYMENT_ENABLE = "is_web_payment_enable";
    /**
     * Read by FatchingPlanPresenter for both plan requests; an unset token is sent as an empty
     * string.
     */
    public static final String PREF_TRAINER_TOKEN = "trainer_token";
    public static final String PREF_TRAINER_ID = "trainerId";
    public static final String PREF_SUBSCRIBED_PLAN = "subscribed_plan";
    public static final String PREF_SELECTED_PLAN_NAME = "selecte_plan";
    public static final String PREF_SUBSCRIPTION_PLAN_NAME = "subs_plan_name";
    public static final String PREF_NOTIFICATION = "notification";
    public static final String PREF_MEALPLANNAME="meal_planname";
    public static final String PREF_IS_USER_LOGGEDIN = "user_looggedin";
    public static final String PREF_PLAN_START_DATE = "start_date";
    /**
     * FatchingPlanPresenter saves the plan's modified_date here after a successful fetch. It
     * checks this key to choose a status request over a full fetch.
     */
    public static final String PREF_PLAN_MODIFIED_DATE = "modified_date";
    public static final String PREF_PLAN_INDEX = "plan_name_index";
    public static final String PREF_LAST_COMPLETED_WORKOUT_DATE = "last_comp_workout_date";
    public static final String PREF_WORKOUTS_COMPLETED = "pref_workout_comp";
    public static final String PREF_SUBSCRIBED_ITEMS = "subscribed_items";



    //MyProgram
    public static final String PREF_MYPROGRAM_COMPLETED = "compledted";
    public static final String PREF_MYPROGRAM_SKIPED = "skiped";
    public static final String PREF_MYPROGRAM_CURRENT_STREAK = "current_streak";
    public static final String PREF_MYPROGRAM_STREAK = "long_streak";
    public static final String PREF_MYPROGRAM_CELENDERTIMER = "celender_time";

    public static final String PREF_EXERCISE_NAME = "pref_exercise_name";
    public static final String PREF_EXERCISE_PLAN_NAME = "pref_exercise_planName";
    public static final String PREF_EXERCISE_Body = "pref_exercise_body";

    // Video view count
    public static final String PREF_Video_Viewd = "video_viewd";


    /**
     * Private mode keeps the file readable only by this app.
     */
    public static final int MODE = Context.MODE_PRIVATE;

    /**
     * Store the value inside the local storage
     *
     * @param key   Key at which value should be stored
     * @param value int value which should be stored
     */
    public static void writeInteger(String key, int value, Context context) {
        // commit writes to disk on the calling thread and returns a success flag, which is ignored
        // here.
        getEditor(context).putInt(key, value).commit();
    }

    /**
     * @param key          Key of the value which has to be read from local storage
     * @param defaultValue Default value which will be returned if value of the key is not found
     * @return Requested value
     */
    public static int readInteger(String key, int defaultValue, Context context) {
        // Reading a key stored as another type, such as a String, throws ClassCastException rather
        // than returning the default.
        return getPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Store the value inside the local storage
     *
     * @param key   Key at which value should be stored
     * @param value String value which should be stored
     */
    public static void writeString(String key, String value, Context context) {
        // A null value removes the key, so a later readString returns its default.
        getEditor(context).putString(key, value).commit();
    }

    /**
     * @param key          Key of the string which has to be read from local storage
     * @param defaultValue Default value which will be returned if value of the key is not found
     * @return Requested value
     */
    public static String readString(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void writeFloat(String key, float value, Context context) {
        getEditor(context).putFloat(key, value).commit();
    }

    /**
     * Here and in readLong, the parameter named value is the default returned when the key is
     * absent.
     */
    public static float readFloat(String key, float value, Context context) {
        return getPreferences(context).getFloat(key, value);
    }

    public static void writeLong(String key, long value, Context context) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(String key, long value, Context context) {
        return getPreferences(context).getLong(key, value);
    }

    /**
     * Get the Shared Preferences.
     *
     * @return SharedPreferences using the default name
     */
    public static SharedPreferences getPreferences(Context context) {
        // A null context falls back to the application context, so callers without one still reach
        // the same file.
        if ( context == null ) context = AlriTia.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    /**
     * Get the Shared Preferences Editor object to write data.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new editor, and its changes are lost unless that same editor is
        // committed or applied. This is why every writer chains put and commit in one expression.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        return editor;
    }

    /**
     * Clears all the values stored.
     */
    public static void clearAll(Context context) {
        // apply clears the in-memory values at once and saves in the background. The following
        // commit runs on a new editor that holds no edits of its own.
        getEditor(context).clear().apply();
        getEditor(context).commit();
    }

    //Experience
    public static void setBeforeUrl(String beforeUrl, Context context) {
        // The before-and-after details use literal keys such as before_url rather than the
        // constants above. Each getter returns an empty string until its setter has run.
        getEditor(context).putString("before_url", beforeUrl).commit();
    }

    public static String getBeforeUrl(Context context) {
        return getPreferences(context).getString("before_url", "");
    }

    public static void setAfterUrl(String afterUrl, Context context) {
        getEditor(context).putString("after_url", afterUrl).commit();
    }

    public static String getAfterUrl(Context context) {
        return getPreferences(context).getString("after_url", "");
    }

    /**
     * Weights are stored as strings, not numbers, so they are read back exactly as written.
     */
    public static void setBeforeWt(String beforeWt, Context context) {
        getEditor(context).putString("before_wt", beforeWt).commit();
    }

    public static String getBeforeWt(Context context) {
        return getPreferences(context).getString("before_wt", "");
    }

    public static void setAfterWt(String afterWt, Context context) {
        getEditor(context).putString("after_wt", afterWt).commit();
    }

    public static String getAfterWt(Context context) {
        return getPreferences(context).getString("after_wt", "");
    }

    public static void setBeforeWeek(String beforeWeek, Context context) {
        getEditor(context).putString("before_week", beforeWeek).commit();
    }

    public static String getBeforeWeek(Context context) {
        return getPreferences(context).getString("before_week", "");
    }

    public static void setAfterWeek(String afterWeek, Context context) {
        getEditor(context).putString("after_week", afterWeek).commit();
    }

    public static String getAfterWeek(Context context) {
        return getPreferences(context).getString("after_week", "");
    }

    /**
     * Dates are plain strings too, and no format is checked on write or read.
     */
    public static void setBeforeDate(String beforeDate, Context context) {
        getEditor(context).putString("before_date", beforeDate).commit();
    }

    public static String getBeforeDate(Context context) {
        return getPreferences(context).getString("before_date", "");
    }


    public static void setAfterDate(String afterDate, Context context) {
        getEditor(context).putString("after_date", afterDate).commit();
    }

    public static String getAfterDate(Context context) {
        return getPreferences(context).getString("after_date", "");
    }

    /**
     * Store the value inside the local storage
     *
     * @param key   Key at which value should be stored
     * @param value boolean value which should be stored
     */
    public static void writeBoolean(String key, boolean value, Context context) {
        getEditor(context).putBoolean(key, value).commit();
    }

    /**
     * @param key          Key of the boolean which has to be read from local storage
     * @param defaultValue Default value which will be returned if value of the key is not found
     * @return Requested boolean value
     */
    public static boolean readBoolean(String key, boolean defaultValue,
                                      Context context) {
        // Returns defaultValue when the key was never written or has been removed by clearAll.
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * This method saves current video duration to SharedPrefs
     *
     * @param currentDuration current video position in milliseconds
     * @param context         context used to access the preferences
     */
    public static void saveVideoCurrentTime(int currentDuration, Context context) {
        // Each save overwrites the previous one, so only one video position is kept at a time.
        getEditor(context).putInt(CURRENT_MILI_VIDEO_TIME_KEY, currentDuration).commit();
    }


    public static void clearVideoTime(Context context) {
    }

    /**
     * This method returns current video duration
     */
    public static int getVideoCurrentTime(Context context) {
        // Returns 0 when no position has been saved, for example after clearAll.
        return getPreferences(context).getInt(CURRENT_MILI_VIDEO_TIME_KEY, 0);
    }
}
