package com.alritia.views.dialogs.dialogInteractor;

/**
 * this interface is used for the in
 * change password dialog
 * <p>
 * {@code onSuccess()} will be called when
 * user clicks on the ok button of
 * change password dialogs
 * <p>
 * {@code onCancel()} will be called when
 * user clicks on the cancel button of
 * change password dialog
 */
public interface ChangePasswordInteractor extends BaseDailogInteractor {

    /**
     * Called with the old and new passwords when the user confirms the dialog.
     */
    void onSuccess(String oldPassword,String newPassword);

    void onCancel();
}
