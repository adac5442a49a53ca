/*
 * Click callback carrying the before and after image URLs.
 */
package com.alritia.new_features.interactor;

public interface SettingPicturesInteractor {

    void onClick(String beforeurl, String afterurl);
}
