/*
 * Declares the REST endpoints the app calls through Retrofit, which builds the implementation at
 * runtime from the annotations. Each method maps one HTTP verb and relative path, resolved against
 * the Retrofit base URL. Most calls carry the session token as a query parameter named token and
 * return the raw ResponseBody, leaving parsing to the caller. Only postIsChallengePlan returns a
 * typed ChallengeResponce, which needs a converter factory on the Retrofit instance that can build
 * it. Paged lists take draw and length as strings.
 */
package com.alritia.apphelper;

import com.alritia.challengeModule.model.ChallengeResponce;

import java.util.Map;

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
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The file travels as the unnamed MultipartBody.Part, which carries its own part name. Each
     * entry of the map becomes a separate text part keyed by its map key.
     */
    @Multipart
    @POST("user/progress_picture")
    Call<ResponseBody> updateUserProgressPics(@Query("token") String token, @Part MultipartBody.Part part, @PartMap Map<String, RequestBody> map);

    @PUT("user/updatePendingRequest")
    Call<ResponseBody> confirmUser(@Query("token") String token, @Body RequestBody req);

    /**
     * Retrofit substitutes userId into the path and URL-encodes it. draw and length select the
     * page.
     */
    @GET("user/get_user_post/{userId}")
    Call<ResponseBody> getOtherUserPosts(@Path("userId") String userId, @Query("token") String token, @Query("trainer_id") String trainerId, @Query("draw") String draw, @Query("length") String length);

    @PUT("user/user_follow")
    Call<ResponseBody> follow_user(@Query("token") String token, @Body RequestBody requestBody);

    @GET("user/pending_follower_following")
    Call<ResponseBody> getPendingFollower(@Query("token") String token);

    @GET("user/user_profile")
    Call<ResponseBody> getProfileData(@Query("token") String token, @Query("profile_id") String profileId);

    @POST("api/User/GetChallengeData")
    Call<ChallengeResponce> postIsChallengePlan(@Body RequestBody req);

    @GET("user/get_my_community")
    Call<ResponseBody> getUserCommList(@Query("token") String token, @Query("trainer_id") String trainer_id, @Query("draw") String draw, @Query("length") String length);

    @GET("user/get_community_feed")
    Call<ResponseBody> getSugaryCommList(@Query("token") String token, @Query("trainer_id") String trainer_id, @Query("draw") String draw, @Query("length") String length);

    @DELETE("user/user_follow/{userdId}/{followingUserId}")
    Call<ResponseBody> unfollow_user(@Path("userdId") String userdId, @Path("followingUserId") String followingUserId, @Query("token") String token);

    /**
     * Annotation order does not matter to Retrofit; this is multipart exactly like
     * updateUserProgressPics.
     */
    @POST("user/send_mail_to_influencer")
    @Multipart
    Call<ResponseBody> sendImageToTrainer(@Query("token") String token, @Part MultipartBody.Part part, @PartMap Map<String, RequestBody> partMap);

    @POST("user/send_invitation_for_challenge")
    Call<ResponseBody> sendInvitationChallange(@Query("token") String token, @Body RequestBody requestBody);

    @GET("trainer/beforeafter_filters")
    Call<ResponseBody> getBeforeAfterFilters(@Query("token") String token, @Query("trainer_id") String trainer_id);

    /**
     * Shares its path and PUT verb with joinChallengeToComm. This one sends a picture as
     * multipart, while the other sends trainer_id as a query value with a plain body.
     */
    @Multipart
    @PUT("user/post_picture_to_community")
    Call<ResponseBody> sendPicToComm(@Query("token") String token, @Part MultipartBody.Part part, @PartMap Map<String, RequestBody> map);

    @GET("user/get_challenge_notification")
    Call<ResponseBody> getChallengeNoti(@Query("token") String token, @Query("trainer_id") String trainer_id);

    @POST("user/read_challenge_notification")
    Call<ResponseBody> postChallengeNoti(@Query("token") String token, @Body RequestBody req);

    @PUT("user/post_picture_to_community")
    Call<ResponseBody> joinChallengeToComm(@Query("token") String token, @Query("trainer_id") String trainer_id, @Body RequestBody req);

    /**
     * Same route as getWorkoutPlan, but with no plan id and no app_version.
     */
    @GET("trainer/plan/")
    Call<ResponseBody> getWorkoutPlanDetails(@Query("token") String token);

    /**
     * Hits the same path as the upload, but with update and delete_picture query values and a
     * non-multipart body.
     */
    @POST("user/progress_picture")
    Call<ResponseBody> deleteUserProgressPics(@Query("token") String token, @Query("update") String update, @Query("delete_picture") String deletePicture, @Body RequestBody req);

    @GET("user/get_users")
    Call<ResponseBody> getCommunitySearch(@Query("token") String token, @Query("trainer_id") String trainer_id, @Query("search") String search);

    /**
     * Takes no token parameter; anything the server needs here travels in the body.
     */
    @POST("user/login")
    Call<ResponseBody> loginUser(@Body RequestBody req);

    @GET("user/profile")
    Call<ResponseBody> getUserProfileWithTOken(@Query("token") String token);

    /**
     * One of four methods posting to user/profile. They differ only in where the token goes and in
     * what the body holds.
     */
    @POST("user/profile")
    Call<ResponseBody> updateUserProfileWithTOken(@Body RequestBody req, @Query("token") String token);

    @PUT("user")
    Call<ResponseBody> registerUser(@Body RequestBody req);

    @POST("user/profile")
    Call<ResponseBody> updateUserProfile(@Body RequestBody req);

    @POST("User/GetSubscriptionData")
    Call<ResponseBody> getSubscriptionData(@Body RequestBody req);

    @POST("user/loginFB")
    Call<ResponseBody> loginRegisterUsingFacebook(@Body RequestBody req);

    @POST("user/forgotpass")
    Call<ResponseBody> recoverPassword(@Body RequestBody req);

    @GET("user/progress_picture")
    Call<ResponseBody> getUserProgressPics(@Query("token") String token);

    @GET("user/user_followers/{userId}")
    Call<ResponseBody> getFollowers(@Path("userId") String userId, @Query("token") String token, @Query("draw") String draw, @Query("length") String total);

    @GET("user/user_following/{userId}")
    Call<ResponseBody> getFollowing(@Path("userId") String userId, @Query("token") String token, @Query("draw") String draw, @Query("length") String total);

    @POST("user/profile")
    Call<ResponseBody> updateUserPrivacy(@Query("token") String token, @Body RequestBody req);

    @POST("user/changepass")
    Call<ResponseBody> updateUserPassword(@Body RequestBody req);

    @POST("user/loginGoogle")
    Call<ResponseBody> loginRegisterUsingGoogle(@Body RequestBody req);

    @POST("user/update_device_token")
    Call<ResponseBody> updateDeviceToken(@Query("token") String token, @Body RequestBody req);

    /**
     * The token goes as a multipart form part named token rather than as a query parameter, next
     * to the image part.
     */
    @Multipart
    @POST("user/profile")
    Call<ResponseBody> updateUserProfileImage(@Part MultipartBody.Part imageToUpload, @Part("token") RequestBody requestBody);

    /**
     * Same verb, path and parameters as postReplyComment; only the body each caller builds tells a
     * comment from a reply.
     */
    @PUT("user/comment")
    Call<ResponseBody> postComment(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * planID fills the path. app_version goes as a query value, and Retrofit leaves it out of the
     * URL when it is null.
     */
    @GET("trainer/plan/{planID}")
    Call<ResponseBody> getWorkoutPlan(@Path("planID") String planId, @Query("token") String token, @Query("app_version") String appVersion);

    @PUT("user/likePost")
    Call<ResponseBody> likePost(@Query("token") String token, @Body RequestBody requestBody);

    @GET("user/comment/{postId}")
    Call<ResponseBody> getComment(@Path("postId") String postId, @Query("token") String token, @Query("draw") String draw, @Query("length") String length);

    @PUT("user/comment")
    Call<ResponseBody> postReplyComment(@Query("token") String token, @Body RequestBody requestBody);

    @GET("trainer/nutrition_plan/")
    Call<ResponseBody> getNutritionPlan(@Query("token") String token, @Query("trainer_id") String trainerId);

    /**
     * Retrofit turns loadMeal into its decimal text in the query; for example, 1 becomes
     * load_meal=1.
     */
    @GET("trainer/nutrition_plan_week/{weekID}")
    Call<ResponseBody> getNutritionPlanWeek(@Path("weekID") String weekId, @Query("token") String token, @Query("trainer_id") String trainerId, @Query("load_meal") int loadMeal);
}
