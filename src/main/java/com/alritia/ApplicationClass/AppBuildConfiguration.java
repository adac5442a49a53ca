/*
 * Holds mutable static build switches; AlriTia reads debug to decide whether Stetho starts.
 */
package com.alritia.ApplicationClass;

public class AppBuildConfiguration {
    public static boolean checkVersionEnable = true;
    public static boolean debug = false;
    public static boolean isDevelopmentServer = false;
    public static boolean isSubscriptionDisable = false;
}
