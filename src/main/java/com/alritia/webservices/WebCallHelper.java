/*
 * Builds Retrofit clients over one shared OkHttp configuration and wraps each WebCallInteractor
 * endpoint so every Call it creates is recorded for later bulk cancellation. Callers take the
 * single instance from getInstance, choose a base URL with initializeRetrofit or
 * initializeRetrofitForTrainer, then call an endpoint method, which returns an unsent Call for the
 * caller to enqueue or execute. The retrofit and webService fields are shared by all callers, so
 * the most recent initialize call decides the base URL for every later endpoint method. Static
 * helpers build JSON and multipart bodies and a seconds-based timestamp string.
 */
package com.alritia.webservices;

import android.util.Log;

import com.alritia.utility.Utility;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class serve to call web call file and to provide custom http client which is used for all web service
 */

public class WebCallHelper {
     /**
      * Created on the first getInstance call and returned on every later one.
      */
     private static  WebCallHelper mWebHelper;
     private  Retrofit retrofit;
     private  WebCallInteractor webService;
     /**
      * Connect, read and write timeouts are 60 seconds each; every initialize call builds a fresh
      * client from this builder, so settings added to it beforehand are picked up.
      */
     public static OkHttpClient.Builder httpClient =new OkHttpClient.Builder().connectTimeout(60,TimeUnit.SECONDS).readTimeout(60,TimeUnit.SECONDS).writeTimeout(60,TimeUnit.SECONDS);
     /**
      * Every Call handed out by the endpoint methods stays here until killAllRequests empties the
      * list; entries are never removed one at a time.
      */
     private static ArrayList<Call<ResponseBody>> callStack=new ArrayList<>();

     private WebCallHelper() {

     }

    public static WebCallHelper getInstance() {
         if (mWebHelper == null) {
             mWebHelper = new WebCallHelper();
         }
         return mWebHelper;
    }



    /**
     * Must run before any endpoint method, since webService is null until then and those methods
     * would throw NullPointerException. Relative paths resolve against BASE_URL, so "user/login"
     * becomes BASE_URL + "user/login".
     */
    public WebCallHelper initializeRetrofit() {
        retrofit =new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        webService = retrofit.create(WebCallInteractor.class);
        return this;
    }
    /**
     * Replaces the shared service with one rooted at BASE_URL_TRAINER; "login" then resolves to
     * the host + "api/trainer/login", whereas after initializeRetrofit it resolves to the host +
     * "api/login".
     */
    public WebCallHelper initializeRetrofitForTrainer() {
        retrofit =new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL_TRAINER)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        webService = retrofit.create(WebCallInteractor.class);
        return this;
    }


    /**
     * Wraps any string as an application/json body without checking that it parses as JSON.
     */
    public static RequestBody getRequestBody(String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        return requestBody;
    }


    /**
     * Takes no arguments because the body is built below; the Call is recorded in callStack like
     * every other endpoint call.
     */
    public Call<ResponseBody> loginTrainer() {
        Call<ResponseBody> getAge = webService.loginTrainer(generateRequestBodyForTrainerLogin());
        callStack.add(getAge);
        return getAge;
    }


    /**
     * accumulate on a fresh object sets each key once; if a JSONException occurs it is only
     * printed, and whatever fields were already added are still sent.
     */
    private  RequestBody generateRequestBodyForTrainerLogin(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("email", "trainer@fitapp.example");
            jsonObject.accumulate("password", "PASSWORD_PLACEHOLDER");
       } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return requestBody;
    }


    /**
     * Cancels each recorded call not already cancelled, logs it, then clears the list, so a second
     * call does nothing until new endpoint calls are made.
     */
    public  void killAllRequests(){
        if(callStack.size()>0){
            for (int i = 0; i < callStack.size(); i++) {
                if(!callStack.get(i).isCanceled()) {
                    callStack.get(i).cancel();
                    Log.e("KillWebCall","Count: "+i+callStack.get(i).toString());
                }
            }
            callStack.clear();
        }
    }


    public Call<ResponseBody> loginUser(RequestBody requestBody) {
        Call<ResponseBody> getAge = webService.loginUser(requestBody);
        callStack.add(getAge);
        return getAge;
    }


    public Call<ResponseBody> loginRegisterUsingGoogle(RequestBody requestBody) {
        Call<ResponseBody> loginRegisterUsingGoogle = webService.loginRegisterUsingGoogle(requestBody);
        callStack.add(loginRegisterUsingGoogle);
        return loginRegisterUsingGoogle;
    }

    public Call<ResponseBody> loginRegisterUsingFacebook(RequestBody requestBody) {
        Call<ResponseBody> loginRegisterUsingFacebook = webService.loginRegisterUsingFacebook(requestBody);
        callStack.add(loginRegisterUsingFacebook);
        return loginRegisterUsingFacebook;
    }


    public Call<ResponseBody> registerUser(RequestBody requestBody) {
        Call<ResponseBody> getAge = webService.registerUser(requestBody);
        callStack.add(getAge);
        return getAge;
    }

    public Call<ResponseBody> updateUserProfile(RequestBody requestBody) {
        Call<ResponseBody> getAge = webService.updateUserProfile(requestBody);
        callStack.add(getAge);
        return getAge;
    }

    public Call<ResponseBody> updateUserProfileWithTOken(RequestBody requestBody,String token) {
        Call<ResponseBody> getAge = webService.updateUserProfileWithTOken(requestBody,token);
        callStack.add(getAge);
        return getAge;
    }

    public Call<ResponseBody> getUserProfileWithTOken(RequestBody requestBody,String token) {
        Call<ResponseBody> getAge = webService.getUserProfileWithTOken(token);
        callStack.add(getAge);
        return getAge;
    }

    /**
     * The token travels as its own multipart part here, not as a query parameter.
     */
    public Call<ResponseBody> updateUserProfileImage(MultipartBody.Part multipartBody,RequestBody requestBody) {

        Call<ResponseBody> getAge = webService.updateUserProfileImage(multipartBody,requestBody);
        callStack.add(getAge);
        return getAge;
    }

    public Call<ResponseBody> getWorkoutPlans(String token,String trainerID) {
        Call<ResponseBody> getAge = webService.getWorkoutPlans(token,trainerID);
        callStack.add(getAge);
        return getAge;
    }

    public Call<ResponseBody> getPlanDetail(String planID, String token,String trainerID) {
        Call<ResponseBody> getAge = webService.getPlanDetail(planID,token,trainerID);
        callStack.add(getAge);
        return getAge;
    }

    public Call<ResponseBody> getPlanStatusDetail(String planID,RequestBody requestBody) {
        Call<ResponseBody> getAge = webService.getPlanStatusDetail(planID,requestBody);
        callStack.add(getAge);
        return getAge;
    }

    public Call<ResponseBody> updateUserPassword(RequestBody requestBody) {
        Call<ResponseBody> getAge = webService.updateUserPassword(requestBody);
        callStack.add(getAge);
        return getAge;
    }


    public Call<ResponseBody> getUserProgressPics(String token) {
        Call<ResponseBody> getAge = webService.getUserProgressPics(token);
        callStack.add(getAge);
        return getAge;
    }

    /**
     * Both image parts can come from getMultiBodyPart; the token goes in the query string.
     */
    public Call<ResponseBody> updateUserProgressPics(MultipartBody.Part frontMultipartBody,MultipartBody.Part sideMultipartBody, String token) {

        Call<ResponseBody> getAge = webService.updateUserProgressPics(frontMultipartBody,sideMultipartBody,token);
        callStack.add(getAge);
        return getAge;
    }

    /**
     * storeTime fills the {time_stamp} path segment, so "12345" targets user/progress_pic/12345.
     */
    public Call<ResponseBody> deleteUserProgressPics(String storeTime,String token) {

        Call<ResponseBody> getAge = webService.deleteUserProgressPics(storeTime,token);
        callStack.add(getAge);
        return getAge;
    }

    public static MultipartBody.Part getMultiBodyPart(String keyName, String path ) {
        MultipartBody.Part body=null;
        if (!path.equals("")) {
            //Create a file object using file path
            File file = new File(path);
            Utility.showLog(Utility.LoggerTypes.Info, "Register", "Multipart file " + file.getName());

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Create MultipartBody.Part using file request-body,file name and part name
            body= MultipartBody.Part.createFormData(keyName, file.getName(), requestBody);
        }

        return body;
    }




    /* This method provide string value of current time*/
    public static String getTimeStamp() {
        // Milliseconds since the epoch are divided by 1000 with integer division, so the fraction
        // is dropped: 12345678 ms gives "12345".
        Date date = new Date();

        Timestamp timestamp = new Timestamp(date.getTime());
        long timeInSeconds=timestamp.getTime() / (long) 1000;
        return Long.toString(timeInSeconds);
    }




}
