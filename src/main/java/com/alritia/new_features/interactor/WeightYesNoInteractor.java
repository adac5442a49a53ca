/*
 * A two-button callback, yes or cancel, with no data for either.
 */
package com.alritia.new_features.interactor;

public interface WeightYesNoInteractor {

    void onYes();

    void onCancel();
}
