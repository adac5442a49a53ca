/*
 * Send challenge result: a message on success, a message on failure.
 */
package com.alritia.new_features.interactor;

public interface SendChallangeInteractor {

    void onSuccessChallange(String message);

    void onFailureChallange(String localizedMessage);

}
