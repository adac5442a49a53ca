/*
 * Builds the home screen from a collapsing toolbar, a main area sized to the usable window height,
 * a list of options and a child ScheduleFragment. onViewCreated sizes the main area, attaches the
 * options adapter and inserts the schedule, in that order. Option taps come back through
 * onOptionSelection: positions 0 and 1 swap in another fragment through FragmentHandler, and 2
 * starts a separate activity. lockToolbar and unlockToolbar change the toolbar's scroll flags, and
 * onBottomSelection scrolls down by one window height.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.menued.NutritionMenuActivity;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.new_features.view.fragment.SettingPicturesFragmentWithFilter;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.HomeOptionsAdapter;

public class HomeFragment extends BaseFragment implements HomeOptionsAdapter.HomeOptionsListener {
    Unbinder unbinder;
    CollapsingToolbarLayout collapseToolBar;
    AppBarLayout appBarLayout;
    RecyclerView containerList;
    NestedScrollView scrollView;
    LinearLayout mainScreen;
    FrameLayout schedule_container;
    private UserData userData;

    /**
     * Scrolls to y = height, which is set in onViewCreated; before that it is 0 and the scroll
     * goes to the top.
     */
    public void onBottomSelection() {
        scrollView.smoothScrollTo(0, height);
    }

    private int height = 0;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Fills the six view fields and wires the bottom-selection click; onViewCreated uses these
        // fields at once.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView.setFocusableInTouchMode(true);
        // Lets the scroll view take focus before its children.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        Utility.initializeLinearRecyclerView(containerList, getActivity());
        height = Utility.getHeightOfWindow(getActivity().getWindowManager(), getActivity().getApplicationContext());
        ViewGroup.LayoutParams layoutParams = mainScreen.getLayoutParams();
        // Main area height is window height plus status bar minus soft keys; for example 1920 + 72
        // - 144 = 1848 pixels.
        layoutParams.height = height + Utility.getStatusBarHeight(getActivity()) - Utility.getHeightOfSoftKeys(getActivity().getWindowManager(),getActivity().getApplicationContext());
        mainScreen.setLayoutParams(layoutParams);
        // Passing this as the listener is how taps reach onOptionSelection.
        containerList.setAdapter(new HomeOptionsAdapter(getActivity(), this));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                float x = ((float) Math.abs(i)) / ((float) appBarLayout.getTotalScrollRange());

            }
        });
        setData();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //-----------------Nav Bar listener-----------------//

    @Override
    public void onOptionSelection(int position) {
        // Positions other than 0, 1 and 2 do nothing. Each case catches its own exception and logs
        // it, so a failure leaves the user on this screen.
        switch (position) {
            case 0:
                try {
                    FragmentHandler.getInstance().popWithReplace(getHomeActivity(), NutritionMenuActivity.newInstance(), "nutrition_frag");
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showLog(Utility.LoggerTypes.Error, "onNavOptionClick", e.getLocalizedMessage());
                }
                break;


            case 1:
                try {
                    FragmentHandler.getInstance().popWithReplace(getHomeActivity(), SettingPicturesFragmentWithFilter.newInstance("", ""), "progress_pics_frag");
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showLog(Utility.LoggerTypes.Error, "onNavOptionClick", e.getLocalizedMessage());
                }
                break;


            case 2:
                try {
                    // Starts a separate activity rather than swapping a fragment, so the home
                    // activity stays below it.
                    Intent intent = new Intent(getActivity(), CommunityHomeTabActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showLog(Utility.LoggerTypes.Error, "onNavOptionClick", e.getLocalizedMessage());
                }
                break;

        }
    }


    public void lockToolbar() {
        // Sets the flags to EXIT_UNTIL_COLLAPSED alone; AppBarLayout applies that flag only
        // together with SCROLL, so the collapsing toolbar stops moving with scroll.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapseToolBar.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapseToolBar.setLayoutParams(layoutParams);
    }

    public void unlockToolbar() {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapseToolBar.getLayoutParams();
        layoutParams.setScrollFlags(3);
        // Setting the layout params again is what makes AppBarLayout read the new flags.
        collapseToolBar.setLayoutParams(layoutParams);
    }

    public void setData() {
        // Uses the child fragment manager. Every call replaces the ScheduleFragment in the
        // container, and commit runs asynchronously.
        FragmentTransaction trans = getChildFragmentManager()
                .beginTransaction();
        ScheduleFragment fragment = ScheduleFragment.newInstance();
        trans.replace(schedule_container.getId(), fragment);
        trans.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
