/*
 * Starts a Facebook login from a fragment, asking for email and public profile read permissions,
 * and on success fetches the user's name and email with a Graph me request. Results go to a target
 * object that is cast to FacebookInteractor: it receives the profile JSON and response when the
 * request completes, or a notice when login is cancelled. The login result arrives only if the
 * caller forwards activity results to the CallbackManager it passes in.
 */
package com.alritia.apphelper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class FacebookHelper {

    private static FacebookHelper facebookHelper;
    private static CallbackManager callbackManager;

    static {
        callbackManager = CallbackManager.Factory.create();
    }

    private FacebookHelper() {

    }

    public static FacebookHelper getInstance() {
        if (facebookHelper == null) {
            facebookHelper = new FacebookHelper();
        }
        return facebookHelper;
    }


    /**
     * The login behavior prefers the installed Facebook app and falls back to a web dialog. The
     * callback is registered after the login starts, which works because the result comes back
     * later through the CallbackManager.
     */
    public void initializeFB(Context context, Fragment fragment, final Object target, CallbackManager callbackManager) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        FacebookSdk.setIsDebugEnabled(true);
        AccessToken.getCurrentAccessToken();
        LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
        LoginManager.getInstance().setLoginBehavior(loginBehavior);
        ArrayList<String> permissionNeeds = new ArrayList<>(Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().logInWithReadPermissions(fragment, permissionNeeds);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Log.e("FACEBOOK LOGIN", "SUCCESSFUL");
                AccessToken accessToken = loginResult.getAccessToken();
                getFbProfile(accessToken, target);
            }

            @Override
            public void onCancel() {
                // The target must implement FacebookInteractor; otherwise this cast and the one in
                // getFbProfile throw ClassCastException.
                Log.e("FACEBOOK LOGIN", "FAILED");
                ((FacebookInteractor) target).FBLoginCancelled();
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("FACEBOOK LOGIN", "onError: " + exception.getMessage());

            }
        });
    }

    private void getFbProfile(AccessToken accessToken, final Object target) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                ((FacebookInteractor) target).getFBUserProfile(jsonObject, graphResponse);
            }
        });
        Bundle parameters = new Bundle();
        // Limits the me response to the name and email fields.
        parameters.putString("fields", "name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }


}
