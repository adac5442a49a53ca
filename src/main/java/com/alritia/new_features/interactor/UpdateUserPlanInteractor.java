/*
 * Plan update callbacks: the chosen plan with a status string, then a success or an error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.ChooseProgramBean;

public interface UpdateUserPlanInteractor {

    void updateUserPlan(ChooseProgramBean.PlansBean chooseProgramEntity, String status);

    void updateUserPlanSuccess(String localizedMessage);

    void updateUserPlanError(String localizedMessage);

}
