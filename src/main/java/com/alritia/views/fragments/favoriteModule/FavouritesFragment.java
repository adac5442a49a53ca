/*
 * Shows favourite workouts in a one-page pager and refreshes that page from stored favourites.
 * onViewCreated builds the pager with a single MainPlanFavoriteFragment page. getFAv then copies
 * the favourites from Utility.getFAvouriteWorkoutData into favAList and, 400 ms later on the main
 * thread, hands that list to the page's bindingData. The fragment stays registered on the default
 * EventBus from onCreateView until onDestroyView. While registered, a posted "FAV_EVENT" string
 * reruns getFAv so the page rebuilds with the current favourites.
 */
package com.alritia.views.fragments.favoriteModule;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.WorkoutCompletedData;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.utility.Utility;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.adapters.FragmentViewPagerAdapter;
import com.alritia.views.custom_widgets.viewpagerTools.CustomViewPager;
import com.alritia.views.fragments.BaseFragment;
import com.alritia.webservices.ServiceResponseCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavouritesFragment extends BaseFragment implements ServiceResponseCallback {

    /**
     * The Bus.
     */
    private EventBus bus;

    private View root;

    /**
     * Set from ButterKnife.bind in onCreateView and released in onDestroyView; the three view
     * fields below are filled by that binding and become null after unbind.
     */
    Unbinder unbinder;

    CustomViewPager subPlanPager;

    LinearLayout planSelectionTabView;

    LinearLayout toolbarLayout;

    /**
     * Holds one page, and position 0 is the MainPlanFavoriteFragment that
     * bindingDataWithMainfragment casts to.
     */
    private FragmentViewPagerAdapter subPlanViewPagerAdapter;


    /**
     * Favourite workouts read from storage.
     */
    private ArrayList<WorkoutCompletedData> favAList;

    private ArrayList<WorkoutCompletedData> bootyFavAList;

    private ArrayList<WorkoutDays> workoutdays;

    public static FavouritesFragment newInstance() {
        return new FavouritesFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get the default bus
        bus = EventBus.getDefault();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_favourites, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Fills subPlanPager, planSelectionTabView and toolbarLayout; onViewCreated dereferences
        // them, so binding has to happen here before the view is returned.
        unbinder = ButterKnife.bind(this, root);

        // register with bus
        bus.register(this);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside HomeActivity the fragment hides its own toolbar row.
        if (!(getActivity() instanceof HomeActivity))
            toolbarLayout.setVisibility(View.GONE);
        PreferenceConnector.readString("plan_name", "Main Plan", getActivity());

        // The adapter must be in place before getFAv, which calls setCurrentItem and later fetches
        // page 0 from the adapter.
        declaringSubFragmentPager();
        getFAv();

    }

    private void declaringSubFragmentPager() {
        // The child fragment manager ties the page fragment to this fragment's lifecycle rather
        // than the activity's.
        subPlanViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager());
        subPlanViewPagerAdapter.addFrag(new MainPlanFavoriteFragment());
        subPlanPager.setAdapter(subPlanViewPagerAdapter);
    }


    private void getFAv() {

        // Both lists are recreated on each call, so a repeated FAV_EVENT replaces the favourites
        // instead of appending duplicates; bootyFavAList is left empty here.
        favAList = new ArrayList<>();
        bootyFavAList = new ArrayList<>();
        boolean isAnyFav = false;


        for (WorkoutCompletedData workoutData : Utility.getFAvouriteWorkoutData()) {
            isAnyFav = true;
            favAList.add(workoutData);

        }

        if (isAnyFav) {
            showTabs(false);
            subPlanPager.setCurrentItem(0);
        } else {
            showTabs(false);
            subPlanPager.setCurrentItem(0);
        }

        // set fav in listing
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // bindingData writes into the page's RecyclerView, which the page only creates in
                // its own onCreateView. For that reason this runs from a Handler post on the
                // current (main) looper 400 ms later, not directly from onViewCreated.
                bindingDataWithMainfragment();
                bindingDataWithSidePlanfragment();
                tabSelectionMethod();

            }
        }, 400);


    }

    private void settingListeners() {

    }


    /**
     * Assumes getItem(0) is the MainPlanFavoriteFragment added in declaringSubFragmentPager;
     * putting another page type at index 0 would make this cast throw ClassCastException.
     */
    private void bindingDataWithMainfragment() {
        ((MainPlanFavoriteFragment) subPlanViewPagerAdapter.getItem(0)).bindingData(favAList);

    }

    private void bindingDataWithSidePlanfragment() {

    }

    public void showTabs(boolean val) {

    }


    private void tabSelectionMethod() {

    }


    /**
     * Unregistering here stops FAV_EVENT from rebinding after the views are released; the Unbinder
     * rejects a second unbind with IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bus.unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();

    }

    @Override
    public void onError(String errorMessage, int requestCode) {

    }

    @Override
    public void onException(String exceptionMessage, int requestCode) {

    }

    @Override
    public void onResult(String response, int requestCode) {

    }

    @Override
    public void onNetworkError(String errorMessage, int requestCode) {

    }


    /**
     * Delivered on the main thread, so getFAv can touch views directly; this method receives any
     * String posted on the default bus, and any other string does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWorkout(String message) {
        if (message.equals("FAV_EVENT")) {

            getFAv();
        }
    }

}
