/*
 * Checks a user's subscription status by email against the subscription API service and reports it
 * through a SuccessInteractor. getSubscriptionDetails wraps creatJson(email) as a JSON request
 * body, enqueues the call and parses the reply as JSON. A "success" key leads to
 * onSubscriptionCheckSuccess with "true" or "false" and an end date. A reply without that key, or
 * a transport failure, leads to onSubscriptionCheckError.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.new_features.interactor.SuccessInteractor;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebUserSubscrriptionPresenter
{

    public void getSubscriptionDetails(final Context context, String email_id, final SuccessInteractor getUserProfileDataInteractor)
    {

        // The request body is the text of {"email": email_id}, sent as application/json.
        Call<ResponseBody> profileCall = ApiClient.getInstance().
                getApiServiceSubscription().getSubscriptionData(RequestBody.create(MediaType.parse("application/json"), creatJson(email_id).toString()));

        profileCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                Gson gson = new Gson();

                try
                {
                    // The HTTP status is not checked first, so the outcome depends only on the
                    // JSON content of the body.
                    String requestResponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(requestResponse);

                    // Here "success" true with "endPlan_date" gives ("true", date), and true
                    // without that key gives ("true", ""). False gives ("false", ""), and a
                    // missing key gives an error carrying the HTTP reason phrase. For example,
                    // {"success":true,"endPlan_date":"X"} yields ("true","X").
                    if (jsonObject.has("success"))
                    {
                        if(jsonObject.getBoolean("success")){
                            if (jsonObject.has("endPlan_date"))
                            {
                                getUserProfileDataInteractor.onSubscriptionCheckSuccess("true", jsonObject.getString("endPlan_date"));
                            } else
                            {
                                getUserProfileDataInteractor.onSubscriptionCheckSuccess("true", "");
                            }
                        }else {
                            getUserProfileDataInteractor.onSubscriptionCheckSuccess("false", "");
                        }
                    } else
                    {
                        getUserProfileDataInteractor.onSubscriptionCheckError(response.message());
                    }
                } catch (Exception e)
                {
                    // If reading or parsing the body throws, the trace is printed and no
                    // interactor callback fires for this call.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // A timeout gets a message asking the user to check the connection; other failures
                // get a generic connection message.
                if ((t instanceof SocketTimeoutException))
                {
                    getUserProfileDataInteractor.onSubscriptionCheckError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else
                {
                    getUserProfileDataInteractor.onSubscriptionCheckError("Something went wrong with the connection. Please try again later.");
                }
            }
        });
    }

    /**
     * Stores the single argument under the key "email", giving a one-key object. On a
     * JSONException the empty object is returned.
     */
    private JSONObject creatJson(String user_id)
    {
        JSONObject jsonObjectMain = new JSONObject();
        try
        {
            jsonObjectMain.put("email", user_id);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObjectMain;
    }
}
