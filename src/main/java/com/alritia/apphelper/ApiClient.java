package com.alritia.apphelper;

import com.alritia.webservices.Urls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client over ApiInterface, created once on the first getInstance call. Both services
 * share one OkHttp client with 60 s connect, read and write timeouts, and parse typed results with
 * gson.
 */
public class ApiClient {

    private static ApiClient apiClient;
    /**
     * Bound to Urls.BASE_URL, so paths such as "user/profile" resolve under ".../api/".
     */
    private final ApiInterface apiService;
    /**
     * Bound to the host alone: postIsChallengePlan carries the "api/" prefix in its own path.
     */
    private final ApiInterface challengeApiService;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        apiService = create(Urls.BASE_URL, client);
        challengeApiService = create(Urls.getBaseUrlWithoutApi(), client);
    }

    public static ApiClient getInstance() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    private static ApiInterface create(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ApiInterface.class);
    }

    public ApiInterface getApiService() {
        return apiService;
    }

    public ApiInterface getChallengeApiService() {
        return challengeApiService;
    }

    /**
     * getSubscriptionData's path "User/GetSubscriptionData" resolves under BASE_URL, i.e.
     * ".../api/User/GetSubscriptionData", beside the challenge query.
     */
    public ApiInterface getApiServiceSubscription() {
        return apiService;
    }
}
