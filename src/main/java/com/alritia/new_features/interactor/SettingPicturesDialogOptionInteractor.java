/*
 * Four choices with no arguments from picture options: profile picture, edit, delete, share.
 */
package com.alritia.new_features.interactor;

public interface SettingPicturesDialogOptionInteractor {



    void onUpdateProfilePic();

    void onEditPicInfo();

    void onDeletePic();

    void onShare();

}
