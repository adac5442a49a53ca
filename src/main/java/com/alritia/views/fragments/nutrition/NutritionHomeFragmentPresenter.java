/*
 * Fetches a trainer's nutrition plans, the user's current plan and one plan day's meals over
 * Retrofit, and writes a chosen plan back to the user's profile. Each request is asynchronous, and
 * its result reaches the caller only through NutritionHomeFragmentInteractor callbacks. The
 * plan-list reply is handed back as raw text. prepareData later searches that text for a plan and
 * a day number, then calls getDayDetails, which fetches the week and builds the day's meals with
 * prepareMealList. The only state shared across calls is the Activity, which supplies stored
 * tokens and shows Toasts. Every method builds its own Retrofit instance, so calls don't depend on
 * each other's setup.
 */
package com.alritia.views.fragments.nutrition;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.model.Pojo.NutritionMealBean;
import com.alritia.utility.Utility;
import com.alritia.webservices.Urls;
import com.alritia.webservices.WebHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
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
 * Issues the nutrition-plan web requests and turns the JSON replies into interactor callbacks.
 * Plan requests read the auth token from the "trainer_token" preference and the user profile
 * requests from "user_token"; both default to "".
 */
public class NutritionHomeFragmentPresenter {

    /**
     * Context for reading the stored tokens in every request and for the Toasts in getDayDetails;
     * updateNutritionStatusOnServer checks connectivity on its own activity argument instead.
     */
    private Activity instance;
    /**
     * Log tag used only when the plan-list reply is written to the log in getNutritionPlan.
     */
    private String TAG = "NUTRITION PLAN RES ==>";

    public NutritionHomeFragmentPresenter(Activity instance) {
        this.instance = instance;
    }

    /**
     * Requests the plan list and reports either onNutritionPlansReceivedSuccessful or
     * onNutritionPlanReceivedFailed with a user-facing message.
     */
    public void getNutritionPlan(final NutritionHomeFragmentInteractor mInteractor) {
        // No client is set here, unlike the profile requests, so Retrofit uses its default OkHttp
        // client rather than Utility.httpClient.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebHelper service = retrofit.create(WebHelper.class);
        // Sends the trainer token and a fixed id string; the reply is taken as a raw ResponseBody
        // and parsed by hand with org.json rather than by the Gson converter.
        Call<ResponseBody> productCategoryCall = service.getNutritionPlan(PreferenceConnector.readString("trainer_token", "", instance),
                "5aa6e4c527d727022ed0a9a8");

        productCategoryCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies, so HTTP errors also end in
                    // this failure branch.
                    if (response.body() != null) {
                        // string() reads the body to the end and can be called only once, so the
                        // text is kept and used both for parsing and for forwarding.
                        String responseString = response.body().string();
                        JSONObject jObject = new JSONObject(responseString);
                        // A reply without a "success" key makes getBoolean throw JSONException,
                        // which is reported with the generic "Something went wrong" message.
                        if (jObject.getBoolean("success")) {
                            Log.e(TAG,responseString);
                            JSONArray nutritionPlansArray=jObject.getJSONArray("plans");
                            ArrayList<String> planNames=new ArrayList<String>();
                            ArrayList<String> plansIDs=new ArrayList<String>();
                            ArrayList<String> calories=new ArrayList<String>();
                            // The three lists stay index-aligned: entry i of each comes from plan
                            // i, so callers can look up a plan's name and calories by the position
                            // of its id.
                            for(int i=0;i<nutritionPlansArray.length();i++)
                            {
                                planNames.add(nutritionPlansArray.getJSONObject(i).getString("label"));
                                plansIDs.add(nutritionPlansArray.getJSONObject(i).getString("_id"));
                                calories.add(nutritionPlansArray.getJSONObject(i).getString("calories"));
                            }

                            String firstPlanFirstWeekID=null;

                            // Only the first plan is checked for weeks; an empty "plans" array
                            // makes getJSONObject(0) throw JSONException, which leads to the
                            // failure callback.
                            if(nutritionPlansArray.getJSONObject(0).has("nutritionplan_weeks"))
                            {
                                JSONArray weeksArray=nutritionPlansArray.getJSONObject(0).getJSONArray("nutritionplan_weeks");
                                if(weeksArray.length()>0)
                                {
                                    // For a first plan whose weeks are [{"nutritionplan_id":"A"},
                                    // ...], the value passed on is "A"; with no weeks key or an
                                    // empty weeks array it stays null.
                                    firstPlanFirstWeekID=weeksArray.getJSONObject(0).getString("nutritionplan_id");
                                }
                            }
                            // Argument order is ids, names, calories, the raw reply text and the
                            // first week's plan id or null; the raw text has the shape that
                            // prepareData parses.
                            mInteractor.onNutritionPlansReceivedSuccessful(plansIDs,planNames,calories,responseString,firstPlanFirstWeekID);

                        } else {
                            mInteractor.onNutritionPlanReceivedFailed("No Data found from server, please try again later");
                        }
                    } else {
                        mInteractor.onNutritionPlanReceivedFailed("No Data found from server, please try again later");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mInteractor.onNutritionPlanReceivedFailed("Something went wrong. Please try again later.");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mInteractor.onNutritionPlanReceivedFailed("Something went wrong. Please try again later.");
                } catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors such as no route or a timeout get the same generic message as a
                // parse error.
                mInteractor.onNutritionPlanReceivedFailed("Something went wrong. Please try again later.");
            }
        });
    }

    /**
     * Reads the user's profile and reports onCurrentNutritionPlanReceived with the plan id and a
     * formatted start date, or onNoCurrentNutrtionPlanFound.
     */
    public void getCurrentNutritionPlanFromServer(final NutritionHomeFragmentInteractor mInteractor) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(Utility.httpClient.build())
                .build();

        WebHelper service = retrofit.create(WebHelper.class);

        // This request uses the "user_token" preference, not the trainer token used for the plan
        // requests.
        Call<ResponseBody> userProfileCall = service.getUserProfile(PreferenceConnector.readString("user_token", "", instance));

        userProfileCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        JSONObject jObject = new JSONObject(responseString);
                        // The pattern matches the layout of Date.toString(), with its English names,
                        // and uses the device's default time zone.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

                        // A reply without "user" or "profile" throws JSONException, which is
                        // treated as having no current plan.
                        if (jObject.getJSONObject("user").getJSONObject("profile").has("nutrition")) {


                            // The current plan lives at user.profile.nutrition in the reply, the
                            // same nesting that updateNutritionStatusOnServer writes under
                            // "profile".
                            JSONObject nutritionObject = jObject.getJSONObject("user").getJSONObject("profile").getJSONObject("nutrition");
                            String planID = nutritionObject.getString("plan_id");
                            // plan_start_date is read as epoch milliseconds, which is the form
                            // updateNutritionStatusOnServer stores; a missing or non-numeric value
                            // throws JSONException and is treated as no current plan.
                            String plan_start_date = dateFormat.format(new Date(nutritionObject.getLong("plan_start_date")));

                            // The caller receives the start date as formatted text, not as
                            // milliseconds, so it must parse it with the same pattern to do date
                            // arithmetic.
                            mInteractor.onCurrentNutritionPlanReceived(planID, plan_start_date);
                        } else {
                            // A profile without a "nutrition" object means the user has not chosen
                            // a plan.
                            mInteractor.onNoCurrentNutrtionPlanFound();
                        }
                    } else {
                        mInteractor.onNoCurrentNutrtionPlanFound();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // As on every other error path here, the caller gets the same no-plan callback
                    // as for a profile without a plan, so the two cases can't be told apart.
                    mInteractor.onNoCurrentNutrtionPlanFound();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mInteractor.onNoCurrentNutrtionPlanFound();

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mInteractor.onNoCurrentNutrtionPlanFound();
            }
        });
    }

    /**
     * Stores planID as the user's current plan, starting now, and reports
     * onNutritionPlanUpdatedToServer or onNutritionPlanFailedToUpdateOnServer with a message that
     * depends on the cause.
     */
    public void updateNutritionStatusOnServer(final String planID, final Activity activity, final NutritionHomeFragmentInteractor mInteractor) {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active; a non-null result does
            // not prove the server can be reached.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // Only the presence of an active network is checked. With none, nothing is sent and the
            // failure callback fires.
            if (activeNetwork != null) {
                JSONObject nutrition = new JSONObject();
                nutrition.put("plan_id", planID);
                // The start date is the device clock in epoch milliseconds, which
                // getCurrentNutritionPlanFromServer later reads back with getLong.
                nutrition.put("plan_start_date", new Date().getTime());
                Log.e("UPDATE WORKOUT REQ", nutrition.toString());
                Log.e("JSON DATA", nutrition.toString());
                // The body is built as
                // {"profile":{"nutrition":{"plan_id":..,"plan_start_date":..}},"token":..}, with
                // the token sent in the body instead of as a separate argument.
                JSONObject jsonReq = new JSONObject();
                JSONObject profileObject = new JSONObject();
                profileObject.put("nutrition", nutrition);
                jsonReq.put("profile", profileObject);
                // The token comes from the instance field's preferences, not from the activity
                // argument.
                jsonReq.put("token", PreferenceConnector.readString("user_token", "", instance));

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Urls.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(Utility.httpClient.build())
                        .build();

                WebHelper service = retrofit.create(WebHelper.class);

                // The JSON text is sent as a raw RequestBody with media type application/json, so
                // Retrofit passes it through without the Gson converter.
                Call<ResponseBody> updateUserCall = service.updateUserProfile(RequestBody.create(MediaType.parse("application/json"), jsonReq.toString()));


                updateUserCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            if (response.body() != null) {
                                String responseString = response.body().string();
                                JSONObject responseObject = new JSONObject(responseString);
                                // Success requires the key to be present and true; a reply with no
                                // "success" key counts as a failure instead of throwing.
                                if (responseObject.has("success") && responseObject.getBoolean("success")) {
                                    // The id reported back is the method's own planID argument,
                                    // not a value read from the reply.
                                    mInteractor.onNutritionPlanUpdatedToServer(planID);

                                } else {
                                    mInteractor.onNutritionPlanFailedToUpdateOnServer("Something went wrong. Please try again later.");
                                }
                            } else {
                                mInteractor.onNutritionPlanFailedToUpdateOnServer("No Data found from server, please try again later");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mInteractor.onNutritionPlanFailedToUpdateOnServer("Something went wrong. Please try again later.");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mInteractor.onNutritionPlanFailedToUpdateOnServer("Something went wrong. Please try again later.");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Timeouts get their own message so the user is told the connection is
                        // slow rather than broken.
                        if (t instanceof SocketTimeoutException) {
                            mInteractor.onNutritionPlanFailedToUpdateOnServer("Internet is taking more time then usual. Please check your internet connection and try again.");

                        } else {
                            mInteractor.onNutritionPlanFailedToUpdateOnServer("Something went wrong with the connection. Please try again.");
                        }
                    }
                });

            } else {
                // With no active network the request is never built, and the failure is reported
                // at once rather than asynchronously.
                mInteractor.onNutritionPlanFailedToUpdateOnServer("No internet connection. Please check your internet connection and try again.");
            }

        } catch (JSONException e) {
            // A JSONException while building the request body is only printed, and no interactor
            // callback fires.
            e.printStackTrace();
        }
    }


    /**
     * Finds the plan whose "_id" matches planID in the plan-list text and asks getDayDetails to
     * fetch the week that holds plan_day_number; results arrive through onDataPrepared.
     */
    public void prepareData(final String planID, long plan_day_number, final String planDetails, final NutritionHomeFragmentInteractor
            mInteractor) {

        try {
            // planDetails must have the shape of the plan-list reply passed on by
            // getNutritionPlan, with a "plans" array of objects carrying "_id" and optionally
            // "nutritionplan_weeks".
            JSONObject planObject = new JSONObject(planDetails);
            if (planObject.has("plans")) {
                JSONArray plansArray = planObject.getJSONArray("plans");
                for (int i = 0; i < plansArray.length(); i++) {
                    // The id comparison ignores case, and the loop does not stop at a match, so
                    // every plan with a matching id starts its own week request.
                    if (plansArray.getJSONObject(i).getString("_id").equalsIgnoreCase(planID)) {
                        JSONArray weeksArray;
                        if (plansArray.getJSONObject(i).has("nutritionplan_weeks")) {
                            weeksArray = plansArray.getJSONObject(i).getJSONArray("nutritionplan_weeks");

                            // Day numbers start at 1: days 1-7 are week 0, days 8-14 week 1, and so on
                            long quotient = (plan_day_number - 1) / 7;
                            // Worked example: day 10 gives quotient (9 / 7) = 1 and weekPlanDay (9
                            // % 7) + 1 = 3, so the "day3" slot of the second week is used; day 0
                            // gives quotient 0 and weekPlanDay 0, because Java integer division
                            // and remainder truncate toward zero.
                            int weekPlanDay = (int) ((plan_day_number - 1) % 7) + 1;

                            // A day number past the last week, or a week without the "dayN" key,
                            // makes getJSONObject or getString throw JSONException, which is
                            // caught below and no request is sent.
                            getDayDetails(weeksArray.getJSONObject((int) quotient).getString("_id"), weeksArray.getJSONObject((int) quotient).getString("day" + weekPlanDay), weekPlanDay,
                                    mInteractor);


                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors here are only printed; the interactor gets no callback, so the caller
            // hears nothing for a bad plan id, day or text.
            e.printStackTrace();
        }

    }





    /**
     * Fetches one plan week and builds a NutritionDayDetailsBean for day weekPlanDay, delivered
     * through onDataPrepared; errors are shown as Toasts on instance instead of interactor
     * callbacks.
     */
    private void getDayDetails(final String weekID, final String dayID, final int weekPlanDay, final NutritionHomeFragmentInteractor mInteractor) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebHelper service = retrofit.create(WebHelper.class);
        // Requests the whole week by its id with the trainer token, the same fixed id string as
        // getNutritionPlan and the value 1.
        Call<ResponseBody> weekDetailsCall = service.getNutritionPlanWeek(weekID,PreferenceConnector.readString("trainer_token", "", instance),
                "5aa6e4c527d727022ed0a9a8",1);

        weekDetailsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        ArrayList<NutritionMealBean> mealsList=new ArrayList<NutritionMealBean>();
                        // The reply must contain a "week" object with a "nutrition_days" array;
                        // either one missing throws JSONException and ends in the error Toast.
                        JSONObject weekObject = (new JSONObject(responseString)).getJSONObject("week");
                        JSONArray weekDaysArray=weekObject.getJSONArray("nutrition_days");
                        // The bean is created before any checks, so a week whose "dayN" slot is
                        // missing or empty still produces an onDataPrepared call with an empty
                        // bean.
                        NutritionDayDetailsBean nutritionDayDetailsBean=new NutritionDayDetailsBean();
                        if(weekObject.has("day" + weekPlanDay))
                        {

                            if(!weekObject.getString("day" + weekPlanDay).isEmpty())
                            {
                                ArrayList<String> mealsNames=new ArrayList<String>();
                                nutritionDayDetailsBean.setDayHeader("Day " + weekPlanDay);
                                // The day id is taken from the fetched week object, and the loop
                                // below matches it against each entry of "nutrition_days".
                                nutritionDayDetailsBean.setDayID(weekObject.getString("day" + weekPlanDay));
                                for(int i=0;i<weekDaysArray.length();i++)
                                {
                                    JSONObject day = weekDaysArray.getJSONObject(i);
                                    // get("_id") returns the raw JSON value, so the match succeeds
                                    // only when that value is a string equal to the week's day id.
                                    if(day.get("_id").equals(weekObject.getString("day" + weekPlanDay)))
                                    {
                                        // The name list is reset for each match, so if several
                                        // days share the id, the summary reflects the last one.
                                        mealsNames=new ArrayList<String>();
                                        // Shopping, meal prep and image are set only when present
                                        // and non-empty, so otherwise the bean keeps whatever
                                        // value it was created with.
                                        if(day.has("shopping")) {
                                            if (!day.getString("shopping").isEmpty()) {
                                                nutritionDayDetailsBean.setDayShopping(day.getString("shopping"));
                                            }
                                        }

                                        if(day.has("meal_prep")) {
                                            if (!day.getString("meal_prep").isEmpty()) {
                                                nutritionDayDetailsBean.setDayMealPreparation(day.getString("meal_prep"));
                                            }
                                        }


                                        if(day.has("image")) {
                                            if (!day.getString("image").isEmpty()) {
                                                nutritionDayDetailsBean.setDayImage(day.getString("image"));
                                            }
                                        }


                                        // prepareMealList collects meal1 to meal5 in order and
                                        // returns null if one of them fails to parse.
                                        mealsList=prepareMealList(day);
                                        nutritionDayDetailsBean.setDayMealList(mealsList);

                                        for (NutritionMealBean nutritionMealBean:mealsList)
                                        {
                                            // Meals without a name or with an empty name are left
                                            // out of the summary but still stay in the bean's meal
                                            // list.
                                            if (nutritionMealBean.getMealName() != null && (!nutritionMealBean.getMealName().equals("")))
                                            {
                                                mealsNames.add(nutritionMealBean.getMealName());
                                            }
                                        }

                                        String mealsNamesSummary="";

                                        // Names are joined with " | " and no separator after the
                                        // last, e.g. ["Oats", "Salad", "Soup"] becomes "Oats |
                                        // Salad | Soup"; one name gives just that name, and none
                                        // gives "".
                                        for(int j=0;j<mealsNames.size();j++)
                                        {
                                            if(j==(mealsNames.size() -1))
                                            {
                                                mealsNamesSummary+=mealsNames.get(j);
                                            }else
                                            {
                                                mealsNamesSummary+=mealsNames.get(j) +" | ";
                                            }

                                        }

                                        nutritionDayDetailsBean.setDaySubHeader(mealsNamesSummary);

                                    }

                                }


                            }
                        }

                        // Runs even when no entry in "nutrition_days" matched, in which case the
                        // bean carries only the header and the day id.
                        mInteractor.onDataPrepared(nutritionDayDetailsBean);


                    }
                    else
                    {
                        // A null body, which Retrofit produces for non-2xx replies, is reported
                        // only by this Toast; onDataPrepared does not fire.
                        Toast.makeText(instance, "No Data found from server, please try again later", Toast.LENGTH_SHORT).show();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(instance, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(instance, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are also shown only as a Toast on the stored Activity.
                Toast.makeText(instance, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the meal list for one day entry from the keys meal1 to meal5, in that order, so the
     * list holds zero to five meals.
     */
    private ArrayList<NutritionMealBean> prepareMealList(JSONObject day) {
        ArrayList<NutritionMealBean> mealsList=new ArrayList<NutritionMealBean>();

        try
        {
            //Meal 1
            if(day.has("meal1") && day.optJSONObject("meal1")!=null )
            {
                // optJSONObject above returns null when the slot holds something other than a JSON
                // object, such as a string id or JSON null, so those slots are skipped rather than
                // throwing.
                JSONObject mealObject=day.getJSONObject("meal1");
                // Each field is copied only when its key is present, so a meal with missing keys
                // keeps the bean's defaults for those fields.
                NutritionMealBean nutritionMealBean=new NutritionMealBean();
                if(mealObject.has("_id")){
                    nutritionMealBean.setMealID(mealObject.getString("_id"));}

                if(mealObject.has("directions")){
                    nutritionMealBean.setMealDirections(mealObject.getString("directions"));}
                if(mealObject.has("image")){
                    nutritionMealBean.setMealImage(mealObject.getString("image"));}
                if(mealObject.has("ingredients")){
                    nutritionMealBean.setMealIngredients(mealObject.getString("ingredients"));}
                if(mealObject.has("macros")){
                    nutritionMealBean.setMealMacros(mealObject.getString("macros"));}
                if(mealObject.has("meal_description")){
                    nutritionMealBean.setMealDescription(mealObject.getString("meal_description"));}
                if(mealObject.has("name")){
                    nutritionMealBean.setMealName(mealObject.getString("name"));}
                if(mealObject.has("time")){
                    nutritionMealBean.setMealTime(mealObject.getString("time"));}
                if(mealObject.has("tips")){
                    nutritionMealBean.setMealTips(mealObject.getString("tips"));}
                if(mealObject.has("video")){
                    nutritionMealBean.setMealVideo(mealObject.getString("video"));}


                // The meal is added whether or not it has a name; getDayDetails filters nameless
                // meals only out of the summary.
                mealsList.add(nutritionMealBean);



            }


            //Meal 2
            if(day.has("meal2") && day.optJSONObject("meal2")!=null )
            {
                // Same field-by-field copy as meal1, for the second slot.
                JSONObject mealObject=day.getJSONObject("meal2");
                NutritionMealBean nutritionMealBean=new NutritionMealBean();
                if(mealObject.has("_id")){
                    nutritionMealBean.setMealID(mealObject.getString("_id"));}
                if(mealObject.has("directions")){
                    nutritionMealBean.setMealDirections(mealObject.getString("directions"));}
                if(mealObject.has("image")){
                    nutritionMealBean.setMealImage(mealObject.getString("image"));}
                if(mealObject.has("ingredients")){
                    nutritionMealBean.setMealIngredients(mealObject.getString("ingredients"));}
                if(mealObject.has("macros")){
                    nutritionMealBean.setMealMacros(mealObject.getString("macros"));}
                if(mealObject.has("meal_description")){
                    nutritionMealBean.setMealDescription(mealObject.getString("meal_description"));}
                if(mealObject.has("name")){
                    nutritionMealBean.setMealName(mealObject.getString("name"));}
                if(mealObject.has("time")){
                    nutritionMealBean.setMealTime(mealObject.getString("time"));}
                if(mealObject.has("tips")){
                    nutritionMealBean.setMealTips(mealObject.getString("tips"));}
                if(mealObject.has("video")){
                    nutritionMealBean.setMealVideo(mealObject.getString("video"));}


                mealsList.add(nutritionMealBean);



            }

            //Meal 3
            if(day.has("meal3") && day.optJSONObject("meal3")!=null )
            {
                // Same field-by-field copy as meal1, for the third slot.
                JSONObject mealObject=day.getJSONObject("meal3");
                NutritionMealBean nutritionMealBean=new NutritionMealBean();
                if(mealObject.has("_id")){
                    nutritionMealBean.setMealID(mealObject.getString("_id"));}
                if(mealObject.has("directions")){
                    nutritionMealBean.setMealDirections(mealObject.getString("directions"));}
                if(mealObject.has("image")){
                    nutritionMealBean.setMealImage(mealObject.getString("image"));}
                if(mealObject.has("ingredients")){
                    nutritionMealBean.setMealIngredients(mealObject.getString("ingredients"));}
                if(mealObject.has("macros")){
                    nutritionMealBean.setMealMacros(mealObject.getString("macros"));}
                if(mealObject.has("meal_description")){
                    nutritionMealBean.setMealDescription(mealObject.getString("meal_description"));}
                if(mealObject.has("name")){
                    nutritionMealBean.setMealName(mealObject.getString("name"));}
                if(mealObject.has("time")){
                    nutritionMealBean.setMealTime(mealObject.getString("time"));}
                if(mealObject.has("tips")){
                    nutritionMealBean.setMealTips(mealObject.getString("tips"));}
                if(mealObject.has("video")){
                    nutritionMealBean.setMealVideo(mealObject.getString("video"));}


                mealsList.add(nutritionMealBean);



            }


            //Meal 4
            if(day.has("meal4") && day.optJSONObject("meal4")!=null )
            {
                // Same field-by-field copy as meal1, for the fourth slot.
                JSONObject mealObject=day.getJSONObject("meal4");
                NutritionMealBean nutritionMealBean=new NutritionMealBean();
                if(mealObject.has("_id")){
                    nutritionMealBean.setMealID(mealObject.getString("_id"));}

                if(mealObject.has("directions")){
                    nutritionMealBean.setMealDirections(mealObject.getString("directions"));}
                if(mealObject.has("image")){
                    nutritionMealBean.setMealImage(mealObject.getString("image"));}
                if(mealObject.has("ingredients")){
                    nutritionMealBean.setMealIngredients(mealObject.getString("ingredients"));}
                if(mealObject.has("macros")){
                    nutritionMealBean.setMealMacros(mealObject.getString("macros"));}
                if(mealObject.has("meal_description")){
                    nutritionMealBean.setMealDescription(mealObject.getString("meal_description"));}
                if(mealObject.has("name")){
                    nutritionMealBean.setMealName(mealObject.getString("name"));}
                if(mealObject.has("time")){
                    nutritionMealBean.setMealTime(mealObject.getString("time"));}
                if(mealObject.has("tips")){
                    nutritionMealBean.setMealTips(mealObject.getString("tips"));}
                if(mealObject.has("video")){
                    nutritionMealBean.setMealVideo(mealObject.getString("video"));}


                mealsList.add(nutritionMealBean);



            }

            //Meal 5
            if(day.has("meal5") && day.optJSONObject("meal5")!=null )
            {
                // Same field-by-field copy as meal1, for the fifth and last slot read.
                JSONObject mealObject=day.getJSONObject("meal5");
                NutritionMealBean nutritionMealBean=new NutritionMealBean();
                if(mealObject.has("_id")){
                    nutritionMealBean.setMealID(mealObject.getString("_id"));}
                if(mealObject.has("directions")){
                    nutritionMealBean.setMealDirections(mealObject.getString("directions"));}
                if(mealObject.has("image")){
                    nutritionMealBean.setMealImage(mealObject.getString("image"));}
                if(mealObject.has("ingredients")){
                    nutritionMealBean.setMealIngredients(mealObject.getString("ingredients"));}
                if(mealObject.has("macros")){
                    nutritionMealBean.setMealMacros(mealObject.getString("macros"));}
                if(mealObject.has("meal_description")){
                    nutritionMealBean.setMealDescription(mealObject.getString("meal_description"));}
                if(mealObject.has("name")){
                    nutritionMealBean.setMealName(mealObject.getString("name"));}
                if(mealObject.has("time")){
                    nutritionMealBean.setMealTime(mealObject.getString("time"));}
                if(mealObject.has("tips")){
                    nutritionMealBean.setMealTips(mealObject.getString("tips"));}
                if(mealObject.has("video")){
                    nutritionMealBean.setMealVideo(mealObject.getString("video"));}


                mealsList.add(nutritionMealBean);



            }


        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the whole result is null rather than the meals built so far.
            return null;
        }

        // Meals missing from the day appear as gaps in numbering only; the list itself has no
        // empty entries.
        return mealsList;
    }

    public void send_NutritionMail(final String planID, final Activity instance, final NutritionHomeFragmentInteractor
            mInteractor) {
    }
}
