// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK). Facebook's sign-in service
// is not rebuilt: the stand-in signs in only the account that its settings name, the Java system
// property facebook.id (its profile: facebook.name, facebook.email; see GraphRequest). With no
// account named, the login ends as cancelled. As with the real SDK, the result comes back later
// through the fragment's onActivityResult, which hands it to its CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    /** The request code of the SDK's login screen. */
    private static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    private String pendingUserId;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** There is one way to sign in here, so the behaviour changes nothing. */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        String id = System.getProperty("facebook.id");
        pendingUserId = id == null || id.isEmpty() ? null : id;
        final int resultCode = pendingUserId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(LOGIN_REQUEST_CODE, resultCode, null);
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || pendingUserId == null) {
                callback.onCancel();
                return;
            }
            AccessToken accessToken = new AccessToken(pendingUserId);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        });
    }
}
