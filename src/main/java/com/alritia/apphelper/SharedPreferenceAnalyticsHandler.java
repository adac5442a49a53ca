/*
 * One lazily created instance wraps one SharedPreferences file. Every getter reads a fixed key
 * with getInt or getString, and every setter writes that same key through edit().apply(). The key
 * string written in each accessor is the only link between a getter and its setter, so both must
 * spell it identically. Many values have only a getter here, such as the overview, circuit and
 * exercise counts and dates.
 */
package com.alritia.apphelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Usage counters and last-seen dates kept in the AppConstants.AnalyticsPreferenceHeader
 * preferences file until UpdateAnalyticsDataPresenter sends them. Each value is stored under the
 * server field name it is sent as. Counts default to 0, dates and labels to "".
 * initializeAppSharedPreference must run once before any getter or setter.
 */
public class SharedPreferenceAnalyticsHandler {

    /**
     * Created without synchronization and kept, with its preferences, for the life of the process.
     */
    private static SharedPreferenceAnalyticsHandler analyticsHandler;
    /**
     * Stays null until initializeAppSharedPreference; any getter or setter called before that
     * throws a NullPointerException.
     */
    private SharedPreferences preferences;

    private SharedPreferenceAnalyticsHandler() {

    }

    public static SharedPreferenceAnalyticsHandler getInstance() {
        if (analyticsHandler == null) {
            analyticsHandler = new SharedPreferenceAnalyticsHandler();
        }
        return analyticsHandler;
    }

    /**
     * Opens the file on the first call, through the application context; later calls reuse it.
     */
    public SharedPreferenceAnalyticsHandler initializeAppSharedPreference(Context context) {
        if (preferences == null) {
            // Holding the application context rather than the caller's keeps a passed activity
            // from being retained by this singleton. A later call with another context changes
            // nothing.
            preferences = context.getApplicationContext().getSharedPreferences(AppConstants.AnalyticsPreferenceHeader, Context.MODE_PRIVATE);
        }
        return this;
    }

    public int getOverviewCount() {
        // A key never written reads as 0, so a counter that was never stored looks the same as one
        // stored as zero.
        return preferences.getInt("overview_count", 0);
    }

    public String getOverviewDate() {
        // Dates fall back to the empty string rather than null when the key was never written.
        return preferences.getString("overview_date", "");
    }

    public int getCircuitCount() {
        return preferences.getInt("circuit_count", 0);
    }

    public String getCircuitDate() {
        return preferences.getString("circuit_date", "");
    }

    public int getExerciseCount() {
        return preferences.getInt("exercise_count", 0);
    }

    public String getExerciseDate() {
        return preferences.getString("exercise_date", "");
    }

    /**
     * Skipped exercises keep a count only; there is no matching date key.
     */
    public int getSkippedCount() {
        return preferences.getInt("exercise_skipped_count", 0);
    }

    public int getComScreenCount() {
        return preferences.getInt("complete_screen_count", 0);
    }

    public String getComScreenDate() {
        return preferences.getString("complete_screen_date", "");
    }

    public int getExitWrkoutCount() {
        return preferences.getInt("exit_workout_count", 0);
    }

    public String getExitWrkoutDate() {
        return preferences.getString("exit_workout_date", "");
    }

    /**
     * Circuit skips keep both a count and a date, unlike exercise skips above.
     */
    public int getSkipCktCount() {
        return preferences.getInt("skip_circuit_count", 0);
    }

    public String getSkipCktDate() {
        return preferences.getString("skip_circuit_date", "");
    }

    /**
     * These three workout counters have no date key alongside them.
     */
    public int getWorkoutCompleCount() {
        return preferences.getInt("workouts_completed_count", 0);
    }

    public int getFavWrkoutComCount() {
        return preferences.getInt("favorite_workout_completed_count", 0);
    }

    public int getSkipWorkoutCnt() {
        return preferences.getInt("workouts_skipped_home_count", 0);
    }

    /**
     * A string label rather than a count or a date, with the same empty default.
     */
    public String getCompletedWeekDayLabel() {
        return preferences.getString("workout_completed_last_week_day", "");
    }

    public int getProgScreenCount() {
        return preferences.getInt("progress_screen_count", 0);
    }

    public String getProgScreenDate() {
        return preferences.getString("progress_screen_date", "");
    }

    public int getManualWrkoutCount() {
        return preferences.getInt("manual_workouts_added_count", 0);
    }

    /**
     * The setter stores exactly the value it is given, so counting one more view means passing the
     * current value plus one, e.g. reading 4 and writing 5.
     */
    public int getSugaryCommCount() {
        return preferences.getInt("appcommunity_screen_count", 0);
    }

    public void setSugaryCommCount(int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putInt("appcommunity_screen_count", value).apply();
    }

    public String getSugaryCommDate() {
        return preferences.getString("appcommunity_screen_date", "");
    }

    public void setSugaryCommDate(String value) {
        // No format is imposed; the date is stored as whatever string the caller passes.
        preferences.edit().putString("appcommunity_screen_date", value).apply();
    }

    public int getCrew_comm_count() {
        return preferences.getInt("usercommunity_screen_count", 0);
    }

    public void setCrew_comm_count(int value) {
        preferences.edit().putInt("usercommunity_screen_count", value).apply();
    }

    public String getCrew_comm_date() {
        return preferences.getString("usercommunity_screen_date", "");
    }

    public void setCrew_comm_date(String value) {
        preferences.edit().putString("usercommunity_screen_date", value).apply();
    }

    /**
     * Follower and following totals can be read but not written through this class.
     */
    public int getFollower_count() {
        return preferences.getInt("total_follower_count", 0);
    }

    public int getFollowing_count() {
        return preferences.getInt("total_following_count", 0);
    }

    public int getShare_count() {
        return preferences.getInt("share_button_count", 0);
    }

    public void setShare_count(int value) {
        preferences.edit().putInt("share_button_count", value).apply();
    }

    public String getShare_date() {
        return preferences.getString("share_button_date", "");
    }

    public void setShare_date(String value) {
        preferences.edit().putString("share_button_date", value).apply();
    }

    /**
     * The count of progress pictures taken has no setter, unlike the share counters that follow.
     */
    public int getProgress_pic_taken_cnt() {
        return preferences.getInt("progresspic_taken_count", 0);
    }

    public int getInfluencer_count() {
        return preferences.getInt("progresspic_shared_influencer_count", 0);
    }

    /**
     * Influencer, Instagram and other shares are three independent counters, and nothing here adds
     * them up.
     */
    public void setInfluencer_count(int value) {
        preferences.edit().putInt("progresspic_shared_influencer_count", value).apply();
    }

    public int getInsta_count() {
        return preferences.getInt("progresspic_shared_instagram_count", 0);
    }

    public void setInsta_count(int value) {
        preferences.edit().putInt("progresspic_shared_instagram_count", value).apply();
    }

    public int getShare_other_cnt() {
        return preferences.getInt("progresspic_shared_others_count", 0);
    }

    public void setShare_other_cnt(int value) {
        preferences.edit().putInt("progresspic_shared_others_count", value).apply();
    }

    public int getSubscription_cnt() {
        return preferences.getInt("subscription_screen_count", 0);
    }

    /**
     * Its key ends in "_lastviewed_date" rather than the "_date" used by the other dates, so any
     * writer must use this exact spelling.
     */
    public String getSubscription_date() {
        return preferences.getString("subscription_screen_lastviewed_date", "");
    }

    public int getNutrition_meal_cnt() {
        return preferences.getInt("nutrition_meal_count", 0);
    }

    /**
     * Keys from here on mix upper and lower case. SharedPreferences keys are case-sensitive, so
     * "beforeafter_shared_appcommunity_count" would be a separate value.
     */
    public int getBeforeAfterSharedAppCommCount() {
        return preferences.getInt("beforeAfter_Shared_AppCommunity_count", 0);
    }

    public void setBeforeAfterSharedAppCommCount(int value) {
        preferences.edit().putInt("beforeAfter_Shared_AppCommunity_count", value).apply();
    }

    public int getBeforeAfterSharedUserCommCount() {
        return preferences.getInt("beforeAfter_Shared_UserCommunity_count", 0);
    }

    public void setBeforeAfterSharedUserCommCount(int value) {
        preferences.edit().putInt("beforeAfter_Shared_UserCommunity_count", value).apply();
    }

    /**
     * Single shares follow the same app and user community split as the before-and-after ones,
     * giving four counters, each with its own date further down.
     */
    public int getSingleSharedAppCommCount() {
        return preferences.getInt("single_Shared_AppCommunity_count", 0);
    }

    public void setSingleSharedAppCommCount(int value) {
        preferences.edit().putInt("single_Shared_AppCommunity_count", value).apply();
    }

    public int getSingleSharedUserCommCount() {
        return preferences.getInt("single_Shared_UserCommunity_count", 0);
    }

    public void setSingleSharedUserCommCount(int value) {
        preferences.edit().putInt("single_Shared_UserCommunity_count", value).apply();
    }

    /**
     * Each date setter is separate from its counter's setter, so a caller updating both makes two
     * apply() calls.
     */
    public String getBeforeAfterSharedAppCommDate() {
        return preferences.getString("beforeAfter_Shared_AppCommunity_date", "");
    }

    public void setBeforeAfterSharedAppCommDate(String value) {
        preferences.edit().putString("beforeAfter_Shared_AppCommunity_date", value).apply();
    }

    public String getBeforeAfterSharedUserCommDate() {
        return preferences.getString("beforeAfter_Shared_UserCommunity_date", "");
    }

    public void setBeforeAfterSharedUserCommDate(String value) {
        preferences.edit().putString("beforeAfter_Shared_UserCommunity_date", value).apply();
    }

    public String getSingleSharedAppCommDate() {
        return preferences.getString("single_Shared_AppCommunity_date", "");
    }

    public void setSingleSharedAppCommDate(String value) {
        preferences.edit().putString("single_Shared_AppCommunity_date", value).apply();
    }

    public String getSingleSharedUserCommDate() {
        return preferences.getString("single_Shared_UserCommunity_date", "");
    }

    public void setSingleSharedUserCommDate(String value) {
        preferences.edit().putString("single_Shared_UserCommunity_date", value).apply();
    }

    /**
     * Popup challenge values are counts only; none has a date key.
     */
    public int getPopupChallengeScreen1ViewCount() {
        return preferences.getInt("popUpChallenge_Screen1_Viewed_count", 0);
    }

    public void setPopupChallengeScreen1ViewCount(int value) {
        preferences.edit().putInt("popUpChallenge_Screen1_Viewed_count", value).apply();
    }

    public int getPopupChallengeJoinSelectedCount() {
        return preferences.getInt("popUpChallenge_Joined_Selected_count", 0);
    }

    public void setPopupChallengeJoinSelectedCount(int value) {
        preferences.edit().putInt("popUpChallenge_Joined_Selected_count", value).apply();
    }

    /**
     * The invite screen and invite click counts have getters only here.
     */
    public int getPopupChallengeInviteScreenViewCount() {
        return preferences.getInt("popUpChallenge_InviteScreen_Viewed_count", 0);
    }

    public int getPopupChallengeInviteUserClickCount() {
        return preferences.getInt("popUpChallenge_InviteUsers_Clicked_count", 0);
    }
}
