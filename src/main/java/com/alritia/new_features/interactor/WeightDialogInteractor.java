/*
 * Weight picker callbacks: the selected weight with its position, or an unselected weight.
 */
package com.alritia.new_features.interactor;

public interface WeightDialogInteractor {

    void OnWeightSelected(String weight, int position);

    void onWeightUnselected(String weight);
}
