package com.alritia.webservices;

import com.alritia.ApplicationClass.AppBuildConfiguration;

/**
 * This class provides urls(end points) for web requests and other urls related to packages(nutrition , workout, etc.)
 */


public class Urls {

    // URL's
    public static final String DEVELOPMENT_URL = "http://203.0.113.10:3000/";
    public static final String PRODUCTION_URL = "https://api.fitapp.example/";
    public static final String API = "api/";

    /**
     * Picks the host from AppBuildConfiguration.isDevelopmentServer. Both hosts end in "/", so
     * paths are appended directly. The system property "alritia.server" (a URL ending in "/")
     * points the app at another host, such as a server on this machine.
     */
    public static String getBaseUrlWithoutApi(){
        String server = System.getProperty("alritia.server");
        if (server != null) {
            return server;
        }
        if(AppBuildConfiguration.isDevelopmentServer){
            return DEVELOPMENT_URL;
        }
        else {
            return PRODUCTION_URL;
        }
    }
    /**
     * Static fields initialize in textual order, so any field built from BASE_URL must stay below
     * it or it reads null. The server flag is read once, at class load.
     */
    public static final String BASE_URL = getBaseUrlWithoutApi()+API;

    public static final String BASE_URL_TRAINER=BASE_URL+"trainer/";

    // image base url
    public static final String baseurlforimage = getBaseUrlWithoutApi()+"uploads/workouts/";
    public static final String baseUrlForNutritionImage = getBaseUrlWithoutApi()+"uploads/nutritionplans/";
    public static final String forgotPassword = BASE_URL+"user/forgotpass";
    public static final String updateProfile = BASE_URL+"user/profile";
    /**
     * Ends in "token=", so the caller appends the token value directly.
     */
    public static final String saveProfile = BASE_URL+"user/profile?token=";
    public static final String changePwdUrl = BASE_URL+"user/changepass";
    public static final String progressPicsUrl = BASE_URL+"user/progress_pic?token=";
    public static final String saveProgressPicsUrl = BASE_URL+"user/progress_pic";
    /**
     * Ends in "/", so the caller appends the picture's path segment.
     */
    public static final String deleteProgressPicUrl = BASE_URL+"user/progress_pic/";
    public static final String getStrengthTypeUrl =BASE_URL+"trainer/exercisestrength?token=";

    public static final String ONE_URL = getBaseUrlWithoutApi();
    public static  String ThumbUrl =  ONE_URL + "uploads/workouts/";
    public static  String CommunityThumbUrl =  ONE_URL + "uploads/community/";
    public static  String FilterImageUrl =  ONE_URL + "uploads/extras/";
    public static  String PopUpImageUrl =  ONE_URL + "uploads/trainerplans/";
    public static final String getMusic = BASE_URL+"trainer/musicextras?token=";

    /**
     * The app's store page, read by the version check; the "alritia.server" setting points it at
     * that host too.
     */
    public static String getStorePageUrl(String packageName) {
        String server = System.getProperty("alritia.server");
        return (server != null ? server : "https://play.google.com/") + "store/apps/details?id=" + packageName + "&hl=en";
    }

    public static final String LFC_USER_AUTH_TOKEN_URL = "https://mealplan-app.example/signup";
}
