/*
 * Callback giving a status string on success, or an error message.
 */
package com.alritia.new_features.interactor;

public interface PrivacyDialogInteractor {
    void OnPublicSuccess(String status);

    void onPublicError(String localizedMessage);
}
