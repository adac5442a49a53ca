/*
 * Callbacks delivering a list of Plan results, or an error, exception or network failure, each
 * with text and an int.
 */
package com.alritia.interactors;

import com.alritia.model.dbBean.trainerPlans.Plan;

import java.util.ArrayList;

public interface ChooseProgramInteractor {
    void onPresenterResult(ArrayList<Plan> mplan);
    void onError(String s, int i);
    void onException(String str, int requestType);
    void onNetworkError(String str, int requestType);
}
