/*
 * Fetches one nutrition plan week from the backend and turns its JSON into a single
 * NutritionPlanWeekBean, which it hands to a NutritionPlanWeekFragmentInteractor. getPlanWeek
 * builds a Retrofit client, reads the stored trainer token through the Activity kept in the
 * instance field, and enqueues the request. The result arrives later in the anonymous callback,
 * which reports through onPlanWeekFetched or onPlanWeekFetchedFailed. The callback first builds
 * three fixed week-detail entries from the week object. It then builds one day bean for each
 * present, non-empty day1 to day7 key, resolving each key against the nutrition_days array.
 * prepareMealList turns a day's meal1 to meal5 objects into meal beans, and their names also make
 * up each day's sub-header.
 */
package com.alritia.views.fragments.nutrition;

import android.app.Activity;

import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.model.Pojo.NutritionMealBean;
import com.alritia.model.Pojo.NutritionPlanWeekBean;
import com.alritia.model.Pojo.WeekDetailBean;
import com.alritia.webservices.Urls;
import com.alritia.webservices.WebHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Apart from the Activity, no state is kept between calls: each getPlanWeek works on its own local
 * lists, so several calls can be in flight at once, each answering its own interactor.
 */
public class NutritionPlanWeekFragmentPresenter {

    /**
     * The context used to read the trainer token from preferences; it stays null when the
     * no-argument constructor is used.
     */
    private Activity instance;

    public NutritionPlanWeekFragmentPresenter() {
    }

    /**
     * The Activity is used only for the token read done before the request goes out; the enqueued
     * callback never touches it.
     */
    public NutritionPlanWeekFragmentPresenter(Activity instance) {
        this.instance = instance;
    }

    /**
     * Returns at once without a result; the outcome reaches interactor later from the callback,
     * which is why the parameter is final and can be used inside the anonymous class.
     */
    public void getPlanWeek(String programId, String workoutId, String nutritionId, final NutritionPlanWeekFragmentInteractor interactor) {

        Retrofit retrofit;
        WebHelper web;


        // A new Retrofit client is built on every call. The response type is a raw ResponseBody,
        // so the body is parsed by hand with org.json below rather than mapped by the Gson
        // converter.
        retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        // Retrofit generates an implementation of the WebHelper interface, and
        // getNutritionPlanWeek on it produces the Call used below.
        web = retrofit.create(WebHelper.class);

        // The passed nutrition id is ignored; a fixed id is always sent
        nutritionId = "5aa6e4c527d727022ed0a9a8";

        // The token is read under the trainer_token key just before the call is built, so a token
        // stored after this point is not seen by this request.
        String token = PreferenceConnector.readString("trainer_token", "", instance);
        // A Retrofit Call can be run only once, so each getPlanWeek builds a fresh one instead of
        // reusing an earlier Call.
        Call<ResponseBody> groupsListCall = web.getNutritionPlanWeek(programId, token, nutritionId, 1);
        // enqueue sends the request off the calling thread. On Android, Retrofit delivers
        // onResponse and onFailure on the main thread, so all of the JSON parsing below runs
        // there.
        groupsListCall.enqueue(new Callback<ResponseBody>() {
            // Called for any HTTP reply, including error status codes; only cases where no
            // response was obtained go to onFailure.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Only IOException and JSONException are caught, and each is turned into the
                    // same data-error message that the null-body case uses.
                    try {
                        // Retrofit leaves body() null for a non-2xx status, so a server error ends
                        // here with the generic data message and parsing never starts.
                        if (response.body() == null) {
                            interactor.onPlanWeekFetchedFailed("Something went wrong with the data. Please try again later.");
                            return;
                        }
                        // string() reads the whole body and closes it, so it can be called only
                        // once; result holds the full JSON text for the rest of the parse.
                        String result = response.body().string();

                        // On success this list ends up holding exactly one week bean, because
                        // onPlanWeekFetched takes a list.
                        ArrayList<NutritionPlanWeekBean> planWeekBeans = new ArrayList<>();

                        JSONObject jResult = new JSONObject(result);
                        // getJSONObject throws JSONException when week is missing or is not an
                        // object, which skips everything below and reaches the failure message
                        // through the catch.
                        JSONObject weekObject = jResult.getJSONObject("week");

                        // nutrition_days is required even for a week with no day keys, since its
                        // absence throws here. Its entries are scanned by _id once for each dayN
                        // key below.
                        JSONArray dayJSONArray = weekObject.getJSONArray("nutrition_days");

                        // The single bean that collects both the detail list and the day list
                        // before it is wrapped in planWeekBeans.
                        NutritionPlanWeekBean planWeekBean = new NutritionPlanWeekBean();

                        ArrayList<NutritionDayDetailsBean> dayList = new ArrayList<>();
                        // Gets exactly three entries in a fixed order, Grocery List, Weekly Meal
                        // Prep, Schedule, because every branch of each block below adds one entry
                        // whether or not the key holds text.
                        ArrayList<WeekDetailBean> weekDetailBeans = new ArrayList<>();


                        //Grocery List
                        if (weekObject.has("grocery")) {
                            WeekDetailBean weekDetailBean = new WeekDetailBean();
                            weekDetailBean.setTitle("Grocery List");

                            // A non-empty grocery string becomes the entry's data, and an empty
                            // one leaves the data null; for example grocery set to an empty string
                            // gives the pair Grocery List and null.
                            if (!weekObject.getString("grocery").isEmpty()) {
                                if (!weekObject.getString("grocery").equalsIgnoreCase("")) {
                                    weekDetailBean.setData(weekObject.getString("grocery"));
                                    weekDetailBeans.add(weekDetailBean);
                                } else {
                                    weekDetailBean.setData(null);
                                    weekDetailBeans.add(weekDetailBean);
                                }
                            } else {
                                weekDetailBean.setData(null);
                                weekDetailBeans.add(weekDetailBean);
                            }

                        }else {
                            // With no grocery key the entry is still added with null data, so the
                            // three-entry order stays intact.
                            WeekDetailBean weekDetailBean = new WeekDetailBean();
                            weekDetailBean.setTitle("Grocery List");
                            weekDetailBean.setData(null);
                            weekDetailBeans.add(weekDetailBean);
                        }


                       //Meal Prep
                        if (weekObject.has("meal_prep")) {
                            // Same rule as the grocery entry: text from the week's meal_prep when
                            // it is non-empty, otherwise null data; this entry always takes the
                            // second slot.
                            WeekDetailBean weekDetailBean = new WeekDetailBean();
                            weekDetailBean.setTitle("Weekly Meal Prep");

                            if (!weekObject.getString("meal_prep").isEmpty()) {
                                if (!weekObject.getString("meal_prep").equalsIgnoreCase("")) {
                                    weekDetailBean.setData(weekObject.getString("meal_prep"));
                                    weekDetailBeans.add(weekDetailBean);
                                } else {
                                    weekDetailBean.setData(null);
                                    weekDetailBeans.add(weekDetailBean);
                                }
                            }else {
                                weekDetailBean.setData(null);
                                weekDetailBeans.add(weekDetailBean);
                            }

                        } else {
                            WeekDetailBean weekDetailBean = new WeekDetailBean();
                            weekDetailBean.setTitle("Weekly Meal Prep");
                            weekDetailBean.setData(null);
                            weekDetailBeans.add(weekDetailBean);
                        }

                        //Macros
                        if (weekObject.has("macros")) {
                            // The entry fed by the macros key is titled Schedule. The title comes
                            // only from this literal and not from the key, so changing one does
                            // not change the other.
                            WeekDetailBean weekDetailBean = new WeekDetailBean();
                            weekDetailBean.setTitle("Schedule");

                            if (!weekObject.getString("macros").isEmpty()) {
                                if (!weekObject.getString("macros").equalsIgnoreCase("")) {
                                    weekDetailBean.setData(weekObject.getString("macros"));
                                    weekDetailBeans.add(weekDetailBean);
                                } else {
                                    weekDetailBean.setData(null);
                                    weekDetailBeans.add(weekDetailBean);
                                }
                            } else {
                                weekDetailBean.setData(null);
                                weekDetailBeans.add(weekDetailBean);
                            }

                        }else {
                            WeekDetailBean weekDetailBean = new WeekDetailBean();
                            weekDetailBean.setTitle("Schedule");
                            weekDetailBean.setData(null);
                            weekDetailBeans.add(weekDetailBean);
                        }

                        // The detail list is attached before any day is built and is not changed
                        // afterwards.
                        planWeekBean.setWeekDetailList(weekDetailBeans);

                        // Each dayN key that is present and non-empty gives one day bean, appended
                        // in day1 to day7 order wherever its entry sits in nutrition_days. A
                        // missing or empty key is skipped, so dayList may hold fewer than seven
                        // beans; keys day1, day3 and day5 alone give a three-bean list.
                        if (weekObject.has("day1")) {
                            if (!weekObject.getString("day1").isEmpty()){

                                NutritionDayDetailsBean nutributionDay1 = new NutritionDayDetailsBean();
                                // Default header, kept when no entry matches or the matching entry
                                // has no label key; a non-empty label replaces it below.
                                nutributionDay1.setDayHeader("Day 1");

                                ArrayList<NutritionMealBean> mealList1 = new ArrayList<>();
                                // The key's value is treated as the _id of an entry in
                                // nutrition_days.
                                nutributionDay1.setDayID(weekObject.getString("day1"));

                                // Every entry is scanned without stopping at the first match. If
                                // two entries share the id, the later one replaces the meal list
                                // and sub-header, while its text fields overwrite earlier ones
                                // only where they are non-empty.
                                for (int i = 0; i < dayJSONArray.length(); i++) {
                                    JSONObject dayJSONObject = dayJSONArray.getJSONObject(i);


                                    // get throws JSONException when any scanned entry lacks _id,
                                    // which aborts the whole week through the catch. equals
                                    // compares the raw value with the key's string, so a
                                    // non-string _id never matches.
                                    if (dayJSONObject.get("_id").equals(weekObject.getString("day1")) ){

                                    ArrayList<String> mealNameList = new ArrayList<>();

                                    // Each optional field is copied only when present and
                                    // non-empty, so an empty string leaves whatever the bean
                                    // already held.
                                    if (dayJSONObject.has("shopping")) {
                                        if (!dayJSONObject.getString("shopping").isEmpty()){
                                            nutributionDay1.setDayShopping(dayJSONObject.getString("shopping"));
                                        }
                                    }

                                    // Unlike the other fields, an empty label resets the header to
                                    // Day 1 instead of leaving it as it was; an absent label keeps
                                    // the current header.
                                    if (dayJSONObject.has("label")) {
                                        if (!dayJSONObject.getString("label").isEmpty()){
                                            nutributionDay1.setDayHeader(dayJSONObject.getString("label"));
                                        }else {
                                            nutributionDay1.setDayHeader("Day 1");
                                        }
                                    }

                                    // This is the day entry's own meal_prep, separate from the
                                    // week-level meal_prep read earlier; the two keys share a name
                                    // but live in different objects.
                                    if (dayJSONObject.has("meal_prep")) {
                                        if (!dayJSONObject.getString("meal_prep").isEmpty()){
                                            nutributionDay1.setDayMealPreparation(dayJSONObject.getString("meal_prep"));
                                        }
                                    }

                                    if (dayJSONObject.has("image")) {
                                        if (!dayJSONObject.getString("image").isEmpty()){
                                            nutributionDay1.setDayImage(dayJSONObject.getString("image"));
                                        }
                                    }

                                    // total_day_macros is kept as a plain string and copied as it
                                    // stands into the day's macros.
                                    if (dayJSONObject.has("total_day_macros")) {
                                        if (!dayJSONObject.getString("total_day_macros").isEmpty()){
                                            nutributionDay1.setDayMacros(dayJSONObject.getString("total_day_macros"));
                                        }
                                    }

                                    // The empty list made above is replaced by this result, which
                                    // holds the meals in meal1 to meal5 order.
                                    mealList1 = prepareMealList(dayJSONObject);

                                    nutributionDay1.setDayMealList(mealList1);

                                        String day1SubHeaderValue = "";

                                        // Meals with a null or empty name are left out of the
                                        // sub-header but remain in the meal list set just above.
                                        for (NutritionMealBean nutritionMealBean : mealList1) {
                                            if (nutritionMealBean.getMealName() != null && !nutritionMealBean.getMealName().equals("")) {
                                                mealNameList.add(nutritionMealBean.getMealName());
                                            }
                                        }

                                    // Joins the names with newlines and no trailing one: names
                                    // Oats, Eggs and Salad give Oats, newline, Eggs, newline,
                                    // Salad. A single name gives just that name, and no names give
                                    // an empty string.
                                    for (int j = 0; j <mealNameList.size(); j++) {
                                        if (j==mealNameList.size()-1){
                                            day1SubHeaderValue = day1SubHeaderValue + mealNameList.get(j);
                                        }else {
                                            day1SubHeaderValue = day1SubHeaderValue + mealNameList.get(j)+"\n";
                                        }


                                    }
                                    // Reached only on a match, so a day whose id matched no entry
                                    // never has setDaySubHeader called.
                                    nutributionDay1.setDaySubHeader(day1SubHeaderValue);

                                    }
                                }
                                // The day is added even when no entry matched its id; it then
                                // carries only its id and the "Day 1" header.
                                dayList.add(nutributionDay1);
                            }
                        }

                        // Same steps as day 1 with Day 2 as the default header; this bean is
                        // second in dayList only if a day 1 bean was also added, and otherwise it
                        // moves up.
                        if (weekObject.has("day2")) {
                            if (!weekObject.getString("day2").isEmpty()){

                                NutritionDayDetailsBean nutributionDay2 = new NutritionDayDetailsBean();
                                nutributionDay2.setDayHeader("Day 2");

                                ArrayList<NutritionMealBean> mealList2 = new ArrayList<>();
                                nutributionDay2.setDayID(weekObject.getString("day2"));

                                for (int i = 0; i < dayJSONArray.length(); i++) {
                                    JSONObject dayJSONObject = dayJSONArray.getJSONObject(i);

                                    // Matching is decided per entry and per key, so several dayN
                                    // keys holding the same id each get their own bean built from
                                    // the same nutrition_days entry.
                                    if (dayJSONObject.get("_id").equals(weekObject.getString("day2")) ){

                                    ArrayList<String> mealNameList2 = new ArrayList<>();

                                    if (dayJSONObject.has("shopping")) {
                                        if (!dayJSONObject.getString("shopping").isEmpty()){
                                            nutributionDay2.setDayShopping(dayJSONObject.getString("shopping"));

                                        }
                                    }
                                    // If the matched entry has no label key, the header stays at
                                    // the Day 2 value set above.
                                    if (dayJSONObject.has("label")) {
                                        if (!dayJSONObject.getString("label").isEmpty()){
                                            nutributionDay2.setDayHeader(dayJSONObject.getString("label"));
                                        }else {
                                            nutributionDay2.setDayHeader("Day 2");
                                        }
                                    }

                                    if (dayJSONObject.has("meal_prep")) {
                                        if (!dayJSONObject.getString("meal_prep").isEmpty()){
                                            nutributionDay2.setDayMealPreparation(dayJSONObject.getString("meal_prep"));
                                        }
                                    }

                                    if (dayJSONObject.has("image")) {
                                        if (!dayJSONObject.getString("image").isEmpty()){
                                            nutributionDay2.setDayImage(dayJSONObject.getString("image"));
                                        }
                                    }

                                    if (dayJSONObject.has("total_day_macros")) {
                                        if (!dayJSONObject.getString("total_day_macros").isEmpty()){
                                            nutributionDay2.setDayMacros(dayJSONObject.getString("total_day_macros"));
                                        }
                                    }

                                    // Each call builds a new list, so days that share an entry
                                    // still hold separate meal lists.
                                    mealList2 = prepareMealList(dayJSONObject);

                                    nutributionDay2.setDayMealList(mealList2);

                                        String day2SubHeaderValue = "";

                                        for (NutritionMealBean nutritionMealBean : mealList2) {
                                            if (nutritionMealBean.getMealName() != null && !nutritionMealBean.getMealName().equals("")) {
                                                mealNameList2.add(nutritionMealBean.getMealName());
                                            }
                                        }
                                        for (int j = 0; j <mealNameList2.size(); j++) {
                                            if (j==mealNameList2.size()-1){
                                                day2SubHeaderValue = day2SubHeaderValue + mealNameList2.get(j);
                                            }else {
                                                day2SubHeaderValue = day2SubHeaderValue + mealNameList2.get(j)+"\n";
                                            }

                                        }
                                        nutributionDay2.setDaySubHeader(day2SubHeaderValue);
                                    }
                                }
                                // The add sits after the scan loop in every day block, so each
                                // present dayN yields exactly one bean, never one per matching
                                // entry.
                                dayList.add(nutributionDay2);
                            }

                        }

                        // Here meal_prep is read before label, the reverse of days 1 and 2; the
                        // result is the same because each block sets a different field and none
                        // depends on another.
                        if (weekObject.has("day3")) {
                            if (!weekObject.getString("day3").isEmpty()){

                                NutritionDayDetailsBean nutributionDay3 = new NutritionDayDetailsBean();
                                nutributionDay3.setDayHeader("Day 3");

                                ArrayList<NutritionMealBean> mealList3 = new ArrayList<>();
                                nutributionDay3.setDayID(weekObject.getString("day3"));

                                for (int i = 0; i < dayJSONArray.length(); i++) {
                                    JSONObject dayJSONObject = dayJSONArray.getJSONObject(i);

                                    if (dayJSONObject.get("_id").equals(weekObject.getString("day3")) ){

                                    ArrayList<String> mealNameList3 = new ArrayList<>();

                                    if (dayJSONObject.has("shopping")) {
                                        if (!dayJSONObject.getString("shopping").isEmpty()){
                                            nutributionDay3.setDayShopping(dayJSONObject.getString("shopping"));

                                        }
                                    }
                                    if (dayJSONObject.has("meal_prep")) {
                                        if (!dayJSONObject.getString("meal_prep").isEmpty()){
                                            nutributionDay3.setDayMealPreparation(dayJSONObject.getString("meal_prep"));

                                        }
                                    }

                                    if (dayJSONObject.has("label")) {
                                        if (!dayJSONObject.getString("label").isEmpty()){
                                            nutributionDay3.setDayHeader(dayJSONObject.getString("label"));
                                        }else {
                                            nutributionDay3.setDayHeader("Day 3");
                                        }
                                    }

                                    if (dayJSONObject.has("image")) {
                                        if (!dayJSONObject.getString("image").isEmpty()){
                                            nutributionDay3.setDayImage(dayJSONObject.getString("image"));
                                        }
                                    }

                                    if (dayJSONObject.has("total_day_macros")) {
                                        if (!dayJSONObject.getString("total_day_macros").isEmpty()){
                                            nutributionDay3.setDayMacros(dayJSONObject.getString("total_day_macros"));
                                        }
                                    }

                                    mealList3 = prepareMealList(dayJSONObject);

                                    nutributionDay3.setDayMealList(mealList3);

                                    String day3SubHeaderValue = "";

                                        for (NutritionMealBean nutritionMealBean : mealList3) {
                                            if (nutritionMealBean.getMealName() != null && !nutritionMealBean.getMealName().equals("")) {
                                                mealNameList3.add(nutritionMealBean.getMealName());
                                            }
                                        }
                                        for (int j = 0; j <mealNameList3.size(); j++) {
                                            if (j==mealNameList3.size()-1){
                                                day3SubHeaderValue = day3SubHeaderValue + mealNameList3.get(j);
                                            }else {
                                                day3SubHeaderValue = day3SubHeaderValue + mealNameList3.get(j)+"\n";
                                            }

                                        }
                                        nutributionDay3.setDaySubHeader(day3SubHeaderValue);
                                    }
                                }
                                dayList.add(nutributionDay3);
                            }

                        }

                        // Apart from the key, the default header Day 4 and the variable names,
                        // this matches the day 3 block, so a change to day parsing has to be made
                        // in all seven blocks.
                        if (weekObject.has("day4")) {
                            if (!weekObject.getString("day4").isEmpty()){

                                NutritionDayDetailsBean nutributionDay4 = new NutritionDayDetailsBean();
                                nutributionDay4.setDayHeader("Day 4");

                                ArrayList<NutritionMealBean> mealList4 = new ArrayList<>();
                                nutributionDay4.setDayID(weekObject.getString("day4"));

                                for (int i = 0; i < dayJSONArray.length(); i++) {
                                    JSONObject dayJSONObject = dayJSONArray.getJSONObject(i);

                                    if (dayJSONObject.get("_id").equals(weekObject.getString("day4")) ){

                                    ArrayList<String> mealNameList4 = new ArrayList<>();

                                    if (dayJSONObject.has("shopping")) {
                                        if (!dayJSONObject.getString("shopping").isEmpty()){
                                            nutributionDay4.setDayShopping(dayJSONObject.getString("shopping"));

                                        }
                                    }
                                    if (dayJSONObject.has("meal_prep")) {
                                        if (!dayJSONObject.getString("meal_prep").isEmpty()){
                                            nutributionDay4.setDayMealPreparation(dayJSONObject.getString("meal_prep"));

                                        }
                                    }

                                    // An empty label reverts the header to Day 4 even when an
                                    // earlier duplicate match had already set a label.
                                    if (dayJSONObject.has("label")) {
                                        if (!dayJSONObject.getString("label").isEmpty()){
                                            nutributionDay4.setDayHeader(dayJSONObject.getString("label"));
                                        }else {
                                            nutributionDay4.setDayHeader("Day 4");
                                        }
                                    }

                                    if (dayJSONObject.has("image")) {
                                        if (!dayJSONObject.getString("image").isEmpty()){
                                            nutributionDay4.setDayImage(dayJSONObject.getString("image"));
                                        }
                                    }

                                    if (dayJSONObject.has("total_day_macros")) {
                                        if (!dayJSONObject.getString("total_day_macros").isEmpty()){
                                            nutributionDay4.setDayMacros(dayJSONObject.getString("total_day_macros"));
                                        }
                                    }

                                    mealList4 = prepareMealList(dayJSONObject);

                                    nutributionDay4.setDayMealList(mealList4);

                                        String day4SubHeaderValue = "";

                                        for (NutritionMealBean nutritionMealBean : mealList4) {
                                            if (nutritionMealBean.getMealName() != null && !nutritionMealBean.getMealName().equals("")) {
                                                mealNameList4.add(nutritionMealBean.getMealName());
                                            }
                                        }

                                        for (int j = 0; j <mealNameList4.size(); j++) {
                                            if (j==mealNameList4.size()-1){
                                                day4SubHeaderValue = day4SubHeaderValue + mealNameList4.get(j);
                                            }else {
                                                day4SubHeaderValue = day4SubHeaderValue + mealNameList4.get(j)+"\n";
                                            }

                                        }
                                        nutributionDay4.setDaySubHeader(day4SubHeaderValue);
                                    }
                                }
                                dayList.add(nutributionDay4);
                            }

                        }

                        // Day 5 follows the same steps, and its bean is appended after any day 1
                        // to day 4 beans.
                        if (weekObject.has("day5")) {
                            if (!weekObject.getString("day5").isEmpty()){

                                NutritionDayDetailsBean nutributionDay5 = new NutritionDayDetailsBean();
                                nutributionDay5.setDayHeader("Day 5");

                                ArrayList<NutritionMealBean> mealList5 = new ArrayList<>();
                                nutributionDay5.setDayID(weekObject.getString("day5"));

                                for (int i = 0; i < dayJSONArray.length(); i++) {
                                    JSONObject dayJSONObject = dayJSONArray.getJSONObject(i);

                                    if (dayJSONObject.get("_id").equals(weekObject.getString("day5")) ){

                                    ArrayList<String> mealNameList5 = new ArrayList<>();

                                    if (dayJSONObject.has("shopping")) {
                                        if (!dayJSONObject.getString("shopping").isEmpty()){
                                            nutributionDay5.setDayShopping(dayJSONObject.getString("shopping"));

                                        }
                                    }
                                    if (dayJSONObject.has("meal_prep")) {
                                        if (!dayJSONObject.getString("meal_prep").isEmpty()){
                                            nutributionDay5.setDayMealPreparation(dayJSONObject.getString("meal_prep"));

                                        }
                                    }

                                    if (dayJSONObject.has("label")) {
                                        if (!dayJSONObject.getString("label").isEmpty()){
                                            nutributionDay5.setDayHeader(dayJSONObject.getString("label"));
                                        }else {
                                            nutributionDay5.setDayHeader("Day 5");
                                        }
                                    }

                                    if (dayJSONObject.has("image")) {
                                        if (!dayJSONObject.getString("image").isEmpty()){
                                            nutributionDay5.setDayImage(dayJSONObject.getString("image"));
                                        }
                                    }

                                    if (dayJSONObject.has("total_day_macros")) {
                                        if (!dayJSONObject.getString("total_day_macros").isEmpty()){
                                            nutributionDay5.setDayMacros(dayJSONObject.getString("total_day_macros"));
                                        }
                                    }

                                    // The meal list comes from the matched entry; a day with no
                                    // matched entry never has setDayMealList called.
                                    mealList5 = prepareMealList(dayJSONObject);

                                    nutributionDay5.setDayMealList(mealList5);
                                        String day5SubHeaderValue = "";

                                        for (NutritionMealBean nutritionMealBean : mealList5) {
                                            if (nutritionMealBean.getMealName() != null && !nutritionMealBean.getMealName().equals("")) {
                                                mealNameList5.add(nutritionMealBean.getMealName());
                                            }
                                        }

                                        for (int j = 0; j <mealNameList5.size(); j++) {
                                            if (j==mealNameList5.size()-1){
                                                day5SubHeaderValue = day5SubHeaderValue + mealNameList5.get(j);
                                            }else {
                                                day5SubHeaderValue = day5SubHeaderValue + mealNameList5.get(j)+"\n";
                                            }

                                        }
                                        nutributionDay5.setDaySubHeader(day5SubHeaderValue);
                                    }
                                }
                                dayList.add(nutributionDay5);
                            }

                        }

                        // Day 6 block with the same rules and Day 6 as the default header.
                        if (weekObject.has("day6")) {
                            if (!weekObject.getString("day6").isEmpty()){

                                NutritionDayDetailsBean nutributionDay6 = new NutritionDayDetailsBean();
                                nutributionDay6.setDayHeader("Day 6");

                                ArrayList<NutritionMealBean> mealList6 = new ArrayList<>();
                                nutributionDay6.setDayID(weekObject.getString("day6"));

                                for (int i = 0; i < dayJSONArray.length(); i++) {
                                    JSONObject dayJSONObject = dayJSONArray.getJSONObject(i);

                                    if (dayJSONObject.get("_id").equals(weekObject.getString("day6")) ){

                                        ArrayList<String> mealNameList6 = new ArrayList<>();

                                    if (dayJSONObject.has("shopping")) {
                                        if (!dayJSONObject.getString("shopping").isEmpty()){
                                            nutributionDay6.setDayShopping(dayJSONObject.getString("shopping"));

                                        }
                                    }
                                    if (dayJSONObject.has("meal_prep")) {
                                        if (!dayJSONObject.getString("meal_prep").isEmpty()){
                                            nutributionDay6.setDayMealPreparation(dayJSONObject.getString("meal_prep"));

                                        }
                                    }

                                    if (dayJSONObject.has("label")) {
                                        if (!dayJSONObject.getString("label").isEmpty()){
                                            nutributionDay6.setDayHeader(dayJSONObject.getString("label"));
                                        }else {
                                            nutributionDay6.setDayHeader("Day 6");
                                        }
                                    }

                                    // image is copied as a raw string, and its form is not checked
                                    // here.
                                    if (dayJSONObject.has("image")) {
                                        if (!dayJSONObject.getString("image").isEmpty()){
                                            nutributionDay6.setDayImage(dayJSONObject.getString("image"));
                                        }
                                    }

                                    if (dayJSONObject.has("total_day_macros")) {
                                        if (!dayJSONObject.getString("total_day_macros").isEmpty()){
                                            nutributionDay6.setDayMacros(dayJSONObject.getString("total_day_macros"));
                                        }
                                    }


                                    mealList6 = prepareMealList(dayJSONObject);

                                    nutributionDay6.setDayMealList(mealList6);
                                        String day6SubHeaderValue = "";

                                        for (NutritionMealBean nutritionMealBean : mealList6) {
                                            if (nutritionMealBean.getMealName() != null && !nutritionMealBean.getMealName().equals("")) {
                                                mealNameList6.add(nutritionMealBean.getMealName());
                                            }
                                        }

                                        for (int j = 0; j <mealNameList6.size(); j++) {
                                            if (j==mealNameList6.size()-1){
                                                day6SubHeaderValue = day6SubHeaderValue + mealNameList6.get(j);
                                            }else {
                                                day6SubHeaderValue = day6SubHeaderValue + mealNameList6.get(j)+"\n";
                                            }

                                        }
                                        nutributionDay6.setDaySubHeader(day6SubHeaderValue);
                                    }
                                }
                                dayList.add(nutributionDay6);
                            }

                        }

                        // day7 is the last day key read; any other key in the week object, such as
                        // a day8, is ignored.
                        if (weekObject.has("day7")) {
                            if (!weekObject.getString("day7").isEmpty()){

                                NutritionDayDetailsBean nutributionDay7 = new NutritionDayDetailsBean();
                                nutributionDay7.setDayHeader("Day 7");

                                ArrayList<NutritionMealBean> mealList7 = new ArrayList<>();
                                nutributionDay7.setDayID(weekObject.getString("day7"));

                                for (int i = 0; i < dayJSONArray.length(); i++) {
                                    JSONObject dayJSONObject = dayJSONArray.getJSONObject(i);

                                    if (dayJSONObject.get("_id").equals(weekObject.getString("day7")) ){

                                    ArrayList<String> mealNameList7 = new ArrayList<>();

                                    if (dayJSONObject.has("shopping")) {
                                        if (!dayJSONObject.getString("shopping").isEmpty()){
                                            nutributionDay7.setDayShopping(dayJSONObject.getString("shopping"));

                                        }
                                    }
                                    if (dayJSONObject.has("meal_prep")) {
                                        if (!dayJSONObject.getString("meal_prep").isEmpty()){
                                            nutributionDay7.setDayMealPreparation(dayJSONObject.getString("meal_prep"));

                                        }
                                    }
                                    if (dayJSONObject.has("label")) {
                                        if (!dayJSONObject.getString("label").isEmpty()){
                                            nutributionDay7.setDayHeader(dayJSONObject.getString("label"));
                                        }else {
                                            nutributionDay7.setDayHeader("Day 7");
                                        }
                                    }

                                    if (dayJSONObject.has("image")) {
                                        if (!dayJSONObject.getString("image").isEmpty()){
                                            nutributionDay7.setDayImage(dayJSONObject.getString("image"));
                                        }
                                    }

                                    if (dayJSONObject.has("total_day_macros")) {
                                        if (!dayJSONObject.getString("total_day_macros").isEmpty()){
                                            nutributionDay7.setDayMacros(dayJSONObject.getString("total_day_macros"));
                                        }
                                    }

                                    mealList7 = prepareMealList(dayJSONObject);

                                    nutributionDay7.setDayMealList(mealList7);

                                        String day7SubHeaderValue = "";

                                        for (NutritionMealBean nutritionMealBean : mealList7) {
                                            if (nutritionMealBean.getMealName() != null && !nutritionMealBean.getMealName().equals("")) {
                                                mealNameList7.add(nutritionMealBean.getMealName());
                                            }
                                        }

                                        for (int j = 0; j <mealNameList7.size(); j++) {
                                            if (j==mealNameList7.size()-1){
                                                day7SubHeaderValue = day7SubHeaderValue + mealNameList7.get(j);
                                            }else {
                                                day7SubHeaderValue = day7SubHeaderValue + mealNameList7.get(j)+"\n";
                                            }

                                        }
                                        nutributionDay7.setDaySubHeader(day7SubHeaderValue);

                                    }
                                }
                                // After this, dayList holds at most seven beans, one for each
                                // present, non-empty dayN key.
                                dayList.add(nutributionDay7);
                            }

                        }


                        // Adding day of the Nutrition in the object

                        planWeekBean.setNutritionDayList(dayList);
                        //Adding week bean in week list
                        planWeekBeans.add(planWeekBean);

                        // Reached only when every getJSONObject, getJSONArray and get call above
                        // succeeded; one missing required key sends the whole week to the failure
                        // path instead of a partial result.
                        interactor.onPlanWeekFetched(planWeekBeans);

                    } catch (IOException e) {
                        // The IOException comes from reading the body in string(); it is reported
                        // with the same data-error message as a parse failure.
                        e.printStackTrace();
                        interactor.onPlanWeekFetchedFailed("Something went wrong with the data. Please try again later.");
                    } catch (JSONException e) {
                        // JSONException covers malformed JSON and missing required keys: week,
                        // nutrition_days, and _id in any scanned entry.
                        e.printStackTrace();
                        interactor.onPlanWeekFetchedFailed("Something went wrong with the data. Please try again later.");
                    }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP response was obtained, such as on a network error. The
                // separate connection message lets the user tell these cases apart from data
                // errors.
                interactor.onPlanWeekFetchedFailed("Something went wrong with the connection. Please try again later.");
            }
        });

    }

    /**
     * Turns one nutrition_days entry into meal beans by checking the fixed keys meal1 to meal5 in
     * order, adding one bean for each key whose value is a JSON object. The list is empty when
     * none of them is, and null is returned only if a JSONException is raised while copying
     * fields.
     */
    private ArrayList<NutritionMealBean> prepareMealList(JSONObject mealObject) {
        try {

            ArrayList<NutritionMealBean> mealList = new ArrayList<>();

            NutritionMealBean mealBean;

            // optJSONObject returns null when the key is absent, JSON null or not an object, so
            // such a meal is skipped and later meals shift down; meal1 and meal3 as objects with
            // meal2 null give a two-element list.
            if (mealObject.has("meal1") && mealObject.optJSONObject("meal1") != null) {
                JSONObject jsonObject = mealObject.getJSONObject("meal1");

                // A new bean is made for each meal, and fields whose keys are absent keep the
                // bean's defaults.
                mealBean = new NutritionMealBean();


                // Fields are copied as strings with no emptiness check, so an empty name is kept
                // here and is only filtered out later, when the day sub-header is built.
                if (jsonObject.has("_id")) {
                    mealBean.setMealID(jsonObject.getString("_id"));
                }


                if (jsonObject.has("directions")) {
                    mealBean.setMealDirections(jsonObject.getString("directions"));
                }

                if (jsonObject.has("image")) {
                    mealBean.setMealImage(jsonObject.getString("image"));
                }

                if (jsonObject.has("ingredients")) {
                    mealBean.setMealIngredients(jsonObject.getString("ingredients"));
                }

                if (jsonObject.has("macros")) {
                    mealBean.setMealMacros(jsonObject.getString("macros"));
                }

                if (jsonObject.has("meal_description")) {
                    mealBean.setMealDescription(jsonObject.getString("meal_description"));
                }
                if (jsonObject.has("name")) {
                    // name is the only meal field the day sub-header is built from.
                    mealBean.setMealName(jsonObject.getString("name"));
                }
                if (jsonObject.has("time")) {
                    mealBean.setMealTime(jsonObject.getString("time"));
                }
                if (jsonObject.has("tips")) {
                    mealBean.setMealTips(jsonObject.getString("tips"));
                }
                if (jsonObject.has("video")) {
                    mealBean.setMealVideo(jsonObject.getString("video"));
                }

                mealList.add(mealBean);
            }

            // meal2 repeats the meal1 steps, and its bean follows meal1's in the list when both
            // are present.
            if (mealObject.has("meal2") && mealObject.optJSONObject("meal2") != null) {
                JSONObject jsonObject = mealObject.getJSONObject("meal2");
                mealBean = new NutritionMealBean();

                if (jsonObject.has("_id")) {
                    mealBean.setMealID(jsonObject.getString("_id"));
                }

                if (jsonObject.has("directions")) {
                    mealBean.setMealDirections(jsonObject.getString("directions"));
                }

                if (jsonObject.has("image")) {
                    mealBean.setMealImage(jsonObject.getString("image"));
                }

                if (jsonObject.has("ingredients")) {
                    mealBean.setMealIngredients(jsonObject.getString("ingredients"));
                }

                if (jsonObject.has("macros")) {
                    mealBean.setMealMacros(jsonObject.getString("macros"));
                }

                if (jsonObject.has("meal_description")) {
                    mealBean.setMealDescription(jsonObject.getString("meal_description"));
                }
                if (jsonObject.has("name")) {
                    mealBean.setMealName(jsonObject.getString("name"));
                }
                if (jsonObject.has("time")) {
                    mealBean.setMealTime(jsonObject.getString("time"));
                }
                if (jsonObject.has("tips")) {
                    mealBean.setMealTips(jsonObject.getString("tips"));
                }
                if (jsonObject.has("video")) {
                    mealBean.setMealVideo(jsonObject.getString("video"));
                }

                mealList.add(mealBean);
            }

            // The five meal blocks differ only in the key, so a new meal field has to be added to
            // all five.
            if (mealObject.has("meal3") && mealObject.optJSONObject("meal3") != null) {
                JSONObject jsonObject = mealObject.getJSONObject("meal3");
                mealBean = new NutritionMealBean();

                if (jsonObject.has("_id")) {
                    mealBean.setMealID(jsonObject.getString("_id"));
                }

                if (jsonObject.has("directions")) {
                    mealBean.setMealDirections(jsonObject.getString("directions"));
                }

                if (jsonObject.has("image")) {
                    mealBean.setMealImage(jsonObject.getString("image"));
                }

                if (jsonObject.has("ingredients")) {
                    mealBean.setMealIngredients(jsonObject.getString("ingredients"));
                }

                if (jsonObject.has("macros")) {
                    mealBean.setMealMacros(jsonObject.getString("macros"));
                }

                if (jsonObject.has("meal_description")) {
                    mealBean.setMealDescription(jsonObject.getString("meal_description"));
                }
                if (jsonObject.has("name")) {
                    mealBean.setMealName(jsonObject.getString("name"));
                }
                if (jsonObject.has("time")) {
                    mealBean.setMealTime(jsonObject.getString("time"));
                }
                if (jsonObject.has("tips")) {
                    mealBean.setMealTips(jsonObject.getString("tips"));
                }
                if (jsonObject.has("video")) {
                    mealBean.setMealVideo(jsonObject.getString("video"));
                }

                mealList.add(mealBean);
            }

            // The meal4 bean is appended after whichever of meal1 to meal3 were objects.
            if (mealObject.has("meal4") && mealObject.optJSONObject("meal4") != null) {
                JSONObject jsonObject = mealObject.getJSONObject("meal4");
                mealBean = new NutritionMealBean();

                if (jsonObject.has("_id")) {
                    mealBean.setMealID(jsonObject.getString("_id"));
                }

                if (jsonObject.has("directions")) {
                    mealBean.setMealDirections(jsonObject.getString("directions"));
                }

                if (jsonObject.has("image")) {
                    mealBean.setMealImage(jsonObject.getString("image"));
                }

                if (jsonObject.has("ingredients")) {
                    mealBean.setMealIngredients(jsonObject.getString("ingredients"));
                }

                if (jsonObject.has("macros")) {
                    mealBean.setMealMacros(jsonObject.getString("macros"));
                }

                if (jsonObject.has("meal_description")) {
                    mealBean.setMealDescription(jsonObject.getString("meal_description"));
                }
                if (jsonObject.has("name")) {
                    mealBean.setMealName(jsonObject.getString("name"));
                }
                if (jsonObject.has("time")) {
                    mealBean.setMealTime(jsonObject.getString("time"));
                }
                if (jsonObject.has("tips")) {
                    mealBean.setMealTips(jsonObject.getString("tips"));
                }
                if (jsonObject.has("video")) {
                    mealBean.setMealVideo(jsonObject.getString("video"));
                }

                mealList.add(mealBean);
            }

            // meal5 is the last key read; a meal6 or later key in the entry is not picked up.
            if (mealObject.has("meal5") && mealObject.optJSONObject("meal5") != null) {
                JSONObject jsonObject = mealObject.getJSONObject("meal5");
                mealBean = new NutritionMealBean();

                if (jsonObject.has("_id")) {
                    mealBean.setMealID(jsonObject.getString("_id"));
                }

                if (jsonObject.has("directions")) {
                    mealBean.setMealDirections(jsonObject.getString("directions"));
                }

                if (jsonObject.has("image")) {
                    mealBean.setMealImage(jsonObject.getString("image"));
                }

                if (jsonObject.has("ingredients")) {
                    mealBean.setMealIngredients(jsonObject.getString("ingredients"));
                }

                if (jsonObject.has("macros")) {
                    mealBean.setMealMacros(jsonObject.getString("macros"));
                }

                if (jsonObject.has("meal_description")) {
                    mealBean.setMealDescription(jsonObject.getString("meal_description"));
                }
                if (jsonObject.has("name")) {
                    mealBean.setMealName(jsonObject.getString("name"));
                }
                if (jsonObject.has("time")) {
                    mealBean.setMealTime(jsonObject.getString("time"));
                }
                if (jsonObject.has("tips")) {
                    mealBean.setMealTips(jsonObject.getString("tips"));
                }
                if (jsonObject.has("video")) {
                    mealBean.setMealVideo(jsonObject.getString("video"));
                }

                mealList.add(mealBean);
            }

            // A new list is made on each call, so the caller owns it and days never share one.
            return mealList;
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the meals collected so far are
            // dropped.
            e.printStackTrace();
        }
        // Reached only after the catch; the caller gets null rather than a partial list.
        return null;
    }

}
