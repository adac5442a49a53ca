/*
 * Picture edit callbacks: set the before or after URL alone, or pass every field at once with
 * weights and ids as strings.
 */
package com.alritia.new_features.interactor;

public interface EditPicDataInteractor {

    void setBeforeUrl(String beforeurl);

    void setAfterUrl(String afterurl);

    void setWholeData(String beforeurl, String afterurl, String caption, String categoryName, String categoryId, String startingWeightArray, String endingWeightArray, String pictureId);
}
