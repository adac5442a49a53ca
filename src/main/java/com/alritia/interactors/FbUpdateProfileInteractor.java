/*
 * Profile-update outcome: a message, UserData and request type on success, or an error message.
 */
package com.alritia.interactors;

import com.alritia.model.dbBean.userData.UserData;

public interface FbUpdateProfileInteractor {
    void onUpdateFBPOPUPSuccess(String message, UserData userData, int requestType);

    void onUpdateFBPOPUPFailure(String errorMessage);
}
