/*
 * Click callbacks for the before and after rows and images, plus a visibility flag.
 */
package com.alritia.new_features.interactor;

public interface SettingPIctureWithFilterInteractor {

    void onClickBeforeDataRel();

    void onClickBeforeImage();

    void onClickAfterDataRel();

    void onClickAfterImage();

    void setVisibility(boolean b);
}
