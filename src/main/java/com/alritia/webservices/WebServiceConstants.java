/*
 * Collects key strings used for JSON fields, query parameters and stored values so each key is
 * spelled in one place. Every entry is final except stripe_menud_token, a static field that can be
 * reassigned while the app runs.
 */
package com.alritia.webservices;

public class WebServiceConstants {
        /**
         * The "email" and "password" values match the literal keys in WebCallHelper's trainer
         * login body, and "token" and "trainer_id" match the query names used in WebCallInteractor
         * and WebHelper.
         */
        public static final String email = "email";
        public static final String password = "password";
        public static final String name = "name";
        public static final String success = "success";
        public static final String token = "token";
        public static final String id = "id";
        public static final String profile = "profile";
        public static final String trainerId = "trainer_id";
        public static final String status = "status";
        public static String stripe_menud_token = "stripe_menud_token";
        public static final String appVersion = "app_version";
        public static final String savedFavorites = "savedFavorites";
        public static final String savedData = "savedData";
        public static final String active_planid = "active_planid";
        public static final String active_plan_key = "active_plan_key";
        public static final String active_plan_name = "active_plan_name";
        public static final String image = "image";
        public static final String deviceToken = "device_token";
        public static final String facebookId = "facebook_id";
        public static final String subscribedPlan = "subscribed_plan";
        public static final String latestWorkoutSummary = "latest_workout_summary";
        public static final String workout_history = "workout_history";
        /**
         * The field name and its string differ; the string actually used is
         * saved_exercise_weight_reps.
         */
        public static final String exercisereps = "saved_exercise_weight_reps";
        public static final String dob = "dob";
        public static final String height = "height";
        public static final String goal_weight = "goal_weight";
        public static final String starting_weight = "starting_weight";
        public static final String current_weight = "current_weight";
        public static final String underscore = "_";


}
