/*
 * Callback returning the parsed ChooseProgramBean on success, or an error message string.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.ChooseProgramBean;

public interface ChooseProgramInteractor {

    void chooseProgramSuccess(ChooseProgramBean chooseProgramBean);

    void chooseProgramError(String localizedMessage);
}
