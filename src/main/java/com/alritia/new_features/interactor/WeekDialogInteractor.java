/*
 * Week picker callbacks: the selected week with its position, or an unselected week.
 */
package com.alritia.new_features.interactor;

public interface WeekDialogInteractor {
    void OnWeekSelected(String week, int position);

    void onWeekUnselected(String week);
}
