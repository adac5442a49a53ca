/*
 * Callback delivering a single caption string to its listener.
 */
package com.alritia.new_features.interactor;

public interface CaptionInteractor {

    void captionVal(String caption );
}
