/*
 * Shows a list of body-part categories, each with an exercise count, after fetching one plan's
 * details from the server. onCreate reads the section number and plan id from the arguments and
 * builds the progress dialog; onCreateView binds the views, shows the dialog and starts
 * hitPlanDetail. A successful reply is stored in preferences and parsed into a MySchedule whose
 * workout days are sorted by week. setupUI then fills data and count from SearchWorkoutModule and
 * attaches a SearchAdapter. Tapping a row saves its body type and opens ExerciseListActivity for
 * it.
 */
package com.alritia.excersiseLibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.exerciselibrary.ExerciseListActivity;
import com.alritia.exerciselibrary.SearchAdapter;
import com.alritia.exerciselibrary.SearchWorkoutModule;
import com.alritia.model.Pojo.MySchedule;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.dbBean.trainerPlans.Plan;
import com.alritia.utility.Utility;
import com.alritia.views.custom_widgets.CustomProgressDialog;
import com.alritia.webservices.WebCallHelper;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ExcersieLibFragment extends Fragment implements SearchAdapter.SearchAdapterInterface {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String PLAN_ID = "plan_id";
    private int sectionNumber;
    private Unbinder unbinder;
    private SearchAdapter searchAdapter;
    /**
     * Parallel lists: count.get(i) holds the number of exercises found for body part data.get(i),
     * and setupUI rebuilds both together so the two stay aligned.
     */
    ArrayList<String> data = new ArrayList<>();
    ArrayList<Integer> count = new ArrayList<>();
    private SearchWorkoutModule searchWorkoutModule;
    private String TAG = ExcersieLibFragment.class.getSimpleName();

    ArrayList<Plan> plans = new ArrayList<>();

    public static ArrayList<Plan> planArrayList;

    /**
     * Stays empty unless onCreate finds a non-empty plan id in the arguments; an empty id is still
     * sent in the request.
     */
    private String planId = "";


    /**
     * The section number and plan id travel in the arguments bundle, so they are restored when the
     * system recreates the fragment.
     */
    public static ExcersieLibFragment newInstance(int sectionNumber, String plans) {
        ExcersieLibFragment fragment = new ExcersieLibFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(PLAN_ID, plans);
        fragment.setArguments(args);
        return fragment;
    }

    public ExcersieLibFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the section number falls back (to 1) when there are no arguments; reading the plan
        // id on the next line still needs the arguments to exist.
        sectionNumber = getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 1;
        if (!TextUtils.isEmpty(getArguments().getString(PLAN_ID))) {
            planId = getArguments().getString(PLAN_ID);
        }
        // Created here, shown in onCreateView and dismissed once the request completes or fails.
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createDialog(getActivity());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ parameters on the layout's root that depend on a
        // container are not applied.
        View view = inflater.inflate(R.layout.fragment_exercise_lib, null);
        // Binding fills edSearch, rvSearchWorkouts and layout through the generated binding class,
        // and it must happen before the request because setupUI later uses rvSearchWorkouts.
        unbinder = ButterKnife.bind(this, view);
        if (mCustomProgressDialog != null)
            mCustomProgressDialog.showDialog();
        // The request starts on every view creation, so the plan is fetched again each time this
        // page's view is rebuilt.
        hitPlanDetail(getActivity(), planId);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    ImageView imgProgress;


    @BindView(R.id.ed_search)
    AppCompatEditText edSearch;

    @BindView(R.id.rv_search_workouts)
    RecyclerView rvSearchWorkouts;

    @BindView(R.id.layout)
    RelativeLayout layout;

    private CustomProgressDialog mCustomProgressDialog;

    /**
     * Fetches the plan asynchronously using the stored trainer token. The callback dismisses the
     * progress dialog in both outcomes and calls setupUI only when the body is non-empty, parses,
     * and reports success as true.
     */
    public void hitPlanDetail(final Context mContext, String planId) {
        WebCallHelper.getInstance().initializeRetrofit()
                .getPlanDetail(planId, PreferenceConnector.readString("trainer_token", "", mContext), "YOUR_APP_ID")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (mCustomProgressDialog != null)
                            mCustomProgressDialog.dismissDialog();
                        try {
                            if (response.isSuccessful()) {
                                // string() consumes the response stream, so the body is read once
                                // and kept in value for both storage and parsing.
                                String value = response.body().string();
                                Log.e(TAG, "onFetchWorkoutPlanResponse: " + value);
                                try {
                                    if (!TextUtils.isEmpty(value)) {
                                        JSONObject jsonObject = new JSONObject(value);
                                        // A missing or false success flag ends here without a
                                        // message, leaving the dialog dismissed and the list
                                        // empty.
                                        if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                                            PreferenceConnector.writeString("my_schedule", value, mContext);
                                            // The value just written is also the default, so
                                            // schedule equals value even if the stored entry is
                                            // missing.
                                            String schedule = PreferenceConnector
                                                    .readString("my_schedule", value, mContext);
                                            MySchedule mySchedule = new Gson()
                                                    .fromJson(schedule, MySchedule.class);
                                            ArrayList<WorkoutDays> workoutDaysArrayList = mySchedule.getPlan().getWorkoutdays();
                                            // The list returned by getWorkoutdays is sorted in
                                            // place by WorkoutDays.SORT_BY_WEEK and then set back
                                            // on the plan.
                                            Collections.sort(workoutDaysArrayList, WorkoutDays.SORT_BY_WEEK);
                                            mySchedule.getPlan().setWorkoutdays(workoutDaysArrayList);

                                            // Retrofit on Android delivers callbacks on the main
                                            // thread by default, so setupUI can touch views here.
                                            setupUI();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parse and mapping errors are logged only in debug builds; in
                                    // other builds they are dropped and the list stays empty.
                                    if (AppBuildConfiguration.debug) {
                                        Log.e(TAG, e.getMessage());
                                    }
                                }



                            } else {
                                // Non-successful replies only log the error body; the dialog was
                                // already dismissed at the top of onResponse.
                                String value = response.errorBody().string();
                                Log.e(TAG, "onFetchWorkoutPlanFailure: " + value);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a network failure the error is logged and the dialog dismissed, with
                        // no retry and no list shown.
                        Log.e(TAG, "onFetchWorkoutPlanFailure: " + t.getMessage());
                        if (mCustomProgressDialog != null)
                            mCustomProgressDialog.dismissDialog();
                    }
                });
    }

    /**
     * Seeds the local WorkoutCompletedData table. If the table is empty, it rebuilds the rows from
     * the profile's saved data merged by Utility.dataConflictResolver. With no saved data, it
     * instead creates one "No" row per workout day, each with a date offset from today. If the
     * table already has rows, the saved-data merge runs at most once per application instance,
     * guarded by a flag on AlriTia.
     */
    private void saveWorkoutData(final ArrayList<WorkoutDays> workoutDaysArrayList) {
        if (Realm.getDefaultInstance().where(WorkoutCompletedData.class).findAll().size() == 0) {
            String data = !TextUtils.isEmpty(DBHelper.getInstance()
                    .getProfile().getSavedData()) ? DBHelper.getInstance()
                    .getProfile().getSavedData() : "";

            // Normalizing happens before the emptiness check, so that check applies to the
            // normalized text.
            data = Utility.normalizedString(data);
            try {
                if (!TextUtils.isEmpty(data)) {
                    final String finalSaveData = Utility.dataConflictResolver(data, workoutDaysArrayList);
                    // Old rows are deleted and replaced from the merged JSON array inside a single
                    // transaction.
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                realm.delete(WorkoutCompletedData.class);
                                realm.createAllFromJson(WorkoutCompletedData.class,
                                        new JSONArray(finalSaveData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    final ArrayList<WorkoutCompletedData> workoutCompletedDataArrayList = new ArrayList<>();
                    if (workoutDaysArrayList != null && workoutDaysArrayList.size() > 0) {

                        // One timestamp is taken for the whole loop, so every row's date is offset
                        // from the same starting moment.
                        long currentTime = System.currentTimeMillis();
                        int j = 0;
                        for (WorkoutDays workoutDay : workoutDaysArrayList) {
                            WorkoutCompletedData workoutCompletedData = new WorkoutCompletedData();
                            workoutCompletedData.set_id(workoutDay.get_id());
                            workoutCompletedData.setColor(workoutDay.getColor());
                            // j counts rows, so row j is dated currentTime plus
                            // Utility.getMillis(j); for example, the third workout day uses
                            // getMillis(2).
                            workoutCompletedData.setDate(Utility.getCurrentDate1("MMM dd",
                                    currentTime + Utility.getMillis(j)));
                            workoutCompletedData.setDateWithYear(Utility.getCurrentDate1("yyyy-MM-dd",
                                    currentTime + Utility.getMillis(j)));
                            // A missing workout and an empty time both give an empty duration
                            // string rather than null.
                            if (workoutDay.getWorkout() != null) {
                                String duration = workoutDay.getWorkout().getTime();
                                if (TextUtils.isEmpty(duration)) {
                                    duration = "";
                                }
                                workoutCompletedData.setDuration(duration);
                            } else {
                                workoutCompletedData.setDuration("");
                            }
                            workoutCompletedData.setLabel(workoutDay.getLabel());
                            workoutCompletedData.setWeek(workoutDay.getWeek());
                            workoutCompletedData.setWeekday(workoutDay.getWeekday());
                            // Every newly created row starts as not completed.
                            workoutCompletedData.setWorkoutComplete("No");
                            workoutCompletedDataArrayList.add(workoutCompletedData);
                            j++;
                        }
                    }
                    final String allWorkoutDays = new Gson().toJson(workoutCompletedDataArrayList);
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                // createOrUpdateAllFromJson needs a primary key on
                                // WorkoutCompletedData and updates any row whose key already
                                // exists instead of adding a duplicate.
                                realm.createOrUpdateAllFromJson(WorkoutCompletedData.class,
                                        new JSONArray(allWorkoutDays));
                            } catch (JSONException ignored) {
                            }
                        }
                    });
                }
                // Runs after either branch of the empty-table case, but not when the table already
                // held rows.
                Utility.saveFavDataManager(DBHelper.getInstance().fetchUserData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // The flag is set before the saved data is examined, so even empty saved data uses up
            // the single merge allowed per application instance.
            if (!AlriTia.getInstance().isDataConflictResolverUsed()) {

                AlriTia.getInstance().setdataConflictResolverUsed(true);
                String data = !TextUtils.isEmpty(DBHelper.getInstance()
                        .getProfile().getSavedData()) ?
                        DBHelper.getInstance().getProfile().getSavedData() : "";

                data = Utility.normalizedString(data);

                if (!TextUtils.isEmpty(data)) {
                    final String finalSaveData = Utility.dataConflictResolver(data, workoutDaysArrayList);
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                realm.delete(WorkoutCompletedData.class);
                                realm.createAllFromJson(WorkoutCompletedData.class,
                                        new JSONArray(finalSaveData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }


            }

        }

    }



    /**
     * Clears data and count before refilling them, so each call builds one full set of rows.
     */
    public void setupUI(){
        if (mCustomProgressDialog != null)
            mCustomProgressDialog.dismissDialog();
        // A new module is built from the current activity on each call, so the counts reflect
        // whatever it returns at that moment.
        searchWorkoutModule = new SearchWorkoutModule(getActivity());

        data.clear();
        count.clear();
        data.addAll(searchWorkoutModule.getBodyPartString());


        // One lookup is made per body part; for example, parts [chest, back] with 12 and 8 matches
        // give a count list of [12, 8].
        for(String s3 : data){
            count.add(searchWorkoutModule.getSearchedExerciseLib(s3).size());
        }

        searchAdapter = new SearchAdapter(getActivity(),data,count,this);
        // setHasFixedSize tells the RecyclerView that changes in adapter content do not change its
        // own size.
        rvSearchWorkouts.setHasFixedSize(true);
        rvSearchWorkouts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSearchWorkouts.setAdapter(searchAdapter);
    }

    @Override
    public void onClickOnBody(int position, String bodyType) {
        // The body type is stored under pref_exercise_body and also passed as the bodyType extra,
        // so ExerciseListActivity can read it either way.
        PreferenceConnector.writeString("pref_exercise_body",bodyType,getActivity());
        Intent intent = new Intent(getActivity(), ExerciseListActivity.class);
        intent.putExtra("bodyType",bodyType);
        getActivity().startActivity(intent);
        Log.e("onClickOnBody","onClickOnBody: "+bodyType);
    }

}
