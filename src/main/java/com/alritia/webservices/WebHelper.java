/*
 * Declares Retrofit endpoints for nutrition plans, nutrition mail and the user profile, each
 * returning an unparsed ResponseBody. Two paths start with "api/" and the rest do not, so against
 * one base URL they land in different directories.
 */
package com.alritia.webservices;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface provides web services call for within nutrition package
 */

public interface WebHelper {


    @POST("api/user/send_nutrition_mail")
    Call<ResponseBody> sendNutrtionMail(@Query("token") String token, @Body RequestBody requestBody);

    @POST("api/user/nutrition_subscription")
    Call<ResponseBody> resendNutrtionMail(@Query("token") String token);

    @GET("trainer/nutrition_plan/")
    Call<ResponseBody> getNutritionPlan(@Query("token") String token, @Query("trainer_id") String trainerID);

    @GET("trainer/nutrition_plan_day/{dayID}")
    Call<ResponseBody> getNutritionPlanDay(@Path("dayID") String dayID, @Query("token") String token, @Query("trainer_id") String trainerID);

    /**
     * loadMeal goes into the query string as load_meal, so 1 gives load_meal=1 after the token and
     * trainer_id values.
     */
    @GET("trainer/nutrition_plan_week/{weekID}")
    Call<ResponseBody> getNutritionPlanWeek(@Path("weekID") String weekID, @Query("token") String token, @Query("trainer_id") String trainerID,@Query("load_meal") int loadMeal);



    @POST("user/profile")
    Call<ResponseBody> updateUserProfile(@Body RequestBody requestBody);

    @GET("user/profile")
    Call<ResponseBody> getUserProfile(@Query("token") String token);

}
