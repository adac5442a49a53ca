/*
 * One callback reporting that a video could not play, with error text.
 */
package com.alritia.interactors;

public interface VideoDialogInteractor {
    public void onFailedToPlayVideo(String err);
}
