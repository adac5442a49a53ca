/*
 * Runs a community search for a text query and reorders the hits so that entries already followed
 * come first, then hands them to a GetCommunitySearchListInteractor. getSugaryCommSearchUser sends
 * the saved token, a constant string and the search text, and returns while the call runs. On a
 * successful reply the data list is split by membership in the reply's following list, and the two
 * groups are joined with followed entries first. OnSuccessArrayList receives the joined list
 * together with the following list. Any exception while reading, parsing, reordering or delivering
 * is printed and turned into onError.
 */
package com.alritia.new_features.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.alritia.apphelper.ApiClient;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetCommunitySearchListInteractor;
import com.alritia.new_features.model.GetSugaryCommSearchDataResponse;
import com.alritia.new_features.model.GetSugaryCommSearchListResponse;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSuggaryCommSearchListPresenter {
    public void getSugaryCommSearchUser(final Context context, String id, String search, String page, final GetCommunitySearchListInteractor getCommunitySearchListInteractor) {
        String user_token = PreferenceConnector.readString("user_token", "", context);
        final Call<ResponseBody> checkUserCall = ApiClient.getInstance().getApiService().getCommunitySearch(user_token, "5aa6e4c527d727022ed0a9a8", search);
        checkUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Gson gson = new Gson();
                try {
                    if (response.isSuccessful()) {
                        String jsonResponseString = response.body().string();
                        AppMethods.showLog("GEt SearchUSers====", jsonResponseString);
                        GetSugaryCommSearchListResponse getSearchListResponse = gson.fromJson(jsonResponseString, GetSugaryCommSearchListResponse.class);
                        if (getSearchListResponse.getSuccess()) {
                            // temp collects the followed entries and followingTemp the rest; each
                            // group keeps the server's order, so the reordering is stable.
                            // Example: data ids [a, b, c] with following [c, a] gives temp [a, c],
                            // followingTemp [b], and the joined list [a, c, b].
                            ArrayList<GetSugaryCommSearchDataResponse> temp = new ArrayList<>();
                            ArrayList<GetSugaryCommSearchDataResponse> followingTemp = new ArrayList<>();


                            //Adding already followed item at the top
                            for (int i = 0; i < getSearchListResponse.getData().size(); i++) {
                                // Membership is checked by _id against the following id list. A
                                // null list throws here and ends in the catch, which reports an error.
                                if (getSearchListResponse.getFollowing().contains(getSearchListResponse.getData().get(i).get_id())) {
                                    // Membership uses contains, so an entry counts as followed
                                    // only when its _id equals an element of the following list.
                                    temp.add(getSearchListResponse.getData().get(i));
                                } else {
                                    followingTemp.add(getSearchListResponse.getData().get(i));
                                }
                            }
                            // Appending the other entries after the followed ones produces the
                            // final order; temp is the list that gets delivered.
                            temp.addAll(followingTemp);


                            // The following list from the same reply is passed alongside the
                            // reordered list, so both describe one snapshot.
                            getCommunitySearchListInteractor.OnSuccessArrayList(temp,getSearchListResponse.getFollowing());
                        } else {
                            getCommunitySearchListInteractor.onError(getSearchListResponse.getError());
                        }
                    } else {
                        getCommunitySearchListInteractor.onError("Something went wrong");

                    }

                } catch (Exception e) {
                    // Parse errors and exceptions thrown by the interactor are printed and
                    // reported to the interactor as an error.
                    e.printStackTrace();
                    getCommunitySearchListInteractor.onError("Something went wrong");
                }
            }


            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    getCommunitySearchListInteractor.onError("Internet is taking more time then usual. Please check your internet connection and try again.");
                } else {
                    getCommunitySearchListInteractor.onError("Something went wrong with the connection. Please try again later.");
                }
            }
        });

    }
}
