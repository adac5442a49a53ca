/*
 * Result callback for a comment list request: the parsed response, or an error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.GetCommentListResponse;

public interface GetCommentListInteractor {

    void OnSuccessCommentList(GetCommentListResponse model);

    void onErrorCommentList(String localizedMessage);
}
