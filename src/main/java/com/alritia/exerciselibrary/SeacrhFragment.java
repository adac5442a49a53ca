/*
 * Search screen that lists body parts, each with its number of exercises, and filters them as the
 * user types. setupUI gets the body part names from SearchWorkoutModule. It then counts each
 * part's exercises with one library query per part, and builds a SearchAdapter over the two
 * parallel lists. setOperations then attaches a text watcher that sends each edit to the adapter's
 * filter. Tapping a body part opens ExerciseListActivity with that part as its "bodyType" extra.
 */
package com.alritia.exerciselibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alritia.R;

import java.util.ArrayList;

public class SeacrhFragment extends Fragment implements SearchAdapter.SearchAdapterInterface {
    AppCompatEditText edSearch;
    RecyclerView rvSearchWorkouts;
    ImageView imgProgress;
    RelativeLayout layout;
    private SearchAdapter searchAdapter;
    private Unbinder unbinder;
    private SearchWorkoutModule searchWorkoutModule;

    public static Fragment newInstance() {
        SeacrhFragment fragment = new SeacrhFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These lists run in parallel: count holds the exercise total of the body part at the same
     * index in data. The adapter relies on that pairing.
     */
    ArrayList<String> data = new ArrayList();
    ArrayList<Integer> count = new ArrayList();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seacrh, null);
        // The views must be bound before setupUI and setOperations, because both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        setupUI();
        // Must follow setupUI, because the watcher calls searchAdapter, which is only created
        // there.
        setOperations();
        return view;
    }

    public void setOperations() {

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the full list of names, not the previous result, so deleting
                // characters widens the list again.
                String text = editable.toString();
                searchAdapter.filter(text);
                searchAdapter.notifyDataSetChanged();


            }
        });

    }

    public void setupUI() {
        searchWorkoutModule = new SearchWorkoutModule(getActivity());
        // Both lists are cleared first, so a recreated view does not append a second copy of the
        // parts and counts.
        data.clear();
        count.clear();
        data.addAll(searchWorkoutModule.getBodyPartString());

        // One library query per body part. For example, three parts cost three searches, each
        // reduced to its size.
        for (String part : data) {
            count.add(searchWorkoutModule.getSearchedExerciseLib(part).size());
        }

        // The adapter keeps these same list objects, so data and count must not be changed
        // afterwards without rebuilding it.
        searchAdapter = new SearchAdapter(getActivity(), data, count, SeacrhFragment.this);
        rvSearchWorkouts.setHasFixedSize(true);
        rvSearchWorkouts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSearchWorkouts.setAdapter(searchAdapter);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view references that ButterKnife assigned in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClickOnBody(int position, String bodyPart) {
        // The "bodyType" key must match the extra ExerciseListActivity reads in onCreate.
        Intent intent = new Intent(getActivity(), ExerciseListActivity.class);
        intent.putExtra("bodyType", bodyPart);
        getActivity().startActivity(intent);

        Log.e("onClickOnBody", "onClickOnBody: " + bodyPart);

    }
}
