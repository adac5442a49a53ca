/*
 * Picture send result: no data on success, a message on error.
 */
package com.alritia.new_features.interactor;

public interface SendPicToCommInteractor {

    void OnSuccess();

    void onError(String localizedMessage);
}
