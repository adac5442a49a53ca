// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics). There is no crash-report
// service here: the kit reports nothing, and the user details it is given are dropped.
package com.crashlytics.android;

public class Crashlytics {

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }
}
