/*
 * A single callback with no arguments, for confirming an unfollow.
 */
package com.alritia.new_features.interactor;

public interface UnfollowDialogInteractor {

    void onUnfolowYes();

}
