/*
 * Device token update result: no data on success, a message on error.
 */
package com.alritia.new_features.interactor;

public interface UpdateDeviceTokenInteractor {

    void onSuccefullyUpdateToken();

    void onErrorUpdateToken(String localizedMessage);
}
