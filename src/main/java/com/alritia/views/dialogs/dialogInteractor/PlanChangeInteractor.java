package com.alritia.views.dialogs.dialogInteractor;

/**
 * This interface used in the
 * plan change dialog with change
 * plan and delete account options
 * <p>
 * {@code onSuccess()} will be called when
 * user clicks on the ok button of
 * change plan dialog
 * <p>
 * {@code onCancel()} will be called when
 * user clicks on the cancel button of
 * change plan dialog
 */

public interface PlanChangeInteractor extends BaseDailogInteractor {

    /**
     * Takes no arguments, so the implementer must already know which option was confirmed.
     */
    void onSuccess();

    void onCancel();
}
