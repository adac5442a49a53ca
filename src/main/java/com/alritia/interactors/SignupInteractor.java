/*
 * Signup result with request type, message and UserData, or an error with request type, plus
 * onLoginFBPOPUPSuccess, which also passes a JSONObject.
 */
package com.alritia.interactors;

import com.alritia.model.dbBean.userData.UserData;

import org.json.JSONObject;

public interface SignupInteractor {
    void onPersenterResult(int requestType, String message, UserData mUserData);
    void onError(String str, int requestType);
    void onLoginFBPOPUPSuccess(int requestType, String message, UserData userData, JSONObject jsonObject);

}
