/*
 * Fetches one nutrition day from the web service and turns the JSON reply into a NutritionDayBean
 * with up to five meals. getPlanDayInfo builds a Retrofit client, sends the day id with the stored
 * trainer token and queues the call. The reply is read as raw text and parsed with org.json rather
 * than through the Gson converter. Each handled path ends in one interactor callback: the parsed
 * bean on success, or a data or connection error message.
 */
package com.alritia.views.fragments.nutrition;

import android.app.Activity;

import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.NutritionDayBean;
import com.alritia.model.Pojo.NutritionMealBean;
import com.alritia.webservices.Urls;
import com.alritia.webservices.WebHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NutritionPlanDayFragmentPresenter {

    /**
     * Used only as the context for reading the trainer token from preferences.
     */
    private Activity mInstance;

    public NutritionPlanDayFragmentPresenter(Activity mInstance) {
        this.mInstance = mInstance;
    }

    public void getPlanDayInfo(String dayId, final NutritionPlanDayFragmentInteractor mInteractor){

        // A new client is built on every call. The Gson converter is registered, but the call
        // returns a raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebHelper webService = retrofit.create(WebHelper.class);
        // The token falls back to an empty string when none is stored; the third argument is a
        // fixed id string passed unchanged.
        Call<ResponseBody> responseBodyCall =  webService.getNutritionPlanDay(dayId,PreferenceConnector.readString("trainer_token", "", mInstance),"5aa6e4c527d727022ed0a9a8");

        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread, so the interactor may touch views.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    NutritionDayBean bean = new NutritionDayBean();
                    ArrayList<NutritionMealBean> nutritionMealBeanList = new ArrayList<>();
                    // A missing body, as Retrofit gives for an error status, is reported as a data
                    // error before any parsing.
                    if (response.body() == null) {
                        mInteractor.onGetPlanDayFailed("Something went wrong with data. Please try again later.");
                        return;
                    }
                    // string() reads the whole body once and can throw IOException, which is
                    // handled below.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // The day object is required: getJSONObject throws JSONException when it is
                    // absent, which ends in the data error callback.
                    JSONObject jDayObj = jsonObject.getJSONObject("day");
                    if(jDayObj.has("_id"))
                        bean.setDayID(jDayObj.getString("_id"));

                    // Meal prep and shopping text are set only when present and non-empty;
                    // otherwise the bean keeps its defaults.
                    if(jDayObj.has("meal_prep") && !jDayObj.getString("meal_prep").isEmpty())
                        bean.setDayMealPrep(jDayObj.getString("meal_prep"));

                    if(jDayObj.has("shopping") && !jDayObj.getString("shopping").isEmpty())
                        bean.setDayShopping(jDayObj.getString("shopping"));

                    // Each mealN key is used only when its value is a JSON object. Inside it all
                    // seven fields are required, and one missing field throws JSONException and
                    // fails the whole day, not just that meal.
                    if(jDayObj.has("meal1") && jDayObj.optJSONObject("meal1")!=null){
                        JSONObject jObj = jDayObj.getJSONObject("meal1");
                        NutritionMealBean mealBean = new NutritionMealBean();
                        mealBean.setMealID(jObj.getString("_id"));
                        mealBean.setMealName(jObj.getString("name"));
                        mealBean.setMealTime(jObj.getString("time"));
                        mealBean.setMealTips(jObj.getString("tips"));
                        mealBean.setMealMacros(jObj.getString("macros"));
                        mealBean.setMealDirections(jObj.getString("directions"));
                        mealBean.setMealIngredients(jObj.getString("ingredients"));

                        // Meals are appended in key order from meal1 to meal5, and skipped ones
                        // leave no gap. With only meal1 and meal3 present the list has two
                        // entries, and meal3 sits at index 1.
                        nutritionMealBeanList.add(mealBean);
                    }
                    if(jDayObj.has("meal2") && jDayObj.optJSONObject("meal2")!=null) {
                        JSONObject jObj = jDayObj.getJSONObject("meal2");
                        NutritionMealBean mealBean = new NutritionMealBean();
                        mealBean.setMealID(jObj.getString("_id"));
                        mealBean.setMealName(jObj.getString("name"));
                        mealBean.setMealTime(jObj.getString("time"));
                        mealBean.setMealTips(jObj.getString("tips"));
                        mealBean.setMealMacros(jObj.getString("macros"));
                        mealBean.setMealDirections(jObj.getString("directions"));
                        mealBean.setMealIngredients(jObj.getString("ingredients"));

                        nutritionMealBeanList.add(mealBean);

                    }
                    if(jDayObj.has("meal3") && jDayObj.optJSONObject("meal3")!=null) {
                        JSONObject jObj = jDayObj.getJSONObject("meal3");
                        NutritionMealBean mealBean = new NutritionMealBean();
                        mealBean.setMealID(jObj.getString("_id"));
                        mealBean.setMealName(jObj.getString("name"));
                        mealBean.setMealTime(jObj.getString("time"));
                        mealBean.setMealTips(jObj.getString("tips"));
                        mealBean.setMealMacros(jObj.getString("macros"));
                        mealBean.setMealDirections(jObj.getString("directions"));
                        mealBean.setMealIngredients(jObj.getString("ingredients"));

                        nutritionMealBeanList.add(mealBean);
                    }
                    if(jDayObj.has("meal4") && jDayObj.optJSONObject("meal4")!=null) {
                        JSONObject jObj = jDayObj.getJSONObject("meal4");
                        NutritionMealBean mealBean = new NutritionMealBean();
                        mealBean.setMealID(jObj.getString("_id"));
                        mealBean.setMealName(jObj.getString("name"));
                        mealBean.setMealTime(jObj.getString("time"));
                        mealBean.setMealTips(jObj.getString("tips"));
                        mealBean.setMealMacros(jObj.getString("macros"));
                        mealBean.setMealDirections(jObj.getString("directions"));
                        mealBean.setMealIngredients(jObj.getString("ingredients"));

                        nutritionMealBeanList.add(mealBean);
                    }
                    // meal5 is the last key read; any further meal keys are ignored.
                    if(jDayObj.has("meal5") && jDayObj.optJSONObject("meal5")!=null) {
                        JSONObject jObj = jDayObj.getJSONObject("meal5");
                        NutritionMealBean mealBean = new NutritionMealBean();
                        mealBean.setMealID(jObj.getString("_id"));
                        mealBean.setMealName(jObj.getString("name"));
                        mealBean.setMealTime(jObj.getString("time"));
                        mealBean.setMealTips(jObj.getString("tips"));
                        mealBean.setMealMacros(jObj.getString("macros"));
                        mealBean.setMealDirections(jObj.getString("directions"));
                        mealBean.setMealIngredients(jObj.getString("ingredients"));

                        nutritionMealBeanList.add(mealBean);
                    }

                    // The list is empty when no meal object is present, and the day is still
                    // delivered as a success.
                    bean.setDayMealDetailList(nutritionMealBeanList);

                    mInteractor.onGetPlanDayReceived(bean);


                } catch (IOException e) {
                    // IOException from reading the body and JSONException from parsing both
                    // produce the same data message.
                    e.printStackTrace();
                    mInteractor.onGetPlanDayFailed("Something went wrong with data. Please try again later.");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mInteractor.onGetPlanDayFailed("Something went wrong with data. Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures such as a lost connection give a connection message; the
                // throwable is not passed on.
                mInteractor.onGetPlanDayFailed("Something went wrong with connection. Please try again later.");
            }
        });
    }
}
