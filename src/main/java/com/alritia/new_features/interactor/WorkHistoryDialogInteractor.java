/*
 * Callback passing the selected string and its position in the list.
 */
package com.alritia.new_features.interactor;

public interface WorkHistoryDialogInteractor {

    void selectedDate(String week, int position);
}
