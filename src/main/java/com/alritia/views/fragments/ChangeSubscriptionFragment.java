/*
 * Shows a looping background video and a list of subscription plans, lets the user buy a plan or
 * switch an existing one, and then records the chosen plan on the server. Two billing clients are
 * involved: the Play Billing BillingClient, started in onCreateView, only fetches SkuDetails for
 * three plan ids to fill the RecyclerView through ProductAdapter, while the anjlab
 * BillingProcessor, created 800 ms after the view exists, runs purchases, upgrades and activity
 * results. A plan tap, either on one of the fixed plan views or through the adapter callback
 * purchaseProductsClick, sets planSelected and planType. It then starts a purchase, or calls
 * updateHit directly when AppBuildConfiguration.isSubscriptionDisable is set. A successful
 * purchase also ends in updateHit, and the server reply is stored in the database and in
 * preferences before the app returns to HomeActivity.
 */
package com.alritia.views.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.PurchaseProductsInteractor;
import com.alritia.interactors.SubscriptionPlanUpdateInteractor;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.presenters.UpadteProfilePresenter;
import com.alritia.utility.Utility;
import com.alritia.views.activities.ChangeSubsciptionActivity;
import com.alritia.views.activities.HomeActivity;
import com.alritia.views.activities.WebActivity;
import com.alritia.views.adapters.ProductAdapter;
import com.alritia.views.custom_widgets.CustomTextView;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

/**
 * Acts as its own listener for both billing libraries (PurchasesUpdatedListener, IBillingHandler),
 * for the product list (PurchaseProductsInteractor) and for the server plan update
 * (SubscriptionPlanUpdateInteractor), so every callback lands in this fragment and shares its
 * fields.
 */
public class ChangeSubscriptionFragment extends BaseFragment implements PurchasesUpdatedListener, PurchaseProductsInteractor, BillingProcessor.IBillingHandler, SubscriptionPlanUpdateInteractor {

    /**
     * Orders SkuDetails by a plain lexicographic compare of their SKU id strings. getDetails uses
     * it reversed, so an id "sku_b" is listed before "sku_a".
     */
    public static final Comparator<SkuDetails> BY_ID = new Comparator<SkuDetails>() {
        @Override
        public int compare(SkuDetails o1, SkuDetails o2) {
            return o1.getSku().compareTo(o2.getSku());
        }
    };


    @BindView(R.id.privacyPolicyTv)
    TextView privacyPolicyTv;
    @BindView(R.id.text_what)
    AppCompatTextView text_what;
    @BindView(R.id.rl_setup_bar_size)
    RelativeLayout rl_setup_bar_size;
    private CircleIndicator mIndicator;
    @BindView(R.id.relative_quarter)
    ImageView relativeQuarter;
    @BindView(R.id.relative_month)
    ImageView relativeMonth;
    @BindView(R.id.relative_annual)
    RelativeLayout relativeAnnual;
    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private View root;
    @BindView(R.id.splashVideoView)
    CustomVideoView splashVideoView;
    @BindView(R.id.cancelSubscriptions)
    CustomTextView cancelSubscriptions;
    @BindView(R.id.termsOfUse_mTV)
    TextView termsOfUse_mTV;
    @BindView(R.id.products_mRV)
    RecyclerView products_mRV;
    @BindView(R.id.playicon)
    ImageView playicon;
    /**
     * Built in getDetails once the SKU query succeeds; null until then.
     */
    ProductAdapter productsAdapter;
    /**
     * Filled in onCreateView with the yearly, monthly and quarterly new-plan ids, in that order,
     * and sent as the SKU list of the details query.
     */
    List<String> skuList = new ArrayList<>();

    /**
     * Set from the onPrepared callback of the background video.
     */
    private MediaPlayer mediaPlayer;
    /**
     * SKU id of the most recently tapped plan; updateHit sends it to the server, so it must be set
     * before any purchase or update starts.
     */
    private String planSelected = "";
    /**
     * Short plan label such as "monthly_new" that updateHit sends together with planSelected.
     */
    private String planType = "";
  /**
   * Used only to query SKU details for the plan list; no purchase here goes through this client.
   */
  BillingClient billingClient;

    private ScreenSlidePagerAdapter mPagerAdapter;
    /**
     * Null until the delayed runnable in onViewCreated creates it, and never created if the
     * connection check fails at that moment.
     */
    private BillingProcessor billingProcessor;
    String TAG = ChangeSubscriptionFragment.class.getSimpleName();
    /**
     * Turns true only after billingProcessor exists, and gates every branch of onItemClicked.
     */
    private boolean isBillingEnable = false;
    /**
     * Text form of the owned subscription list, set in onBillingInitialized and passed to the
     * cancel-subscription dialog; empty until billing has initialised.
     */
    public String purchasedPlanName = "";
    /**
     * SkuDetails returned by the query, sorted and handed to ProductAdapter.
     */
    ArrayList<SkuDetails> stringArrayList = new ArrayList<>();


    /**
     * Takes no arguments and returns a new, unconfigured fragment on each call.
     */
    public static  ChangeSubscriptionFragment newInstance() {
        ChangeSubscriptionFragment fragment=null;
            fragment=new ChangeSubscriptionFragment();
        return fragment;

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.new_subscription_layout, container, false);
        // An empty listener still makes the root clickable, so taps on empty areas are consumed
        // here rather than reaching views underneath the fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Binding has to happen before setVideoTag, which uses the bound splashVideoView and
        // playicon.
        unbinder = ButterKnife.bind(this, root);
        setVideoTag();
        // These three ids are the only SKUs that getDetails asks for.
        skuList.add(getResources().getString(R.string.yearly_product_new));
        skuList.add(getResources().getString(R.string.monthly_product_new));
        skuList.add(getResources().getString(R.string.quaterly_product_new));

        // The connection is asynchronous; the product list is filled later, from its setup
        // callback.
        startConnection();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

         // Without a connection at this point, billingProcessor is never created and
         // isBillingEnable stays false for the life of this view, so the plan views and links do
         // nothing.
         if (AlriTia.getInstance().getConnectionCheck()) {
                        // The Handler is created on the main thread, so the runnable runs there
                        // 800 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The key string and this fragment go to the processor; the
                                // library reports back through onBillingInitialized and the other
                                // IBillingHandler methods.
                                billingProcessor = new BillingProcessor(getActivity(), getResources().getString(R.string.google_purchase_key), ChangeSubscriptionFragment.this);
                                // Puts the processor in the application singleton, where code
                                // outside this fragment can reach it.
                                AlriTia.getInstance().setChangeSubFrgBilling(billingProcessor);
                                isBillingEnable = true;

                            }
                        }, 800);
         } else {
                        Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
         }


        // On this screen the cancel-subscription option is always offered and the text_what view
        // is hidden.
        cancelSubscriptions.setVisibility(View.VISIBLE);
        text_what.setVisibility(View.GONE);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings so the views from this layout are no longer referenced
        // through the fields.
        unbinder.unbind();
    }

    @OnClick({R.id.cancelSubscriptions})
    public   void onViewClicked() {
         // Shows the notice dialog with purchasedPlanName, which is still an empty string if
         // billing has not initialised yet.
         Utility.showNoticeDialog(getActivity(), getString(R.string.cancel_subs), getString(R.string.cancel_subs_msg), purchasedPlanName);
    }

    @OnClick({R.id.relative_annual, R.id.relative_quarter,R.id.relative_month, R.id.termsOfUse_mTV, R.id.privacyPolicyTv})
    public void onItemClicked(View view) {

        // Every click, including the terms and privacy links, is dropped until the processor
        // exists, which takes at least 800 ms after onViewCreated.
        if (isBillingEnable) {


            switch (view.getId()) {

                case R.id.relative_annual:

                    // The plan fields are set before the connection check, so updateHit sees the
                    // same plan whether it is reached here or later from onProductPurchased.
                    planSelected = getResources().getString(R.string.yearly_product_new);
                    planType = "yearly_new";
                   if (AlriTia.getInstance().getConnectionCheck()) {


                                // When subscriptions are disabled in the build configuration, no
                                // Play purchase happens and the plan is recorded directly on the
                                // server.
                                if (!AppBuildConfiguration.isSubscriptionDisable) {
                                    purchaseProduct(getResources().getString(R.string.yearly_product_new));

                                } else {


                                    updateHit();
                                }

                            } else {
                                Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
                            }




                    break;

                case R.id.relative_month:

                    // Same flow as the annual case, with the monthly id and "monthly_new".
                    planSelected = getResources().getString(R.string.monthly_product_new);
                    planType = "monthly_new";

                      if (AlriTia.getInstance().getConnectionCheck()) {


                                if (!AppBuildConfiguration.isSubscriptionDisable) {
                                    purchaseProduct(getResources().getString(R.string.monthly_product_new));

                                } else {


                                    updateHit();
                                }

                            } else {
                                Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
                            }

                    break;


                case R.id.relative_quarter:

                    // Same flow as the annual case, with the quarterly id and "quaterly_new".
                    planSelected = getResources().getString(R.string.quaterly_product_new);
                    planType = "quaterly_new";
                  if (AlriTia.getInstance().getConnectionCheck()) {


                                if (!AppBuildConfiguration.isSubscriptionDisable) {
                                    purchaseProduct(getResources().getString(R.string.quaterly_product_new));

                                } else {


                                    updateHit();
                                }

                            } else {
                                Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
                            }


                    break;


                case R.id.termsOfUse_mTV:
                    // Opens the in-app web screen, passing the page address in the "url" extra.
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", "https://fitness-app.example/terms-of-use.html");
                    startActivity(intent);
                    break;

                case R.id.privacyPolicyTv:
                    // Opens the same web screen and page as the terms-of-use link.
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    intent1.putExtra("url", "https://fitness-app.example/terms-of-use.html");
                    startActivity(intent1);
                    break;
            }
        }
    }

    /**
     * Decides between a fresh subscription and an upgrade. It scans the owned subscription ids for
     * six recognised old and new plan ids, raising isPreviousSubAvail if any recognised one is
     * still subscribed, while prodId ends as the last recognised id in list order. With no active
     * plan it starts subscribe. With one, it reads auto-renew for prodId and calls
     * updateSubscription(prodId, sku) when auto-renewing, or subscribe otherwise. Example: an
     * owned, auto-renewing monthly_product and a tap on the yearly plan lead to
     * updateSubscription(monthly_product, yearly_product_new). Requires billingProcessor to be
     * non-null.
     */
    public void purchaseProduct(String planSelected) {
        List<String> getAllOwnedSubs = billingProcessor.listOwnedSubscriptions();
        boolean isPreviousSubAvail = false;
        String prodId = "";
        String sku = planSelected;
        // An empty list skips the scan, so the purchase is treated as a new subscription.
        if (getAllOwnedSubs.size() > 0)
            for (String get : getAllOwnedSubs) {
                if (get.equals(getResources().getString(R.string.yearly_product))) {
                    if (billingProcessor.isSubscribed(get)) {
                        isPreviousSubAvail = true;
                    }
                    prodId = getResources().getString(R.string.yearly_product);
                } else if (get.equals(getResources().getString(R.string.monthly_combo_product))) {
                    if (billingProcessor.isSubscribed(get)) {
                        isPreviousSubAvail = true;
                    }
                    prodId = getResources().getString(R.string.monthly_combo_product);
                } else if (get.equals(getResources().getString(R.string.monthly_product))) {
                    if (billingProcessor.isSubscribed(get)) {
                        isPreviousSubAvail = true;
                    }
                    prodId = getResources().getString(R.string.monthly_product);
                } else if (get.equals(getResources().getString(R.string.monthly_product_new))) {
                    if (billingProcessor.isSubscribed(get)) {
                        isPreviousSubAvail = true;
                    }
                    prodId = getResources().getString(R.string.monthly_product_new);
                } else if (get.equals(getResources().getString(R.string.quaterly_product_new))) {
                    if (billingProcessor.isSubscribed(get)) {
                        isPreviousSubAvail = true;
                    }
                    prodId = getResources().getString(R.string.quaterly_product_new);
                } else if (get.equals(getResources().getString(R.string.yearly_product_new))) {
                    if (billingProcessor.isSubscribed(get)) {
                        isPreviousSubAvail = true;
                    }
                    prodId = getResources().getString(R.string.yearly_product_new);
                }
            }


        if (!isPreviousSubAvail) {


            // A new subscription needs the in-app billing service to be available and, in this
            // code, subscription updates to be supported; otherwise an error dialog is shown
            // instead.
            if (BillingProcessor.isIabServiceAvailable(getActivity())) {
                if (billingProcessor != null) {
                    if (billingProcessor.isSubscriptionUpdateSupported()) {
                        billingProcessor.subscribe(getActivity(), sku);

                    } else {
                        Utility.showErrorDialog(getActivity(), getString(R.string.error), getString(R.string.play_services_error));
                    }
                } else {
                    Utility.showErrorDialog(getActivity(), getString(R.string.error), getString(R.string.play_services_error));
                }
            } else {
                Utility.showErrorDialog(getActivity(), getString(R.string.error), getString(R.string.in_app_error));
            }
        } else {
            // Reached only when a recognised subscription is active, so prodId is non-empty here;
            // the auto-renew flag comes from that product's stored purchase data.
            boolean isAutoRenewEnable = billingProcessor.getSubscriptionTransactionDetails(prodId).purchaseInfo.purchaseData.autoRenewing;
            if (isAutoRenewEnable) {
                billingProcessor.updateSubscription(getActivity(), prodId, sku);
            } else {
                billingProcessor.subscribe(getActivity(), sku);
            }
        }
    }


    /**
     * Sends the selected plan, its type and the stored "user_token" (empty string if none is
     * stored) through UpadteProfilePresenter, with this fragment as the callback for success or
     * failure. Without a connection it only shows the no-network snackbar.
     */
    public void updateHit() {
        if (AlriTia.getInstance().getConnectionCheck()) {
            new UpadteProfilePresenter().updateUserSubscribedPlan(getActivity(), planSelected, planType, PreferenceConnector.readString("user_token", "", getActivity()), getActivity(), this);
        } else {
            Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Called by BillingProcessor after a successful purchase. It refreshes the owned purchases and
     * logs their state, then calls updateHit. Because that call sits after the catch, the server
     * update still runs if the refresh or logging throws.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.e("setupprofile", "productId" + productId);
        Log.e("setupprofile", "details" + details);

        try {

            // Reloads owned purchases from Google so the status checks that follow reflect the
            // purchase just made.
            billingProcessor.loadOwnedPurchasesFromGoogle();

            Log.e(TAG, "initilaized in app billing");
            Log.e(TAG, "initilaized====================subscribtion status===============================");

            Log.e(TAG, "initilaized quaterly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized monthly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized yearly status" + billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)));

            Log.e(TAG, "initilaized==================subscribtion details=================================");

            Log.e(TAG, "initilaized yearly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_combo_product)));

            Log.e(TAG, "initilaized====================tranx details===============================");

            Log.e(TAG, "initilaized yearly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product)));

            Log.e(TAG, "initilaized===================================================");
            Log.e(TAG, "initilaized list owned subscribtion" + billingProcessor.listOwnedSubscriptions());

            if (billingProcessor != null &&
                    !planSelected.equalsIgnoreCase(getResources().getString(R.string.yearly_product)) &&
                    !planSelected.equalsIgnoreCase(getResources().getString(R.string.monthly_combo_product)) &&
                    !planSelected.equalsIgnoreCase(getResources().getString(R.string.monthly_product))) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        updateHit();

    }

    /**
     * Restored purchase history is only logged; no state changes.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        Log.e(TAG, "onPurchaseHistoryRestored: ");
    }

    /**
     * Billing errors are only logged; the user sees no message and the plan fields keep their
     * values.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e(TAG, "onBillingError: ");
    }

    /**
     * Runs once the BillingProcessor is ready. It refreshes owned purchases, logs subscription
     * status, listing and transaction details for the older plan ids, and stores the owned list
     * text for the cancel dialog. Any exception is printed and leaves purchasedPlanName at its
     * earlier value.
     */
    @Override
    public void onBillingInitialized() {
        Log.e("setupprofile", "onBillingInitialized");

        try {

            billingProcessor.loadOwnedPurchasesFromGoogle();

            Log.e(TAG, "initilaized in app billing");
            Log.e(TAG, "initilaized====================subscribtion status===============================");

            Log.e(TAG, "initilaized quaterly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized monthly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized yearly status" + billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)));

            Log.e(TAG, "initilaized==================subscribtion details=================================");

            Log.e(TAG, "initilaized yearly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly details" + billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_combo_product)));

            Log.e(TAG, "initilaized====================tranx details===============================");

            Log.e(TAG, "initilaized yearly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product)));
            Log.e(TAG, "initilaized monthly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized quaterly tranx" + billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product)));

            Log.e(TAG, "initilaized===================================================");
            Log.e(TAG, "initilaized list owned subscribtion" + billingProcessor.listOwnedSubscriptions());

            // List.toString gives bracketed, comma-separated ids, for example "[id_a, id_b]", or
            // "[]" when nothing is owned.
            purchasedPlanName = billingProcessor.listOwnedSubscriptions().toString();

            Log.e(TAG, "plan_name "+purchasedPlanName);

            if (billingProcessor != null &&
                    !billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)) &&
                    !billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)) &&
                    !billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product))) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the server reply to updateHit, expected as JSON with a "user" object that holds a
     * "profile". It saves the parsed user in the database, copies the profile fields into
     * preferences and sets the web-active flag from profile.device_type. Any parsing failure is
     * printed and skips the remaining writes, but the navigation at the end still runs.
     */
    @Override
    public void onProfileUpdatedSuccessfully(String result) {
        String device_type = "";
        String subscribed_plan = "";
        String end_plan_date = "";
        try {
            // An empty reply skips all storage, and the fragment goes straight to the navigation
            // step.
            if (!TextUtils.isEmpty(result)) {
                JSONObject object_ = new JSONObject(result);
                JSONObject user_object = object_.getJSONObject("user");
                JSONObject data = user_object.getJSONObject("profile");
                // The UserData is built from the "user" object, so that object and its profile
                // must be present.
                UserData UserData = Utility.prepareUserData(new JSONObject(result).getJSONObject("user"), getActivity());
                DBHelper.getInstance().openDB().updateUserData(UserData);
                PreferenceConnector.writeString("PREF_USER_TYPE", UserData.getProfile().getDevice_type(), getActivity());
                PreferenceConnector.writeString("user_id", UserData.get_id(), getActivity());
                PreferenceConnector.writeString("PREF_USER_subscribedPlan", UserData.getProfile().getSubscribed_plan(), getActivity());
                PreferenceConnector.writeString("PREF_USER_endPlanDate", UserData.getProfile().getEndPlan_date(), getActivity());
                // The new-user flag is true only when the profile status equals "new", ignoring
                // case; an empty status stores false.
                PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", TextUtils.isEmpty(UserData.getProfile().getStatus()) ? false : UserData.getProfile().getStatus().equalsIgnoreCase("new"), getActivity());
                if (!TextUtils.isEmpty(UserData.getProfile().getDevice_type()))
                    device_type = UserData.getProfile().getDevice_type();

                if (!TextUtils.isEmpty(UserData.getProfile().getSubscribed_plan()))
                    subscribed_plan = UserData.getProfile().getSubscribed_plan();

                if (TextUtils.isEmpty(UserData.getProfile().getEndPlan_date())) {
                    end_plan_date = "";
                } else
                    end_plan_date = UserData.getProfile().getEndPlan_date();
                // A blank device_type leaves PREF_USER_WEB_ACTIVE untouched, "web" (any case) sets
                // it true and stores the plan end date, and any other value sets it false.
                if (data.has("device_type")   && data.getString("device_type") != null) {
                    if (data.getString("device_type").trim().length() == 0)
                    {

                    }
                    else
                        if (data.getString("device_type").equalsIgnoreCase("web")) {
                        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, getActivity());
                        if (data.has("subscribed_plan")) {
                        }
                        if (data.has("endPlan_date")) {
                            // Both branches store the same end_plan_date, which is "" when the
                            // profile has no end date.
                            PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", end_plan_date, getActivity());
                        } else {
                            PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", end_plan_date, getActivity());
                        }
                    } else {
                        PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", false, getActivity());
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only when hosted by ChangeSubsciptionActivity does it open HomeActivity and finish every
        // activity below it in the task, so Back cannot return to the subscription flow.
        if (getActivity() instanceof ChangeSubsciptionActivity) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finishAffinity();
        }
    }

    @Override
    public void onProfileUpdateFailure(String result) {
        // Any failure reply, whatever its content, shows the no-network message.
        Utility.showSnackbar(getActivity(), root, getResources().getString(R.string.no_network));
    }

    /**
     * Pager adapter with a fixed count of three pages, each a SliderFragment created for its
     * position 0, 1 or 2.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private static final int NUM_PAGES = 3;

        /**
         * Constructor of {@code FragmentStatePagerAdapter}
         *
         * @param fm manage fragments of an {@link android.support.v4.view.ViewPager}
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new slide fragment for the given position on each call.
            return SliderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * Forwards activity results to BillingProcessor so a finished purchase flow reaches
     * onProductPurchased or onBillingError. This needs billingProcessor to have been created
     * before any result arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.e("billingerror", "billingerror");
        }
    }

    /**
     * Setup Video Tag to Load Splash Video.
     */
    private void setVideoTag() {

        // An android.resource URI built from the package name and the raw resource id lets the
        // video view play a clip bundled in the app.
        Uri video = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.final_long);
        splashVideoView.setVideoURI(video);
        // Playback starts as soon as the clip is prepared, and the MediaPlayer is kept in
        // mediaPlayer.
        splashVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;

                splashVideoView.start();

            }
        });

        // Restarting on completion makes the clip loop.
        splashVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // loop the video
                splashVideoView.start();

            }
        });

        // A tap toggles pause and play, showing the play icon only while paused.
        splashVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (splashVideoView.isPlaying()) {
                    playicon.setVisibility(View.VISIBLE);
                    splashVideoView.pause();
                } else {
                    playicon.setVisibility(View.GONE);
                    splashVideoView.start();
                }
            }
        });
    }

    /**
     * Called by ProductAdapter with a product label. It matches by case-sensitive substring,
     * checking "Monthly", then "Quaterly", then "Yearly", and the first match wins. For example,
     * "Yearly Plan" selects the yearly plan, and a label with none of these words does nothing.
     * Unlike onItemClicked, it does not check the connection or isBillingEnable first.
     */
    @Override
    public void purchaseProductsClick(String product) {
        if (product.contains("Monthly")) {
            planSelected = getResources().getString(R.string.monthly_product_new);
            planType = "monthly_new";
            if (!AppBuildConfiguration.isSubscriptionDisable) {
                purchaseProduct(getResources().getString(R.string.monthly_product_new));
            } else {
                updateHit();
            }
        } else if (product.contains("Quaterly")) {
            planSelected = getResources().getString(R.string.quaterly_product_new);
            planType = "quaterly_new";
            if (!AppBuildConfiguration.isSubscriptionDisable) {
                purchaseProduct(getResources().getString(R.string.quaterly_product_new));
            } else {
                updateHit();
            }
        } else if (product.contains("Yearly")) {
            planSelected = getResources().getString(R.string.yearly_product_new);
            planType = "yearly_new";
            if (!AppBuildConfiguration.isSubscriptionDisable) {
                purchaseProduct(getResources().getString(R.string.yearly_product_new));
            } else {
                updateHit();
            }
        }

    }

    /**
     * enablePendingPurchases is required by the Play Billing library before build. The fragment
     * itself is the purchase listener, though purchases are never started through this client.
     */
    private void startConnection() {
        billingClient = BillingClient.newBuilder(getActivity()).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The product list is loaded only when setup reports OK; any other result, or a
                // later disconnect, leaves the list empty with no retry.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }


    /**
     * Asks Play for subscription details of the ids in skuList and shows them in products_mRV,
     * with this fragment as the adapter's click callback.
     */
    private void getDetails() {
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);


        billingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Response code 0 is BillingResponseCode.OK; any other code or a null list
                        // leaves the RecyclerView without an adapter.
                        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {

                            if (billingResult.getResponseCode() == 0) {
                                if (skuDetailsList != null) {
                                    for (SkuDetails sku : skuDetailsList) {
                                        // Results are appended to stringArrayList, so a second
                                        // successful query adds the same SKUs again.
                                        stringArrayList.add(sku);
                                    }
                                    // Sorting with BY_ID reversed lists the SKUs in descending
                                    // order of their id strings, whatever order Play returned.
                                    Collections.sort(stringArrayList, Collections.reverseOrder(BY_ID));

                                    FragmentActivity context = getActivity();
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    products_mRV.setLayoutManager(linearLayoutManager);
                                    // The adapter gets this fragment as its
                                    // PurchaseProductsInteractor, so a tap on an item calls
                                    // purchaseProductsClick.
                                    productsAdapter = new ProductAdapter(stringArrayList, ChangeSubscriptionFragment.this, getActivity());
                                    products_mRV.setAdapter(productsAdapter);

                                }
                            }
                        }
                    }
                });
    }
    /**
     * Empty, because this class never starts a purchase through billingClient; purchase results
     * arrive through BillingProcessor in onProductPurchased.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    }
}
