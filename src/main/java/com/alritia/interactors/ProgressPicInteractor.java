/*
 * Progress-picture callbacks for uploading one file, selecting several or none, loading
 * GetProgressPicsResponseBean items and deleting, with message-carrying errors for upload, load
 * and delete.
 */
package com.alritia.interactors;

import com.alritia.new_features.model.GetProgressPicsResponseBean;

import java.util.ArrayList;

public interface ProgressPicInteractor {
    void onPicUploadSuccess(String filePath);

    void onPicUploadError(String errorMessage);

    void onPicSelected(ArrayList<String> filePath);

    void onGetProgressPicSuccess(ArrayList<GetProgressPicsResponseBean> progressPics);

    void onProgressPicError(String errorMessage);

    void onNothingSelected();

    void onPicDelete();

    void onPicDeleteSuccess();

    void onPicDeleteError(String errorMessage);
}
