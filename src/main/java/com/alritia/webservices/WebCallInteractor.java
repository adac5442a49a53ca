/*
 * Declares the Retrofit endpoints that WebCallHelper wraps; each method yields a Call whose raw
 * ResponseBody is left for the caller to parse. No path has a leading slash, so each is appended
 * to whichever base URL the Retrofit instance was built with rather than replacing its path.
 */
package com.alritia.webservices;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public  interface WebCallInteractor {

    @POST("login")
    Call<ResponseBody> loginTrainer(@Body RequestBody requestBody);

    @POST("user/login")
    Call<ResponseBody> loginUser(@Body RequestBody requestBody);

    @POST("user/loginGoogle")
    Call<ResponseBody> loginRegisterUsingGoogle(@Body RequestBody requestBody);

    @POST("user/loginFB")
    Call<ResponseBody> loginRegisterUsingFacebook(@Body RequestBody requestBody);

    /**
     * Registration is a PUT on "user", while the login routes above use POST.
     */
    @PUT("user")
    Call<ResponseBody> registerUser(@Body RequestBody requestBody);

    @POST("user/profile")
    Call<ResponseBody> updateUserProfile(@Body RequestBody requestBody);

    @POST("user/profile")
    Call<ResponseBody> updateUserProfileWithTOken(@Body RequestBody requestBody,@Query("token") String token);

    @GET("user/profile")
    Call<ResponseBody> getUserProfileWithTOken(@Query("token") String token);


    /**
     * Being multipart, this variant sends the token as a form part named token, where
     * updateUserProfileWithTOken uses the query string.
     */
    @Multipart
    @POST("user/profile")
    Call<ResponseBody> updateUserProfileImage(@Part MultipartBody.Part multipartBody,@Part("token") RequestBody requestBody);


    /**
     * The trailing slash is kept, so the request path ends in "/" before the query string.
     */
    @GET("trainer/plan_v2/")
    Call<ResponseBody> getWorkoutPlans(@Query("token") String token,@Query("trainer_id") String trainerID);

    /**
     * planID fills {planID} in the path; "42" gives trainer/plan/42, followed by the token and
     * trainer_id query values.
     */
    @GET("trainer/plan/{planID}")
    Call<ResponseBody> getPlanDetail(@Path("planID") String planID, @Query("token") String token, @Query("trainer_id") String trainerID);


    @POST("trainer/plan_status/{planID}")
    Call<ResponseBody> getPlanStatusDetail(@Path("planID") String planID, @Body RequestBody requestBody);

    @POST("user/changepass")
    Call<ResponseBody> updateUserPassword(@Body RequestBody requestBody);

    @GET("user/progress_pic")
    Call<ResponseBody> getUserProgressPics(@Query("token") String token);


    @Multipart
    @POST("user/progress_pic")
    Call<ResponseBody> updateUserProgressPics(@Part MultipartBody.Part frontBodyImage,@Part MultipartBody.Part sideBodyImage,@Query("token") String token);


    @DELETE("user/progress_pic/{time_stamp}")
    Call<ResponseBody> deleteUserProgressPics(@Path("time_stamp") String storeTime,@Query("token") String token);

}
