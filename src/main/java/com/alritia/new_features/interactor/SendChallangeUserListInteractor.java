/*
 * Callback handing over a list of sender id strings.
 */
package com.alritia.new_features.interactor;

import java.util.ArrayList;

public interface SendChallangeUserListInteractor {

    void senderList(ArrayList<String> senderIdList);
}
