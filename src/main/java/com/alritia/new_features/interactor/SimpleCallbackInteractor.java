/*
 * A single callback with no arguments, fired when something is selected.
 */
package com.alritia.new_features.interactor;

public interface SimpleCallbackInteractor {

    void OnSelected();
}
