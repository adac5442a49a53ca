/*
 * Holds shared string keys, ids and URLs, several mutable process-wide fields, and static helpers
 * that convert date strings between patterns, load before/after photos with Glide, check runtime
 * permissions and log. The helpers that parse date strings build a new SimpleDateFormat on each
 * call. When parsing fails they print the stack trace and then return the input unchanged, null or
 * 0, depending on the method. The nested classes only group constants, except PlankOfficials. Its
 * static Context is read by its URL builders on every call, so the Context assigned most recently
 * is the one used.
 */
package com.alritia.apphelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.model.BeforeAfterImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppConstants {

    public static final String CHALLENGE_BASE_URL = "https://api.fitapp.example";

    /**
     * Has no initializer, so it reads false until a caller assigns it. Like the other non-final
     * statics here, it is shared by the whole process and this class does not persist it.
     */
    public static boolean HAVE_ACTIVE_NUTRITION_PLAN;

    public static final String ADDWORKOUT_EVENT = "ADDWORKOUT_EVENT";

    /**
     * for is in mute mode
     */
    public static boolean IsAppInMuteMode = false;
    /**
     * These are intent extra keys, and extras are looked up by the value string. The sending and
     * receiving screens must therefore use the same constant.
     */
    public static final String INTENT_DATA_EXERCISE_WORKOUT = "exercise_workout", INTENT_DATA_EXERCISE_WORKOUT_POSITION = "exercise_workout_position";
    public static final String INTENT_DATA_PAID_USER = "paid_user", INTENT_DATA_BODY_TYPE_LIST = "body_type_list";
    public static final String INTENT_DATA_SAMPLE_WORKOUT = "sample_workout";
    public static final String COMPLETEWORKOUT = "completeworkouttime";
    public static final String SHOWPROGRESS = "SHOWPROGRESS";
    public static final String LASTWORKOUTTIME = "lastworkouttime";
    public static final String PROGRESSPICSCOUNT = "AAA";


    /**
     * Not final, so any caller can reassign this shared value and every later reader sees the
     * change. PLAN_DISCRIPTION below behaves the same way.
     */
    public static String PLAN_NAME = "plan_name";

    public static final String ISNUTRITION_SUBSCRIBED = "isNutritionSusbcribed";

    public static String PLAN_DISCRIPTION = "plan_discription";


    public static final String trainerId = "5aa6e4c527d727022ed0a9a8";

    //BEFORE AFTER CONSTANTS

    public static final String BEFORE_WEEK = "before_week";
    public static final String BEFORE_DATE = "before_date";
    public static final String BEFORE_URL = "before_url";
    public static final String BEFORE_WEIGHT = "before_wt";


    public static final String AFTER_WEEK = "after_week";
    public static final String AFTER_DATE = "after_date";
    public static final String AFTER_URL = "after_url";
    public static final String AFTER_WEIGHT = "after_wt";

    /**
     * final fixes only the list references. The lists themselves are shared by the whole process
     * and any caller can fill or clear them, so their contents last until someone clears them or
     * the process ends.
     */
    public static final ArrayList<BeforeAfterImage> SINGLE_FILTER_IMAGES = new ArrayList<BeforeAfterImage>();
    public static final ArrayList<BeforeAfterImage> DOUBLE_FILTER_IMAGES = new ArrayList<BeforeAfterImage>();


    /**
     * Two distinct codes for the before and after sides; code that compares against them should
     * use these names rather than the literals 1 and 2.
     */
    public static final int BEFORE = 1;
    public static final int AFTER = 2;

    public static final String PLAN_WITH_CHEST = "5aa6e5da27d727022ed0a9ae";
    public static final String PLAN_WITHOUT_CHEST = "5ab92237ecc1ec1ffbd07f46";

    public static final String DB_NAME = "lifewithcass.realm";
    public static final int SCHEMA_VERSION = 4;


    public static final String IS_ON_GOING_WORKOUT = "IS_ON_GOING_WORKOUT";
    public static final String GOTO_PROGRESS_IMAGE = "GOTO_PROGRESS_IMAGE";


    public static final String TRAINER_EMAIL_ID = "trainer@store.example";
    public static final String FAV_EVENT = "FAV_EVENT";

    public static final String TRAINER_PASSWORD = "<TRAINER_PASSWORD>";

    public static String CLICKED_IMAGE_PATH = "";

    /**
     * Not final, so any caller can change the starting value of 50 at run time.
     */
    public static int ANALYTICS_API_HIT_LIMIT = 50;

    public static String AnalyticsPreferenceHeader = "analytics_preference";


    public static final String CAME_FROM_COMPLETED_ACTIVITY = "CAME_FROM_COMPLETED_ACTIVITY";
    public static final String INTENT_IS_CAME_FROM_SIDE_PLAN = "sidePlanSelection";
    /**
     * This is a non-static inner class, but its fields are compile-time constants, so they are
     * read as AppConstants.FRAGMENT_TAGS.NAME with no instance. Such constants are copied into the
     * classes that use them when those classes compile, so a changed value only reaches callers
     * that are recompiled.
     */
    public class FRAGMENT_TAGS {
        public static final String SIGN_UP = "sign_up";
        public static final String HOME_FRAG = "home_frag";
        public static final String LOG_IN = "log_in";
        public static final String CHANGE_SUBSCRIPTION_FRAG = "change_subscription_frag";
        public static final String PROGRESS_PICS_FRAG = "progress_pics_frag";
        public static final String FAVORITES_FRAG = "favorites";
        public static final String INVITE_FRIEND_FRAG = "invite_friend_frag";
        public static final String CONTACT_US_FRAG = "contact_us";
        public static final String PRIVACY_POLICY_FRAG = "privacy_policy";
        public static final String ABOUT_APP_DEVELOPERS = "about_app_developers";
        public static final String NUTRITION_FRAG = "nutrition_frag";
        public static final String EDIT_PROFILE_FRAG = "edit_profile_frag";
        public static final String PROFILE_SETTINGS_FRAG = "profile_settings";
        public static final String LOGOUT_FRAG = "logout_frag";
        public static final String PROFILE_FRAG = "profile_frag";
        public static final String STORE_FRAG = "catilin_store";
        public static final String MANAGE_PROGRAM_FRAG = "manage_program_frag";
        public static final String UNDEFINED = "undefind";
        public static final String BOOTY_WORKOUTS_FRAG = "booty_workouts_frag";
        public static final String WORKOUT_BEATS_FRAG = "workout_beats_frag";
        public static final String WORKOUT_BEATS_SUB_FRAG = "workout_beats_sub_frag";
        public static final String CRF_EXTRA_FRAG = "crf_extra";
        public static final String TERMS_OF_USE_FRAG = "erms_of_use";
        public static final String MANUALLY_HISTORY = "manully_history";
        public static final String EDIT_PICS_FRAG = "edit_pics_frag";
        public static final String PROGRESS_FRAG = "progress_frag";
        public static final String FOLLOWING_FRAG = "followingfragment";
        public static final String FOLLOWER_FRAG = "followerfragment";
        public static final String OTHER_PROFILE_FRAG = "otherprofilefragment";
        public static final String SELECT_PROGREAM_FRAGMENT = "select_program_fragment";
    }

    public class ToolbarTitles {
        public static final String MY_PROFILE = "MY PROFILE";
        public static final String SETTINGS = "SETTINGS";
        public static final String PROGRESS_PICS = "PROGRESS PICS";
        public static final String FAVOURITES = "FAVORITES";
        public static final String INVITE_FRIENDS = "INVITE FRIENDS";
        public static final String CONTACT_US = "CONTACT US";
        public static final String PRIVACY_POLICY = "PRIVACY POLICY";
        public static final String APP_DEVELOPERS = "APP DEVELOPERS";
        public static final String EMPTY = "";
        public static final String STORE = "ONLINE STORE";
        public static final String CHANGE_SUBSCRIPTION = "CHANGE SUBSCRIPTION";
        public static final String LOGOUT = "LOGOUT";
        public static final String MY_SCHEDULE = "MY SCHEDULE";
        public static final String PROFILE = "PROFILE";
        public static final String MANAGE_PROGRAM = "MANAGE MY PROGRAMS";
        public static final String BOOTY_WORKOUTS = "BOOTY WORKOUTS";
        public static final String WORKOUT_BEATS = "WORKOUT BEATS";
        public static final String CRF_EXTRAS = "CRF EXTRAS";
        public static final String TERMS_OF_USE = "TERMS OF USE";
        public static final String PROGRESS = "PROGRESS";
        public static final String NUTRITION = "NUTRITION";
        public static final String EDIT_PICS = "EDIT PICS";
        public static final String FOLLOWERS = "FOLLOWERS";
        public static final String FOLLOWINGS = "FOLLOWINGS";
    }

    /**
     * Request ids run from 1 to 7 and are all distinct, so a switch over them can tell them apart.
     * A new id needs a value not already used here.
     */
    public class WebCallServiceID {
        public static final int SIGN_UP = 1;
        public static final int LOG_IN = 2;
        public static final int LOGIN_TRAINER = 3;
        public static final int GET_PLANS = 4;
        public static final int UPDATE_PROFILE = 5;
        public static final int PLANS_DETAILS = 6;
        public static final int SIGN_UP_FB = 7;
    }

    public class HelperDialogConstant {
        public static final String CHANGE_PASSWORD = "change_password";
    }


    public enum WebState {
        ONLINE_STORE, PRIVACY_POLICY, USER_TERMS, WEB_USER_URL, CONTACT_US;
    }

    /**
     * Unlike the other nested classes, this one is static and holds a non-constant field.
     */
    public static class PlankOfficials {

        /**
         * Built from CHALLENGE_BASE_URL by concatenation at compile time, so changing the base
         * also changes this value.
         */
        public static final String SUBSCRIBED_URL = CHALLENGE_BASE_URL + "/api/";
        public static final String PRIVACY_URL = "https://fitapp.example/terms-of-use.html";
        public static final String TERMS_URL = "https://fitapp.example/terms-of-use.html";
        public static final String STORE_URl = "https://www.store.example/";
        public static final String PLANKK_URL = "http://developer.example/";
        public static final String CONTACT_EMAIL = "support@developer.example";
        public static final String APP_SPOTIFY_URL = "https://play.google.com/store/apps/details?id=com.spotify.music&hl=en";
        public static final String EMAIL_SUBJECT = "Fit Studio Android App Support";
        public static final String EMAIL_BODY = "Dear Fit Studio Team,\n \n\nMy problem with the app is:\n \n\nUsername/email:\n\nPhone Type:\n\nAndroid version:";
        public static final String APP_SUPPORT_EMAIL = "support@developer.example";
        /**
         * Read each time an embedded page's URL is built; when null, the application's
         * preferences are read.
         */
        public static Context context;
        /**
         * Built on each call from the token stored then, so a later log-in is used. With the empty
         * default, the URL ends in "authToken=".
         */
        public static String mealPlanUrl() {
            return "https://embed.fitapp.example/?authToken=" + PreferenceConnector.readString("appTOken", "", context);
        }

        /**
         * mealPlanUrl already opens a query with its token parameter, so the deep-link parameter
         * is joined with & rather than ?. recipeUrl below does the same with a different deep-link
         * value.
         */
        public static String macroCalcUrl() {
            return mealPlanUrl() + "&deepLink=macros";
        }

        public static String recipeUrl() {
            return mealPlanUrl() + "&deepLink=favorites";
        }

        /**
         * Has exactly the value of CHALLENGE_BASE_URL, with nothing appended.
         */
        public static final String WEB_SUBSCRIPTION_URL = CHALLENGE_BASE_URL;
    }

    public class SubscriptionsKeys {
        public static final String MONTHLY_KEY = "monthly",
                COMBO_KEY = "combo",
                QUATERLY_KEY_NEW = "quaterly_new",
                YEARLY_KEY_NEW = "yearly_new",
                MONTHLY_KEY_NEW = "monthly_new",
                ANNUALLY_COMBO_KEY = "annually_combo",
                MONTHLY_COMBO_KEY = "monthly_combo",
                NUTRTION_MONTHLY = "monthly_nutrition";
    }

    public class PlankkLogicTypes {
        public static final String MENU_PROFILE_DETAILS = "MENU_PROFILE_DETAILS",
                HOME_SCREEN = "HOME_SCREEN";
    }

    /**
     * Reads UnformattedDate with the fixed pattern yyyy-MM-dd and writes it back out in the
     * caller's pattern. Month and day names come out in English whatever the device language. On a
     * parse failure the input comes back unchanged, so callers always get a string but cannot tell
     * from it whether conversion happened. The parameter formate is reused to hold the result.
     */
    public static String fullmonthDateYear(String UnformattedDate, String formate) {
        SimpleDateFormat originalSimpleDate = new SimpleDateFormat(formate, Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(UnformattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return UnformattedDate;
        }
        formate = originalSimpleDate.format(date);
        return formate;
    }


    /**
     * Picks the before or after drawable from isAfter and passes it only to error(), so it shows
     * when the load fails, not while loading. DiskCacheStrategy.SOURCE keeps the downloaded
     * original on disk, and Glide.with(c) ties the request to the lifecycle of c.
     */
    public static void setImage(Context c, String url, ImageView imageView, boolean isAfter) {
        int placeHolderImg = 0;
        if (isAfter) {
            placeHolderImg = R.mipmap.after;
        } else {
            placeHolderImg = R.mipmap.before;
        }
        Glide.with(c).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(placeHolderImg).into(imageView);
    }

    /**
     * Parses dd-MM-yyyy and returns only the full English month name and the year. The day is read
     * but dropped, so two dates in the same month give the same string. An input that does not
     * parse is returned unchanged.
     */
    public static String dateToMonthYear(String UnformattedDate) {
        SimpleDateFormat originalSimpleDate = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(UnformattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return UnformattedDate;
        }
        return originalSimpleDate.format(date);
    }


    /**
     * The input pattern has no space after the comma and is parsed in the device's default locale,
     * so the abbreviated month name must be in that locale's language. The output uses English. An
     * input that does not parse is returned unchanged.
     */
    public static String reversefullmonthDateYear(String UnformattedDate, String formate) {
        SimpleDateFormat originalSimpleDate = new SimpleDateFormat(formate, Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(UnformattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return UnformattedDate;
        }
        formate = originalSimpleDate.format(date);
        return formate;
    }

    //change the seconds timestamp to date
    public static String getDateFromTimeStamp(long milliSeconds, String dateFormat) {
        // Multiplies by 1000 because the argument is in seconds while Date expects milliseconds;
        // for example, 90 becomes 90000. The result uses the default locale and time zone.
        Date date = new Date(milliSeconds * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        String dateString = simpleDateFormat.format(date);
        return dateString;
    }


    /**
     * Returns null when the text does not match dd-MM-yyyy, so callers must check before using the
     * result.
     */
    public static Date getDateYear(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;

    }

    public static int searchAdapterCheck = -1;

    /**
     * The pattern yyyy-MM-dd carries no time, so the result is the epoch milliseconds of the start
     * of that day in the default time zone. If parsing fails, it returns 0.
     */
    public static long getCurrentDateFormat(String UnformattedDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long x = 0;
        try {
            Date date = dateFormat.parse(UnformattedDate);
            x = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return x;
    }

    /**
     * Checks only on API 23 and later, and only with a non-null context and array. Otherwise, and
     * also for an empty array, it returns true without checking. It returns false at the first
     * permission not granted, so true means every listed permission is held.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Formats the instant previousTime, in epoch milliseconds, with the caller's pattern; it does
     * not use the current time. The Calendar only carries that instant into the formatter.
     */
    public static String getCurrentDate(String currentdate, long previousTime) {
        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date(previousTime));

        SimpleDateFormat sdf = new SimpleDateFormat(currentdate);

        return sdf.format(cal.getTime());
    }

    /**
     * Returns today's date as MMMM d, yyyy in the default locale, so month names follow the device
     * language, unlike the helpers that force English. It also prints the current time to standard
     * output.
     */
    public static String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("MMMM d, yyyy");
        String formattedDate = df.format(c);
        return formattedDate;
    }


    /**
     * Always logs at error level, whatever the message's severity.
     */
    public static void showLog(String TAG, String message) {
        Log.e(TAG, message);
    }
}
