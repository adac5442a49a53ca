/*
 * Result callback for the before and after image filter: the parsed list response, or an error
 * message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.BeforeAfterImagesListResponse;

public interface GetBeforeAfterFilterInteractor {

    void OnSuccessBeforeAfterFilter(BeforeAfterImagesListResponse model);

    void onErrorBeforeAfterFilter(String localizedMessage);
}
