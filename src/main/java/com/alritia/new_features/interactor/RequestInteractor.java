/*
 * Per-row request actions, each given a request id and the adapter position.
 */
package com.alritia.new_features.interactor;

public interface RequestInteractor {

    void OnRequested(String requestId, int adapterPosition);

    void OnDeleteRequest(String requestId, int adapterPosition);

    void OnConfirmRequest(String requestId, int adapterPosition);
}
