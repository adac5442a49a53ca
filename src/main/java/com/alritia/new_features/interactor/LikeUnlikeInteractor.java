/*
 * Like or unlike result: no data on success, a message on failure.
 */
package com.alritia.new_features.interactor;

public interface LikeUnlikeInteractor {

        void onLikeSuccess();

        void onLikeFailure(String localizedMessage);
    }
