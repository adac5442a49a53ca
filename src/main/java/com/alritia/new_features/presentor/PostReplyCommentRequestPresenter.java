/*
 * Posts a reply to a comment. The JSON body carries post_id, parent_id and text, and the user
 * token from preferences is sent alongside it. A comment object holding the text and the given
 * name is built before the call. When the server answers with a 2xx code, that object is inserted
 * at the front of the application's recent-comments list, the comment count goes up by one, and
 * OnPublicSuccess is called. Other status codes and network failures are passed to onPublicError,
 * with a distinct message for timeouts.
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

public class PostReplyCommentRequestPresenter {
    /**
     * parentId selects the comment being answered and is sent only in the request body, while name
     * is used only for the local copy. The outcome reaches the caller through the interactor after
     * the call completes.
     */
    public void postReplyComment(final Context context, String postId, String parentId, String commentText, final String name, final PublicPrivateDialogInteractor getUserProfileDataInteractor){
        // A missing token reads as an empty string and is sent unchanged.
        final String token = PreferenceConnector.readString("user_token", "", context);
        SugaryCommunityProfileResponse profile =new SugaryCommunityProfileResponse();
        final SugaryCommunityUserResponse userResponse =new SugaryCommunityUserResponse();
        // Built before the request so that the success callback caches this exact instance rather
        // than data from the reply.
        final SugaryRecentComment recentComment =new SugaryRecentComment();
        profile.setName(name);
        userResponse.setProfile(profile);
        recentComment.setText(commentText);
        recentComment.setUser(userResponse);
        Call<ResponseBody> call = ApiClient.getInstance().getApiService().postReplyComment(token,
                RequestBody.create(MediaType.parse("application/json"), creatJson(postId,parentId,commentText).toString()));
        // enqueue is asynchronous, so postReplyComment returns before any callback runs.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        ArrayList<SugaryRecentComment> sugaryRecentComments = ((AlriTia)context.getApplicationContext()).getRecent_comments();
                        // Index 0 puts the reply first; for a list [x, y], the result is [reply,
                        // x, y].
                        sugaryRecentComments.add(0,recentComment);
                        // The count is read and then stored plus one; for example, 7 becomes 8.
                        int count = ((AlriTia)context.getApplicationContext()).getCommentCount();
                        ((AlriTia)context.getApplicationContext()).setRecent_comments(sugaryRecentComments);
                        ((AlriTia)context.getApplicationContext()).setCommentCount(count+1);
                        // The cache is already changed here. Reading the body is only for
                        // logging, so a failure there does not skip OnPublicSuccess.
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
                    // Exceptions from the list and count steps end here. They are printed, and no
                    // interactor method is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A timeout gets the slow-internet message, and any other throwable gets the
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
     * Produces {"post_id", "parent_id", "text"} as the reply body. A JSONException from put is
     * printed, and the partly filled object is returned.
     */
    private JSONObject creatJson(String post_id,String parent_id, String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("post_id",post_id);
            json.put("parent_id",parent_id);
            json.put("text",text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
