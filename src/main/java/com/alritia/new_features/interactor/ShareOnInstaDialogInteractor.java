/*
 * A single callback with no arguments, for sharing on Instagram.
 */
package com.alritia.new_features.interactor;

public interface ShareOnInstaDialogInteractor {

    void shareOnInstagram();
}
