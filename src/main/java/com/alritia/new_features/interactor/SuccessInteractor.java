/*
 * Subscription check result: the status and transaction id, or an error message.
 */
package com.alritia.new_features.interactor;

public interface SuccessInteractor {

    void onSubscriptionCheckSuccess(String subscribeStatus, String transcationId);

    void onSubscriptionCheckError(String localizedMessage);

}
