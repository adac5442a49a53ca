/*
 * Registers a new user by email, with a request body set beforehand, or through a Facebook
 * profile, and reports the outcome to a SignupInteractor. The email path stores any returned token
 * and treats an "error" key as failure. On success it parses the user twice: once into a User
 * stored on the application singleton, and once into a UserData built by Utility.prepareUserData
 * for the interactor held since construction. The Facebook path posts a body built from the
 * profile and reports to the interactor passed with that call.
 */
package com.alritia.presenters;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.SignupInteractor;
import com.alritia.model.Pojo.User;
import com.alritia.utility.Utility;
import com.alritia.webservices.WebCallHelper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFragmentPresenter {
    private String TAG = SignUpFragmentPresenter.class.getSimpleName();
    private JSONObject newUserReq;
    /**
     * Receives every outcome of signUpUser and onResult; the Facebook path uses its own interactor
     * argument instead.
     */
    SignupInteractor interactor;
    /**
     * Used for resource strings and for building the user data, while the token is written through
     * the context argument of each call.
     */
    private Context activityContext;

    public SignUpFragmentPresenter(SignupInteractor interactor, Context activityContext) {
        this.interactor = interactor;
        this.activityContext = activityContext;
    }

    public JSONObject getNewUserReq() {
        return newUserReq;
    }

    /**
     * Must be set before signUpUser, which serializes it as the request body.
     */
    public void setNewUserReq(JSONObject newUserReq) {
        this.newUserReq = newUserReq;
    }

    /**
     * With no connection it reports the no_network string without sending anything. The context
     * argument is where the token is saved and the logged-in flag cleared.
     */
    public void signUpUser(final int serviceID, final Context context) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            WebCallHelper.getInstance().initializeRetrofit().registerUser(WebCallHelper.getRequestBody(getNewUserReq().toString())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            String registerResponse = response.body().string();
                            JSONObject registerResponseJson = new JSONObject(registerResponse);
                            // The token is stored before the "error" key is checked, so it is kept
                            // even when the reply is then reported as a failure.
                            if (registerResponseJson.has("token"))
                                PreferenceConnector.writeString("user_token", registerResponseJson.getString("token").toString(), context);
                            Utility.showLog(Utility.LoggerTypes.Debug, TAG, "onResult: " + registerResponse);
                            try {
                                JSONObject jobj = new JSONObject(registerResponse);
                                // A 2xx reply with an "error" key is still a failure and clears
                                // the logged-in flag.
                                if (jobj.has("error")) {
                                    String errorRes = jobj.getString("error");
                                    interactor.onError(errorRes, serviceID);
                                    PreferenceConnector.writeBoolean("user_looggedin", false, context);
                                } else {
                                    onResult(registerResponse, serviceID);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String errorresponse = response.errorBody().string();
                            Utility.showLog(Utility.LoggerTypes.Error, TAG, "onError: " + errorresponse);
                            interactor.onError(errorresponse, serviceID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        interactor.onError(e.getLocalizedMessage(), serviceID);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    interactor.onError(t.getLocalizedMessage(), serviceID);
                }
            });
        } else {
            interactor.onError(activityContext.getResources().getString(R.string.no_network), serviceID);
        }
    }

    /**
     * The parsed user is set on the application singleton before the interactor runs, so it is
     * already in place when the interactor is called. Parse failures are reported as errors.
     */
    public void onResult(String response, int whichCallBack) {
        try {
            if (AppBuildConfiguration.debug)
                Log.e(TAG, "onResponse: " + response);
            JSONObject jObj = new JSONObject(response);
            // Example: {"success":true,"token":"t","user":{...}} sets the singleton user, then
            // calls onPersenterResult with "t" and the prepared user;
            // {"success":false,"error":"e"} sends "e" to onError.
            if (jObj.getBoolean("success")) {
                String user = jObj.getString("user");
                User pojoUser = new Gson().fromJson(user, User.class);
                AlriTia.getInstance().setUser(pojoUser);
                interactor.onPersenterResult(whichCallBack, jObj.getString("token"),
                        Utility.prepareUserData(jObj.getJSONObject("user"), activityContext));
            } else {
                interactor.onError(jObj.getString("error"), whichCallBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            interactor.onError(e.getLocalizedMessage(), whichCallBack);
        } catch (Exception e) {
            // Exceptions other than JSONException, such as a Gson failure, are only printed and
            // the interactor gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Unlike signUpUser, this checks neither connectivity nor the HTTP status: the body is read
     * and parsed directly, and IO or JSON failures are only printed without reaching the
     * interactor. A transport failure reports the getting_wrong_error string instead of the
     * throwable's message.
     */
    public void registerUserWithFB(final int serviceId, final Context mContext, final
    SignupInteractor mInteractor, final JSONObject fbProfileJSON) {
        WebCallHelper.getInstance().initializeRetrofit().loginRegisterUsingFacebook(RequestBody.create(MediaType.parse("application/json"),
                prepareUserRegisterWithFacebookRequest(fbProfileJSON, mContext).toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String loginResponse = response.body().string();
                    JSONObject loginResponseJson = new JSONObject(loginResponse);
                    if (loginResponseJson.has("token"))
                        PreferenceConnector.writeString("user_token",
                                loginResponseJson.getString("token").toString(),
                                mContext);
                    Log.d(TAG, "onResponse() returned");
                    JSONObject jObj = new JSONObject(loginResponse);
                    // When success is true, the token, the prepared user and the original Facebook
                    // profile are passed on; otherwise the reply's "error" text goes to onError.
                    if (jObj.getBoolean("success")) {
                        mInteractor.onLoginFBPOPUPSuccess(serviceId, jObj.getString("token"), Utility.prepareUserData(jObj.getJSONObject("user"), activityContext), fbProfileJSON);
                    } else {
                        mInteractor.onError(jObj.getString("error"), serviceId);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "onFailure() returned: " + t.getMessage());
                mInteractor.onError(activityContext.getResources().getString(R.string.getting_wrong_error), serviceId);
            }
        });

    }

    /**
     * Same body shape as the Facebook login request, but device_token comes from the
     * "DEVICE_TOKEN" preference read through the context argument, defaulting to empty. A missing
     * "id" or "name" stops filling at that key and the partial object is returned.
     */
    private JSONObject prepareUserRegisterWithFacebookRequest(JSONObject facebookJson, Context context) {
        JSONObject userDetailsJson = new JSONObject();
        try {
            if (facebookJson.has("email"))
                userDetailsJson.put("email", facebookJson.getString("email"));
            else userDetailsJson.put("email", "");
            userDetailsJson.put("os_type", "Android");
            userDetailsJson.put("facebook_id", facebookJson.getString("id"));
            userDetailsJson.put("trainer_id", "5aa6e4c527d727022ed0a9a8");
            String deviceToken = PreferenceConnector.readString("DEVICE_TOKEN", "",
                    context);
            userDetailsJson.put("device_token", deviceToken);

            JSONObject profile = new JSONObject();
            profile.put("name", facebookJson.getString("name"));
            userDetailsJson.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userDetailsJson;
    }
}
