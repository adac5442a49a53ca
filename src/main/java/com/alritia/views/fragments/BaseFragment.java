/*
 * Keeps a host activity's toolbar and drawer in step with the fragment being shown, and works out
 * whether the user holds the nutrition subscription through the anjlab BillingProcessor. When the
 * view is created, and again when the fragment is destroyed, toolbarDefiner reads the back-stack
 * tag from the host activity and passes it to one of two switch methods, one for HomeActivity and
 * one for ProfileSettingsActivity. onStart builds a BillingProcessor and then runs
 * checkMobileSubscription, which sets isNutritionSubscribed from the owned-subscription list.
 * onBillingInitialized asks Google to reload owned purchases.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.alritia.R;
import com.alritia.views.activities.BaseActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.ProfileSettingsActivity;

import java.util.List;

/**
 * Subclasses inherit the toolbar setup and the subscription flag. The class is also the billing
 * callback handler, so the processor reports its events back to this instance.
 */
public class BaseFragment extends Fragment implements BillingProcessor.IBillingHandler {
    /**
     * Starts false and is written only by checkMobileSubscription.
     */
    public boolean isNutritionSubscribed = false;
    /**
     * Replaced with a new instance on every onStart, so it is null until the first onStart has
     * run.
     */
    private BillingProcessor billingProcessor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar is set up here, once the view exists. Then the subscription is checked, or a
     * processor is created first if there is none.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarDefiner();
        // When no processor exists yet, as on first creation where this callback comes before the
        // lifecycle onStart, onStart() is invoked directly so that checkMobileSubscription never
        // runs with a null processor.
        if (billingProcessor != null) {
            checkMobileSubscription();
        } else {
            onStart();
        }
    }


    /**
     * Building the processor before checkMobileSubscription is required, because the check reads
     * from billingProcessor at once.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The licence key comes from a string resource. Passing this as the handler routes
        // onBillingInitialized and the other callbacks to this fragment.
        billingProcessor = new BillingProcessor(getActivity(), getResources().getString(R.string.google_purchase_key), this);
        checkMobileSubscription();
    }

    /**
     * Hosts other than HomeActivity or ProfileSettingsActivity leave the toolbar untouched. The
     * tag is whatever the host activity reports for the top of its back stack at the time of the
     * call.
     */
    private void toolbarDefiner() {
        if (isInstanceofHomeActivity()) {
            toolBarHomeActivityManager(getHomeActivity().gettingCurrentTagInBackStack());
        } else if (isInstanceofProfileSettingsActivity()) {
            toolBarProfileSettingsActivityManager(getProfileSettingsActivity().gettingCurrentTagInBackStack());
        }
    }

    /**
     * Guards getProfileSettingsActivity(), whose cast throws ClassCastException for any other
     * host.
     */
    private boolean isInstanceofProfileSettingsActivity() {
        if (getActivity() instanceof ProfileSettingsActivity) {
            return true;
        }
        return false;
    }


    /**
     * Passing false to disableDrawer enables the drawer. The call does nothing unless the host is
     * a HomeActivity.
     */
    public void enableDrawer() {
        if (isInstanceofHomeActivity()) {
            getHomeActivity().disableDrawer(false);
        }
    }

    /**
     * Passing true to disableDrawer disables it. The call does nothing outside HomeActivity, like
     * enableDrawer.
     */
    public void disableOnDrawer() {
        if (isInstanceofHomeActivity()) {
            getHomeActivity().disableDrawer(true);
        }
    }

    /**
     * Runs toolbarDefiner again after this fragment goes away, so the toolbar is set from the tag
     * the activity then reports, normally that of the fragment now on top.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        toolbarDefiner();
    }

    public boolean isInstanceofHomeActivity() {
        if (getActivity() instanceof HomeActivity) {
            return true;
        }
        return false;
    }


    /**
     * Unchecked cast. Callers first test isInstanceofHomeActivity(), as toolbarDefiner and the
     * drawer methods do.
     */
    public HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    public ProfileSettingsActivity getProfileSettingsActivity() {
        return (ProfileSettingsActivity) getActivity();
    }

    /**
     * Maps a HomeActivity back-stack tag to a title and a set of visible toolbar icons. Tags
     * without a case fall to the default, which shows the schedule toolbar.
     */
    public void toolBarHomeActivityManager(String tag) {

        // A switch on a String throws NullPointerException when tag is null, so the activity must
        // report a non-null tag.
        switch (tag) {
            // The title text is set even though it is then made invisible, so it is already in
            // place if initState or later code shows it again.
            case "home_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("MY SCHEDULE");
                getHomeActivity().getToolBarHelper().getTitleText().setVisibility(View.INVISIBLE);
                getHomeActivity().getToolBarHelper().initState();
                break;
            case "progress_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("PROGRESS");
                // Every non-default case calls goneState() before making its own icons visible.
                // The visibility set after it therefore decides what this screen shows, and
                // swapping the order would let goneState's changes apply last.
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getShareIcon().setVisibility(View.VISIBLE);
                break;
            case "progress_pics_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("PROGRESS PICS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getEditIcon().setVisibility(View.VISIBLE);
                break;
            case "edit_pics_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("EDIT PICS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getDoneEditingIcon().setVisibility(View.VISIBLE);
                break;
            case "followingfragment":
                getHomeActivity().getToolBarHelper().getTitleText().setText("FOLLOWINGS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getSimpleSearchView().setVisibility(View.VISIBLE);
                break;
            case "followerfragment":
                getHomeActivity().getToolBarHelper().getTitleText().setText("FOLLOWERS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getSimpleSearchView().setVisibility(View.VISIBLE);
                break;

            case "booty_workouts_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("BOOTY WORKOUTS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;
            case "profile_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("PROFILE");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getSettingsIcon().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getWebIcon().setVisibility(View.VISIBLE);

                break;

            case "crf_extra":
                getHomeActivity().getToolBarHelper().getTitleText().setText("CRF EXTRAS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;
            case "favorites":
                getHomeActivity().getToolBarHelper().getTitleText().setText("FAVORITES");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;

            case "nutrition_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("NUTRITION");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;

            case "invite_friend_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("INVITE FRIENDS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;

            case "manage_program_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("MANAGE MY PROGRAMS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;

            case "workout_beats_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("WORKOUT BEATS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;
            // An empty title is used here and for otherprofilefragment, so only the back arrow
            // identifies the screen.
            case "workout_beats_sub_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;

            case "otherprofilefragment":
                getHomeActivity().getToolBarHelper().getTitleText().setText("");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            case "change_subscription_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("CHANGE SUBSCRIPTION");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            // Unlike home_frag, the title is not made invisible here. Any unknown tag, for example
            // "" or a misspelled one, reaches this branch.
            default:
                getHomeActivity().getToolBarHelper().getTitleText().setText("MY SCHEDULE");
                getHomeActivity().getToolBarHelper().initState();

        }
    }

    /**
     * Same pattern for ProfileSettingsActivity tags. Note the case labels "erms_of_use" and
     * "catilin_store" must match the tags exactly as the activity reports them.
     */
    private void toolBarProfileSettingsActivityManager(String tag) {

        switch (tag) {
            case "profile_settings":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("SETTINGS");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            case "edit_profile_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("MY PROFILE");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                getProfileSettingsActivity().getToolBarHelper().getSaveBtn().setVisibility(View.VISIBLE);
                break;

            case "change_subscription_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("CHANGE SUBSCRIPTION");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;

            case "manage_program_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("MANAGE MY PROGRAMS");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            case "erms_of_use":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("TERMS OF USE");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            case "privacy_policy":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("PRIVACY POLICY");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;

            case "catilin_store":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("ONLINE STORE");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;

            case "contact_us":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("CONTACT US");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;

            // The only case in this switch that makes no icon visible after goneState(), so no
            // back arrow is shown.
            case "nutrition_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("NUTRITION");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                break;

            case "invite_friend_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("INVITE FRIENDS");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;

            case "workout_beats_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("WORKOUT BEATS");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;
            case "workout_beats_sub_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            case "about_app_developers":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("APP DEVELOPERS");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            case "logout_frag":
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("LOGOUT");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            // Matches the "profile_settings" case, so unknown tags show the settings toolbar.
            default:
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("SETTINGS");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);

        }
    }

    /**
     * Unchecked cast. The host must extend BaseActivity, or this throws ClassCastException.
     */
    public void showProgress() {
        ((BaseActivity) getActivity()).showDialog();
    }

    public void dismissProgress() {
        ((BaseActivity) getActivity()).dimissDialog();
    }


    /**
     * Only triggers the reload from Google. checkMobileSubscription is not re-run here, so the
     * flag reflects whatever list the processor held when onStart ran.
     */
    @Override
    public void onBillingInitialized() {
        billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    /**
     * Purchase, restore and error callbacks are required by IBillingHandler and leave all state
     * unchanged.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    /**
     * Sets the flag only from the processor's current owned list. A match needs both the product
     * id equal to the nutrition_product_new resource string and isSubscribed(productId) to be
     * true.
     */
    private void checkMobileSubscription() {
        List<String> ownedSubscriptions = billingProcessor.listOwnedSubscriptions();
        // An empty list is the one path that writes false.
        if (ownedSubscriptions.size() > 0) {
            // For example, an owned list of ["other", nutritionId] with isSubscribed(nutritionId)
            // true sets the flag to true. A non-empty list without nutritionId leaves the flag as
            // it was.
            for (String productId : ownedSubscriptions) {
                if (productId.equals(getResources().getString(R.string.nutrition_product_new))) {
                    if (billingProcessor.isSubscribed(productId)) {
                        isNutritionSubscribed = true;
                    }
                }
            }
            if (!isNutritionSubscribed) {
                isNutritionSubscribed = false;
            }

        } else {
            isNutritionSubscribed = false;
        }
    }
}
