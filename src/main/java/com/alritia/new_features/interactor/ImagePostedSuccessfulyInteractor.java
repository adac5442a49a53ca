/*
 * A callback with no arguments, fired once an image has been posted.
 */
package com.alritia.new_features.interactor;

public interface ImagePostedSuccessfulyInteractor {

    void onImagePostedSuccessfully();
}
