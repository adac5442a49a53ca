/*
 * Keeps a lazily created singleton over the appPreferences shared-preferences file, holding a flag
 * for whether the splash videos finished loading. The preferences and editor are static and set on
 * the first getInstance call, so any Context passed later is ignored.
 */
package com.alritia.database.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferencesHelper {
    public static final String SPLASH_VIDEOS_LOADING_COMPLETE = "splash_video";
    public static final String AppPreferenceHeader = "appPreferences";
    private static SharedPreferences appSharedPreferences;
    private static SharedPreferences.Editor appEditor;

    private static AppPreferencesHelper appPreferencesHelper;

    public static AppPreferencesHelper getInstance(Context context) {
        if (appPreferencesHelper == null)
            appPreferencesHelper = new AppPreferencesHelper();

        // A null context on the first call throws here, and the other methods need this setup
        // before use.
        if (appSharedPreferences == null && appEditor == null) {
            appSharedPreferences = context.getSharedPreferences(AppPreferenceHeader, Context.MODE_PRIVATE);
            appEditor = appSharedPreferences.edit();
        }

        return appPreferencesHelper;
    }

    public AppPreferencesHelper setSplashVideoCompleted(boolean isLoadingComplete) {
        appEditor.putBoolean(SPLASH_VIDEOS_LOADING_COMPLETE, isLoadingComplete);
        // apply makes the value visible in memory at once and writes it to disk in the background.
        appEditor.apply();
        return appPreferencesHelper;
    }

    public boolean isSplashVideoCompleted() {
        return appSharedPreferences.getBoolean(SPLASH_VIDEOS_LOADING_COMPLETE, false);
    }

    public void clean() {
        // Removes every key in this file only; PreferenceConnector uses a separate file.
        appEditor.clear().apply();
    }

}
