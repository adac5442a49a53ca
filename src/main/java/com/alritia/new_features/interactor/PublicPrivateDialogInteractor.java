/*
 * Same shape as the privacy callback: a status string on success, or an error message.
 */
package com.alritia.new_features.interactor;

public interface PublicPrivateDialogInteractor {
    void OnPublicSuccess(String status);

    void onPublicError(String localizedMessage);
}
