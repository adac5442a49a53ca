/*
 * Two callbacks with no arguments: resend a request, or delete it.
 */
package com.alritia.new_features.interactor;

public interface ResendRequestInteractor {

    void OnResendRequest();

    void OnDeleteRequest();
}
