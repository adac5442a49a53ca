/*
 * Success passes a message, the UserData and a JSONObject, and failure passes an error message.
 */
package com.alritia.interactors;

import com.alritia.model.dbBean.userData.UserData;

import org.json.JSONObject;

public interface LoginFbPopUpInteractor {
    void onLoginFBPOPUPSuccess(String message, UserData userData, JSONObject jsonObject);

    void onLoginFBPOPUPFailure(String errorMessage);
}
