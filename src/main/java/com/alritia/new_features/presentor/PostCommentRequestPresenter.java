/*
 * Sends a new comment on a post to the API as a JSON body holding post_id and text, along with the
 * user token read from preferences. Before sending, it builds a local comment object with the text
 * and the commenter's name. On a 2xx reply that object is appended to the application's
 * recent-comments list, the comment count rises by one, and the interactor's OnPublicSuccess runs.
 * Non-2xx replies and network failures go to onPublicError instead, and timeouts get their own
 * message. creatJson supplies the request body.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;
import com.alritia.new_features.model.SugaryCommunityProfileResponse;
import com.alritia.new_features.model.SugaryCommunityUserResponse;
import com.alritia.new_features.model.SugaryRecentComment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostCommentRequestPresenter {
    /**
     * Only postId and commentText are sent to the server; name is used only in the locally built
     * comment. Results arrive later through the interactor, not as a return value.
     */
    public void postComment(final Context context, String postId, final String commentText, final String name, final PublicPrivateDialogInteractor getUserProfileDataInteractor){
        // An absent token reads as an empty string and is still sent.
        final String token = PreferenceConnector.readString("user_token", "", context);
        final String user_id = PreferenceConnector.readString("user_id", "", context);
        // The comment object is built before the request so the success callback can cache this
        // same instance without parsing anything from the reply.
        SugaryCommunityProfileResponse profile =new SugaryCommunityProfileResponse();
        final SugaryCommunityUserResponse userResponse =new SugaryCommunityUserResponse();
        final SugaryRecentComment recentComment =new SugaryRecentComment();
        profile.setName(name);
        userResponse.setProfile(profile);
        recentComment.setText(commentText);
        recentComment.setUser(userResponse);
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().postComment(token,
                RequestBody.create(MediaType.parse("application/json"), creatJson(postId,commentText).toString()));
        // enqueue runs the request asynchronously, so postComment returns before either callback
        // fires.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    // isSuccessful is true only for HTTP 2xx status codes.
                    if (response.isSuccessful()) {
                        ArrayList<SugaryRecentComment> sugaryRecentComments = ((AlriTia)context.getApplicationContext()).getRecent_comments();
                        // A new comment goes at the end of the list, unlike a reply in the reply
                        // presenter, which is inserted at the front.
                        sugaryRecentComments.add(recentComment);
                        // The count is read first so it can be stored one higher; for example, 4
                        // becomes 5.
                        int count = ((AlriTia)context.getApplicationContext()).getCommentCount();
                        ((AlriTia)context.getApplicationContext()).setRecent_comments(sugaryRecentComments);
                        ((AlriTia)context.getApplicationContext()).setCommentCount(count+1);
                        // The cache and count are already updated at this point. Reading the
                        // body is only for logging, so a failure there does not skip OnPublicSuccess.
                        try {
                            AppMethods.showLog("GEt PROFILE====", response.body().string());
                        } catch (Exception logException) {
                            logException.printStackTrace();
                        }
                        getUserProfileDataInteractor.OnPublicSuccess("");
                    } else {
                        getUserProfileDataInteractor.onPublicError("Something went wrong");
                    }
                } catch (Exception e) {
                    // Any exception from the cache steps above ends here. It is printed, and
                    // neither interactor method is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout gets a message about a slow connection, and every other failure gets a
                // general connection message.
                if (t instanceof SocketTimeoutException) {
                    getUserProfileDataInteractor.onPublicError("Internet is taking more time then usual. " +
                            "Please check your internet connection and try again.");
                } else {
                    getUserProfileDataInteractor.onPublicError("Something went wrong with the connection. Please try again later.");
                }
            }
        });
    }

    /**
     * Builds the body {"post_id": ..., "text": ...}. A JSONException from put is printed, and the
     * object as filled so far is returned.
     */
    private JSONObject creatJson(String post_id,String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("post_id",post_id);
            json.put("text",text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
