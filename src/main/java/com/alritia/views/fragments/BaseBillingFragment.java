/*
 * Keeps the host activity's toolbar in step with the fragment on top of its back stack, and wraps
 * in-app subscription billing around a BillingProcessor. When the view is created and again on
 * destroy, toolbarDefiner checks which activity hosts the fragment and reads that activity's
 * current back-stack tag. It passes the tag to a string switch that sets the title and shows icons
 * through the activity's toolbar helper. The billing code needs initBillingPurchase to run first,
 * because onBillingInitialized, onActivityResult and isAlreadySubscribed all read the processor
 * field it sets. Progress-dialog and drawer calls are forwarded to the host activity.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.alritia.R;
import com.alritia.utility.Utility;
import com.alritia.views.activities.BaseActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.ProfileSettingsActivity;

import java.util.List;

/**
 * This class will extens in every fragment which having
 * in app purchase service implemented.It will handles
 * all the toolbar states according to header menu icons
 * click and purchase services
 */
public class BaseBillingFragment extends Fragment implements BillingProcessor.IBillingHandler {
    /**
     * Stays null until initBillingPurchase runs. The fragment registers itself as the handler, so
     * the library's billing callbacks arrive in this class.
     */
    private BillingProcessor billingProcessor;
    /**
     * The name comes from the class literal, so subclasses also log under "BaseBillingFragment"
     * and not under their own names.
     */
    private String TAG = BaseBillingFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call. Each time a fragment view is created, the toolbar is
        // rebuilt from the host's current back-stack tag.
        toolbarDefiner();
    }

    // here we call the activity sub classes and perform toolbar acc to the caller
    private void toolbarDefiner() {
        // Only these two host types are handled, and any other host leaves the toolbar untouched.
        // Checking the type first means the unchecked casts in getHomeActivity and
        // getProfileSettingsActivity are only reached when they succeed.
        if (isInstanceofHomeActivity()) {
            toolBarHomeActivityManager(getHomeActivity().gettingCurrentTagInBackStack());
        } else if (isInstanceofProfileSettingsActivity()) {
            toolBarProfileSettingsActivityManager(getProfileSettingsActivity().gettingCurrentTagInBackStack());
        }
    }

    /**
     * initialize google purchase billing processor
     */
    public void initBillingPurchase() {
        // Uses the activity as context, a key read from a string resource, and this fragment as
        // IBillingHandler. The library later calls onBillingInitialized. The fragment must be
        // attached, because both getActivity and getResources depend on the host.
        billingProcessor = new BillingProcessor(getActivity(), getResources().getString(R.string.google_purchase_key), this);
    }

    // here we check the instance of our mainActivity that which is callin our
    // main activity from a fragment
    private boolean isInstanceofProfileSettingsActivity() {
        // A detached fragment has a null activity, and instanceof on null is false, so this then
        // returns false.
        if (getActivity() instanceof ProfileSettingsActivity) {
            return true;
        }
        return false;
    }

    /**
     * The argument to disableDrawer is the disabled state, so passing false turns the drawer on.
     * The call does nothing unless the host is a HomeActivity.
     */
    public void enableDrawer() {
        if (isInstanceofHomeActivity()) {
            getHomeActivity().disableDrawer(false);
        }
    }

    /**
     * Passing true is the disabled state. Like enableDrawer, this does nothing on any other host.
     */
    public void disableOnDrawer() {
        if (isInstanceofHomeActivity()) {
            getHomeActivity().disableDrawer(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the toolbar setup again while this fragment is destroyed. The toolbar is then set
        // from whatever tag the host reports at that moment, not from this fragment's own tag.
        toolbarDefiner();
    }

    /**
     * Public, so subclasses can guard their own HomeActivity casts with it.
     */
    public boolean isInstanceofHomeActivity() {
        if (getActivity() instanceof HomeActivity) {
            return true;
        }
        return false;
    }
    /**
     * An unchecked cast that throws ClassCastException on any other host. Callers here guard it
     * with isInstanceofHomeActivity.
     */
    public HomeActivity getHomeActivity(){
        return ((HomeActivity) getActivity());
    }
    public ProfileSettingsActivity getProfileSettingsActivity(){
        return ((ProfileSettingsActivity) getActivity());
    }
    /**
     * Every case sets the title first. Except for "home_frag" and the default, each case calls
     * goneState and only then makes chosen icons visible, so goneState cannot override those
     * icons. For example, "progress_frag" gives the title PROGRESS with the back arrow and share
     * icon shown. A null tag makes the string switch throw NullPointerException.
     */
    public void toolBarHomeActivityManager(String currentFrag){
        switch (currentFrag){
            case "home_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("MY SCHEDULE");
                getHomeActivity().getToolBarHelper().initState();
                break;
            case "progress_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("PROGRESS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                getHomeActivity().getToolBarHelper().getShareIcon().setVisibility(View.VISIBLE);
                break;
            // Shows both the menu and edit icons. "edit_pics_frag" instead pairs the back arrow
            // with the done-editing icon.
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
            case "booty_workouts_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("BOOTY WORKOUTS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;
            // The only case in this activity that shows three extra icons: menu, settings and web.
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
            case "workout_beats_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("WORKOUT BEATS");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getMenuIcon().setVisibility(View.VISIBLE);
                break;
            // Clears the title and shows only the back arrow after goneState.
            case "workout_beats_sub_frag":
                getHomeActivity().getToolBarHelper().getTitleText().setText("");
                getHomeActivity().getToolBarHelper().goneState();
                getHomeActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
            // An unmatched tag is handled exactly like "home_frag": it gets the schedule title and
            // initState.
            default:
                getHomeActivity().getToolBarHelper().getTitleText().setText("MY SCHEDULE");
                getHomeActivity().getToolBarHelper().initState();
                break;
        }

    }
    /**
     * Works the same way as the HomeActivity version, but against the ProfileSettingsActivity
     * toolbar helper and its own tag set. Most cases show only the back arrow after goneState.
     * "edit_profile_frag" adds the save button, "workout_beats_frag" shows the menu icon instead,
     * and "nutrition_frag" shows no icon. An unmatched tag gets the same result as
     * "profile_settings".
     */
    private void toolBarProfileSettingsActivityManager(String currentFrag){
        switch (currentFrag){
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
            default:
                getProfileSettingsActivity().getToolBarHelper().getTitleText().setText("SETTINGS");
                getProfileSettingsActivity().getToolBarHelper().goneState();
                getProfileSettingsActivity().getToolBarHelper().getBackArrow().setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Casts the host to BaseActivity, so it throws ClassCastException on any other host and
     * NullPointerException when detached.
     */
    public void showProgress() {
        ((BaseActivity) getActivity()).showDialog();
    }

    /**
     * Has the same cast requirement as showProgress and hides the dialog that showProgress
     * displayed.
     */
    public void dismissProgress() {
        ((BaseActivity) getActivity()).dimissDialog();

    }

    /**
     * Purchases are not handled here, and subclasses can override this to react to them.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    /**
     * Restored history is not handled here either, and is left to overriding subclasses.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Logs only the numeric error code; the Throwable is not logged.
        Utility.showLog(Utility.LoggerTypes.Error, "subscriptionfragment", "errorCode" + errorCode);

    }

    @Override
    public void onBillingInitialized() {
        Utility.showLog(Utility.LoggerTypes.Error, "subscriptionfragment", "onBillingInitialized");
        // Refreshes owned purchases before the checks below, so isSubscribed and
        // listOwnedSubscriptions read the reloaded state and not only the cached state.
        billingProcessor.loadOwnedPurchasesFromGoogle();
        // Every call below uses getResources, which throws IllegalStateException if the callback
        // arrives after the fragment has detached. The catch keeps that, or any other exception,
        // from escaping the billing callback.
        try {
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized in app billing");
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized====================subscribtion status===============================");
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized quaterly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized monthly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized yearly status" + billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized==================subscribtion details=================================");
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized yearly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.yearly_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized monthly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized quaterly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_combo_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized====================tranx details===============================");
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized yearly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized monthly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized quaterly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product)));
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized===================================================");
            Utility.showLog(Utility.LoggerTypes.Error, TAG, "initilaized list owned subscribtion" + billingProcessor.listOwnedSubscriptions());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing first gets to check whether the result belongs to a billing purchase flow.
        // handleActivityResult returns true when it consumed the request code; otherwise the
        // result is passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
            else
                Utility.showLog(Utility.LoggerTypes.Error, "billingerror", "billingerror");

        } catch (Exception e) {
            // If initBillingPurchase was never called, the null processor throws here, and the
            // exception is logged instead of crashing the callback.
            Log.e(TAG, "onActivityResult: "+e.getLocalizedMessage() );

        }
    }

    // we check that is already subscribe or not
    public boolean isAlreadySubscribed() {
        // Returns true if any owned subscription SKU matches one of the product IDs in the string
        // resources and the processor reports it as subscribed. For example, owned [yearly,
        // unknown] with yearly active gives true. Owned SKUs that match no listed resource are
        // ignored, and an empty list gives false. initBillingPurchase must have run, or the null
        // processor throws.
        List<String> mSubsSkusList = billingProcessor.listOwnedSubscriptions();
        boolean isValidate = false;
        // When the list is empty the loop is skipped, and the default of false is returned.
        if (mSubsSkusList.size() > 0) {
            for (String mSubsSkusList1 : mSubsSkusList) {
                if (mSubsSkusList1.equals(getResources().getString(R.string.yearly_product))) {
                    // The OR-assignment keeps true once any SKU is active. The loop does not stop
                    // early, so every owned SKU is still checked.
                    isValidate |= billingProcessor.isSubscribed(mSubsSkusList1);
                } else if (mSubsSkusList1.equals(getResources().getString(R.string.monthly_combo_product))) {
                    isValidate |= billingProcessor.isSubscribed(mSubsSkusList1);
                } else if (mSubsSkusList1.equals(getResources().getString(R.string.monthly_product))) {
                    isValidate |= billingProcessor.isSubscribed(mSubsSkusList1);
                } else if (mSubsSkusList1.equals(getResources().getString(R.string.monthly_product))) {
                    isValidate |= billingProcessor.isSubscribed(mSubsSkusList1);
                } else if (mSubsSkusList1.equals(getResources().getString(R.string.monthly_product_new))) {
                    isValidate |= billingProcessor.isSubscribed(mSubsSkusList1);
                } else if (mSubsSkusList1.equals(getResources().getString(R.string.yearly_product_new))) {
                    isValidate |= billingProcessor.isSubscribed(mSubsSkusList1);
                } else if (mSubsSkusList1.equals(getResources().getString(R.string.quaterly_product_new))) {
                    isValidate |= billingProcessor.isSubscribed(mSubsSkusList1);
                }
            }
        }
        // Uses only local results, so repeated calls do not share state beyond what the processor
        // itself caches.
        return isValidate;
    }

}
