/*
 * Login result with request type, message, UserData and response code, or an error with request
 * type.
 */
package com.alritia.interactors;

import com.alritia.model.dbBean.userData.UserData;

public interface LoginUserInteractor {
    void onPersenterResult(int requestType, String message, UserData userData, int responseCode);

    void onError(String str, int requestType);
}
