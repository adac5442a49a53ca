/*
 * Result callback for community search. It gets the parsed response, or a list of result entries
 * with a list of strings, or an error message.
 */
package com.alritia.new_features.interactor;

import com.alritia.new_features.model.GetSugaryCommSearchDataResponse;
import com.alritia.new_features.model.GetSugaryCommSearchListResponse;

import java.util.ArrayList;
import java.util.List;

public interface GetCommunitySearchListInteractor {

    void OnSuccess(GetSugaryCommSearchListResponse model);

    void OnSuccessArrayList(ArrayList<GetSugaryCommSearchDataResponse> arrayList,List<String> listValue);

    void onError(String localizedMessage);
}
