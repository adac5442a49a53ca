/*
 * Shows the subscription paywall: a looping promo video, a list of subscription products, and plan
 * tiles that start a purchase. Two billing stacks share the work. The Play Billing Library
 * `BillingClient` only loads product details into the list. The anjlab `BillingProcessor` checks
 * owned subscriptions and launches the purchase. A successful purchase, or a plan pick when the
 * build config disables subscriptions, is sent to the server through `UpadteProfilePresenter`, and
 * the profile callbacks then cache the returned user before moving on to account setup. Back press
 * logs the user out by clearing preferences and the Realm database.
 */
package com.alritia.views.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.gson.Gson;
import com.alritia.ApplicationClass.AppBuildConfiguration;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.database.DBHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.interactors.PurchaseProductsInteractor;
import com.alritia.interactors.SubscribtionInteractor;
import com.alritia.interactors.SubscriptionPlanUpdateInteractor;
import com.alritia.model.WorkoutHistoryBean;
import com.alritia.model.dbBean.userData.UserData;
import com.alritia.presenters.UpadteProfilePresenter;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.ProductAdapter;
import com.alritia.views.custom_widgets.video_widgets.CustomVideoView;
import com.alritia.views.fragments.SliderFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements its own click, billing and presenter callback interfaces and passes itself into each
 * client, so every result comes back to a method on this instance.
 */
public class SubscriptionActivity extends BaseActivity implements View.OnClickListener, PurchasesUpdatedListener, PurchaseProductsInteractor, BillingProcessor.IBillingHandler, SubscribtionInteractor, SubscriptionPlanUpdateInteractor {

    public TextView text_what;
    String name = "";
    String TAG = "SetupUserDetailsActivity";
    View root;
    @BindView(R.id.privacyPolicyTv)
    TextView privacyPolicyTv;
    @BindView(R.id.termsOfUse_mTV)
    TextView termsOfUse_mTV;
    @BindView(R.id.relative_month)
    ImageView relative_month;
    @BindView(R.id.relative_quarter)
    ImageView relative_quarter;
    @BindView(R.id.relative_annual)
    RelativeLayout relative_annual;
    BillingProcessor billingProcessor;
    @BindView(R.id.rl_setup_bar_size)
    RelativeLayout rl_setup_bar_size;
    Date currentDate;
    @BindView(R.id.splash_videoview)
    CustomVideoView splashVideoView;
    @BindView(R.id.playicon)
    ImageView playicon;
    @BindView(R.id.products_mRV)
    RecyclerView products_mRV;
    @BindView(R.id.price_mTv)
    TextView price_mTv;
    @BindView(R.id.description_mTv)
    TextView description_mTv;
    @BindView(R.id.titleName_mTv)
    TextView titleName_mTv;
    ProductAdapter productsAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Store product id chosen by the last plan click; sent to the server by updateHit and
     * onProductPurchased.
     */
    String planSelected;
    /**
     * Server-side plan key paired with planSelected, set together with it in onClick and
     * purchaseProductsClick (e.g. "monthly_new").
     */
    String planType;
    private UserData userData = null;
    /**
     * Status value sent by subscribeAction; it is never changed in this class, so it stays "0".
     */
    private String subscribe_Status = "0";
    BillingClient billingClient;
    /**
     * Product ids queried by getDetails, filled in onCreate before startConnection runs; the order
     * added here does not decide display order, which the sort in getDetails sets.
     */
    List<String> skuList = new ArrayList<>();
    /**
     * Playback position in milliseconds saved in onPause and restored in onResume, e.g. pausing at
     * 12000 resumes at 12 seconds.
     */
    int stopPosition = 0;
    /**
     * Backing list for productsAdapter; getDetails appends to it and sorts it in place.
     */
    ArrayList<SkuDetails> stringArrayList = new ArrayList<>();
    ArrayList<SkuDetails> sequenceProductsList = new ArrayList<>();
    /**
     * Orders products by their id string using String.compareTo, which is lexicographic and
     * case-sensitive, so "sku_a" sorts before "sku_b".
     */
    public static final Comparator<SkuDetails> BY_ID = new Comparator<SkuDetails>() {
        @Override
        public int compare(SkuDetails e1, SkuDetails e2) {
            return e1.getSku().compareTo(e2.getSku());
        }
    };
    /**
     * Id of the last owned subscription matched in purchaseProduct; it is only read for logging in
     * onProductPurchased.
     */
    String oldProductId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_subscription_layout);
        // Records that the subscription screen was the last one shown.
        PreferenceConnector.writeString("screen", "sub", this);

        ButterKnife.bind(this);
        // The anjlab processor reports back through this activity's IBillingHandler methods,
        // starting with onBillingInitialized.
        billingProcessor = new BillingProcessor(this, getResources().getString(R.string.google_purchase_key), this);
        currentDate = new Date();
        Log.e("DATEEE", ">>>>>>>>>>>>>.." + Calendar.getInstance().getTime());

        // The caller's user is kept so it can be written to the local database once a subscription
        // is confirmed; it stays null when no extra is supplied.
        Intent intent = getIntent();
        if (intent != null) {
            userData = (UserData) intent.getSerializableExtra("user_data");
        }
        // Ids come from string resources, so changing a product only needs the resource value
        // changed.
        skuList.add(getResources().getString(R.string.quaterly_product_new));
        skuList.add(getResources().getString(R.string.yearly_product_new));
        skuList.add(getResources().getString(R.string.monthly_product_new));
        startConnection();
        // Builds an android.resource URI so the bundled raw video plays without network access.
        String STREAM_URL = "android.resource://" + getPackageName() + "/" + R.raw.subscription;
        splashVideoView.setVideoURI(Uri.parse(STREAM_URL));
        // Playback starts only once the video is prepared; the player is kept in mediaPlayer.
        splashVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                splashVideoView.start();


            }
        });
        splashVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restart the video so it loops
                splashVideoView.start();

            }
        });
        // Tapping the video toggles pause and play and shows the play icon only while paused.
        splashVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashVideoView.isPlaying()) {
                    playicon.setVisibility(View.VISIBLE);
                    splashVideoView.pause();
                } else {
                    playicon.setVisibility(View.GONE);
                    splashVideoView.start();
                }
            }
        });


        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Save the position before pausing, because the VideoView may drop its state while the
        // activity is in the background.
        stopPosition = splashVideoView.getCurrentPosition();
        splashVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume from the saved position and hide the play icon, since playback restarts
        // automatically.
        splashVideoView.seekTo(stopPosition);
        playicon.setVisibility(View.GONE);
        splashVideoView.start();
    }

    private void startConnection() {
        // Pending purchases must be enabled on the builder before the client can connect.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();


        // Connection is asynchronous; product details are requested only after setup reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // On any other response code the product list is never loaded and stays empty.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    getDetails();
                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }


    /**
     * Queries details for every id in skuList as subscription products, then builds the list from
     * the answer. Results are appended, never cleared, and the adapter is created inside the
     * callback, so the list only appears after the query returns.
     */
    private void getDetails() {

        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(paramsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null) {
                                // Ids the store does not know are simply absent from
                                // skuDetailsList, so the list can hold fewer than the three
                                // queried products.
                                for (SkuDetails s : skuDetailsList) {
                                    stringArrayList.add(s);

                                }
                                // Reverse of BY_ID gives descending id order, e.g. "sku_a",
                                // "sku_c", "sku_b" display as "sku_c", "sku_b", "sku_a".
                                Collections.sort(stringArrayList, Collections.reverseOrder(BY_ID));


                                Context context = getApplicationContext();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                products_mRV.setLayoutManager(layoutManager);
                                // The adapter gets this activity as its click callback, which
                                // routes taps to purchaseProductsClick.
                                productsAdapter = new ProductAdapter(stringArrayList, SubscriptionActivity.this, SubscriptionActivity.this);
                                products_mRV.setAdapter(productsAdapter);
                            }

                        }
                    }
                });
    }

    /**
     * Sets the greeting and wires the click handlers. It runs once from onCreate, so the network
     * check below is made only at creation.
     */
    private void initView() {

        root = findViewById(android.R.id.content);

        // Shows the stored user name after "Welcome" when one exists, otherwise just "Welcome".
        if (PreferenceConnector.readString("user_name", "", SubscriptionActivity.this).length() != 0) {
            text_what.setText("Welcome " + PreferenceConnector.readString("user_name", "", SubscriptionActivity.this));
        } else {
            text_what.setText("Welcome");
        }

        // Plan tiles and the legal links get listeners only when a connection exists; otherwise
        // they stay inert for this activity's lifetime and an error dialog is shown.
        if (AlriTia.getInstance().getConnectionCheck()) {
            clickListener();
        } else {
            Utility.showErrorDialog(this, "Error", getResources().getString(R.string.no_network));
        }

        // The close bar is wired in both cases, so the user can always leave the screen.
        rl_setup_bar_size.setOnClickListener(this);


    }

    /**
     * Attaches this activity as listener to the three plan tiles and the two legal text views.
     */
    private void clickListener() {
        relative_annual.setOnClickListener(this);
        relative_month.setOnClickListener(this);
        relative_quarter.setOnClickListener(this);
        privacyPolicyTv.setOnClickListener(this);
        termsOfUse_mTV.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_free_workout:

                Toast.makeText(this, "Data Is Not comming From Server", Toast.LENGTH_SHORT).show();
                break;
            // Closing the bar only finishes this screen; unlike back press it does not log the
            // user out.
            case R.id.rl_setup_bar_size:


                finish();


                break;

            case R.id.termsOfUse_mTV:
                // Both legal links open WebActivity, which receives the page address through the
                // "url" extra.
                Intent videosIntent = new Intent(this, WebActivity.class);
                videosIntent.putExtra("url", "https://fitnessapp.example/terms-of-use.html");
                startActivity(videosIntent);
                break;

            case R.id.privacyPolicyTv:
                Intent videoIntent = new Intent(this, WebActivity.class);
                videoIntent.putExtra("url", "https://fitnessapp.example/terms-of-use.html");
                startActivity(videoIntent);
                break;

            case R.id.relative_annual:

                planSelected = getResources().getString(R.string.yearly_product_new);
                // The yearly tile stores the display name "Annual", while purchaseProductsClick
                // stores "Yearly" for the same product; onProductPurchased reads whichever was
                // written last.
                PreferenceConnector.writeString("subs_plan_name", "Annual", this);
                planType = "yearly_new";
                // Billing is bypassed entirely when the build config disables subscriptions.
                if (!AppBuildConfiguration.isSubscriptionDisable) {
                    purchaseProduct(getResources().getString(R.string.yearly_product_new));

                } else {
                    updateHit();
                }
                break;

            case R.id.relative_month:

                planSelected = getResources().getString(R.string.monthly_product_new);
                planType = "monthly_new";
                PreferenceConnector.writeString("subs_plan_name", "Monthly", this);
                if (!AppBuildConfiguration.isSubscriptionDisable) {
                    purchaseProduct(getResources().getString(R.string.monthly_product_new));
                } else {
                    updateHit();
                }
                break;

            case R.id.relative_quarter:

                planSelected = getResources().getString(R.string.quaterly_product_new);
                PreferenceConnector.writeString("subs_plan_name", "Quaterly", this);
                planType = "quaterly_new";
                if (!AppBuildConfiguration.isSubscriptionDisable) {
                    purchaseProduct(getResources().getString(R.string.quaterly_product_new));
                } else {
                    updateHit();
                }
                break;

        }
    }


    /**
     * Either sends the user home when an owned subscription is still active, or launches a new
     * purchase for productId. Ownership comes from the processor's cached list, which
     * onBillingInitialized refreshes from the store. Purchase results arrive later in
     * onProductPurchased.
     */
    private void purchaseProduct(String productId) {

        boolean yearlyFlag = false;
        // Reads the processor's locally cached ownership data.
        List<String> listOfSub = billingProcessor.listOwnedSubscriptions();

        // With no owned subscriptions the else branch below goes straight to the purchase flow.
        if (listOfSub.size() > 0) {
            // Check each owned subscription for one that is still active
            for (String existingProductId : listOfSub) {
                // Each owned id is matched against the legacy and the current product ids;
                // yearlyFlag turns true for any of them that is still subscribed, despite the
                // name, and is never reset inside the loop.
                if (existingProductId.equals(getResources().getString(R.string.yearly_product))) {
                    if (billingProcessor.isSubscribed(existingProductId)) {
                        yearlyFlag = true;
                    }
                    oldProductId = getResources().getString(R.string.yearly_product);
                } else if (existingProductId.equals(getResources().getString(R.string.monthly_combo_product))) {
                    if (billingProcessor.isSubscribed(existingProductId)) {
                        yearlyFlag = true;
                    }
                    oldProductId = getResources().getString(R.string.monthly_combo_product);

                } else if (existingProductId.equals(getResources().getString(R.string.monthly_product))) {
                    if (billingProcessor.isSubscribed(existingProductId)) {
                        yearlyFlag = true;

                    }
                    oldProductId = getResources().getString(R.string.monthly_product);

                } else if (existingProductId.equals(getResources().getString(R.string.monthly_product_new))) {
                    if (billingProcessor.isSubscribed(existingProductId)) {
                        yearlyFlag = true;

                    }
                    oldProductId = getResources().getString(R.string.monthly_product_new);

                } else if (existingProductId.equals(getResources().getString(R.string.quaterly_product_new))) {
                    if (billingProcessor.isSubscribed(existingProductId)) {
                        yearlyFlag = true;

                    }
                    oldProductId = getResources().getString(R.string.quaterly_product_new);

                } else if (existingProductId.equals(getResources().getString(R.string.yearly_product_new))) {
                    if (billingProcessor.isSubscribed(existingProductId)) {
                        yearlyFlag = true;

                    }
                    oldProductId = getResources().getString(R.string.yearly_product_new);

                }

                // This test runs once per owned id, inside the loop, so the outcome is decided for
                // each entry in turn rather than once after all entries are checked.
                if (yearlyFlag) {
                    PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", true, SubscriptionActivity.this);

                    // An active subscription counts as a finished sign-up, so the user is saved
                    // locally and marked logged in before going home.
                    DBHelper.getInstance().openDB().insertUserData(userData);
                    PreferenceConnector.writeBoolean("user_looggedin", true, SubscriptionActivity.this);
                    // finishAffinity removes this and the earlier screens so back does not return
                    // to the paywall.
                    startActivity(new Intent(this, HomeActivity.class));
                    finishAffinity();
                } else {
                    //No active subscription for this. User should go for new subscription.
                    if (BillingProcessor.isIabServiceAvailable(this)) {
                        // Purchase needs both the billing service and support for subscription
                        // updates; each missing condition shows its own error dialog.
                        if (billingProcessor != null) {
                            if (billingProcessor.isSubscriptionUpdateSupported()) {
                                billingProcessor.subscribe(this, productId);
                            } else {
                                Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));
                            }
                        } else {
                            Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));
                        }
                    } else {
                        Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.in_app_error));
                    }
                }
            }
        } else {

            //No active subscription for this. User should go for new subscription.
            if (BillingProcessor.isIabServiceAvailable(this)) {
                // Same availability checks as in the loop, for a user who owns no subscriptions.
                if (billingProcessor != null) {
                    if (billingProcessor.isSubscriptionUpdateSupported()) {
                        billingProcessor.subscribe(this, productId);
                    } else {
                        Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));
                    }
                } else {
                    Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.play_services_error));
                }
            } else {
                Utility.showErrorDialog(this, getString(R.string.error), getString(R.string.in_app_error));
            }
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Called by BillingProcessor after a successful purchase. It logs the subscription event, then
     * sends the selected plan to the server. When offline only a snackbar is shown and the plan is
     * not sent.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            Log.e("subscriptionfragment", "productId" + productId);
            Log.e("subscriptionfragment", "details" + details);
            Log.e("subscriptionfragment", "oldProductId" + oldProductId);

            Date purchaseDate = Calendar.getInstance().getTime();
            // Uses the display name stored by the last plan click and the current time as the
            // purchase date.
            AppMethods.subscription("Yes", PreferenceConnector.readString("subs_plan_name", "", this), "No", purchaseDate);

            // The activity is passed in as context and as the callbacks that receive the profile
            // update result.
            new UpadteProfilePresenter().updateUserSubscribedPlan(this, planSelected, planType, PreferenceConnector.readString("user_token", "", this), this, this);
        } else {
            Utility.showSnackbar(SubscriptionActivity.this, root, getResources().getString(R.string.no_network));
        }
    }

    /**
     * Sends planSelected and planType to the server without any store purchase; used when
     * subscriptions are disabled, so a plan must have been chosen first.
     */
    public void updateHit() {
        if (AlriTia.getInstance().getConnectionCheck()) {
            new UpadteProfilePresenter().updateUserSubscribedPlan(this, planSelected, planType, PreferenceConnector.readString("user_token", "", this), this, this);
        } else {
            Utility.showSnackbar(SubscriptionActivity.this, root, getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e("subscriptionfragment", "errorCode" + errorCode);
    }

    /**
     * Once the processor is ready, it reloads owned purchases from the store so later isSubscribed
     * and listOwnedSubscriptions calls see current data. The rest only logs status, listing and
     * transaction details for the legacy products, and any exception from those calls is caught
     * and printed.
     */
    @Override
    public void onBillingInitialized() {
        Log.e("subscriptionfragment", "onBillingInitialized");
        billingProcessor.loadOwnedPurchasesFromGoogle();
        try {
            Log.e(TAG, "initilaized in app billing");
            Log.e(TAG, "initilaized====================subscribtion status===============================");

            Log.e(TAG, "initilaized quaterly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_combo_product)));
            Log.e(TAG, "initilaized monthly status" + billingProcessor.isSubscribed(getResources().getString(R.string.monthly_product)));
            Log.e(TAG, "initilaized yearly status" + billingProcessor.isSubscribed(getResources().getString(R.string.yearly_product)));

            Log.e(TAG, "initilaized==================subscribtion details=================================");

            com.anjlab.android.iab.v3.SkuDetails yearlydetails = billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.yearly_product));
            Log.e(TAG, "initilaized yearly details" + yearlydetails);
            com.anjlab.android.iab.v3.SkuDetails monthdetails = billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_product));
            Log.e(TAG, "initilaized monthly details" + monthdetails);
            com.anjlab.android.iab.v3.SkuDetails quaterlydetails = billingProcessor.getSubscriptionListingDetails(getResources().getString(R.string.monthly_combo_product));
            Log.e(TAG, "initilaized quaterly details" + quaterlydetails);

            Log.e(TAG, "initilaized====================tranx details===============================");
            TransactionDetails yearlytranc = billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.yearly_product));
            Log.e(TAG, "initilaized yearly tranx" + yearlytranc);
            TransactionDetails monthlytranc = billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_product));
            Log.e(TAG, "initilaized monthly tranx" + monthlytranc);
            TransactionDetails quaterlytranc = billingProcessor.getSubscriptionTransactionDetails(getResources().getString(R.string.monthly_combo_product));
            Log.e(TAG, "initilaized quaterly tranx" + quaterlytranc);

            Log.e(TAG, "initilaized===================================================");
            Log.e(TAG, "initilaized list owned subscribtion" + billingProcessor.listOwnedSubscriptions());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success path for the name update started by subscribe: dismisses the progress dialog, saves
     * the intent's user locally and moves to account setup, clearing the back stack.
     */
    @Override
    public void subscribtionSuccess() {
        dimissDialog();
        Utility.showSnackbar(this, root, "Subscribed Successfully!!");
        DBHelper.getInstance().openDB().insertUserData(userData);
        startActivity(new Intent(this, SetUpAccountActivity.class));
        finishAffinity();
    }

    /**
     * Failure path for the same request: dismisses the dialog and shows the server's message,
     * leaving the user on this screen.
     */
    @Override
    public void subscribtionError(String errorMsg) {
        dimissDialog();
        Utility.showSnackbar(this, root, errorMsg);
    }

    /**
     * Handles the server's profile response after a plan update. The user is parsed, saved to the
     * database, and key profile fields are copied into preferences. Because the navigation after
     * the try block runs even when parsing throws, a malformed response still logs the user in and
     * opens account setup.
     */
    @Override
    public void onProfileUpdatedSuccessfully(String responseUpdated) {
        try {
            if (!TextUtils.isEmpty(responseUpdated)) {
                // Expects the shape {"user": {"profile": {...}}}; a missing key throws a
                // JSONException, which the catch below absorbs.
                JSONObject jsonObject = new JSONObject(responseUpdated).getJSONObject("user").getJSONObject("profile");
                // This local userData shadows the field, so the intent's user is not changed here.
                UserData userData = prepareUserData(new JSONObject(responseUpdated).getJSONObject("user"));
                DBHelper.getInstance().openDB().insertUserData(userData);
                PreferenceConnector.writeString("PREF_USER_TYPE", userData.getProfile().getDevice_type(), SubscriptionActivity.this);
                if (!TextUtils.isEmpty(userData.get_id())) {
                    PreferenceConnector.writeString("user_id", userData.get_id(), SubscriptionActivity.this);
                }
                PreferenceConnector.writeString("PREF_USER_subscribedPlan", userData.getProfile().getSubscribed_plan(), SubscriptionActivity.this);
                PreferenceConnector.writeString("PREF_USER_endPlanDate", userData.getProfile().getEndPlan_date(), SubscriptionActivity.this);
                // True only for a non-empty status equal to "new" ignoring case, e.g. "NEW" gives
                // true and "" or "active" give false.
                PreferenceConnector.writeBoolean("PREF_USER_NewUserStatus", TextUtils.isEmpty(userData.getProfile().getStatus())?false:userData.getProfile().getStatus().equalsIgnoreCase("new"), SubscriptionActivity.this);

                // Empty-string defaults keep null profile values out of the preferences written
                // below.
                String deviceType = "";
                if (!TextUtils.isEmpty(userData.getProfile().getDevice_type())) {
                    deviceType = userData.getProfile().getDevice_type();
                }
                String subscribedPlan = "";
                if (!TextUtils.isEmpty(userData.getProfile().getSubscribed_plan())) {
                    subscribedPlan = userData.getProfile().getSubscribed_plan();
                }
                String endPlan = "";
                if (!TextUtils.isEmpty(userData.getProfile().getEndPlan_date())) {
                    endPlan = userData.getProfile().getEndPlan_date();
                }

                // A device type of "web", in any case, marks the user as web-active and stores the
                // end plan date, empty when absent; any other non-blank type clears the web flag.
                if (jsonObject.has("device_type")) {
                    if (jsonObject.getString("device_type") != null && jsonObject.getString("device_type").trim().length() != 0) {
                        if (jsonObject.getString("device_type").equalsIgnoreCase("web")) {
                            PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", true, this);
                            if (jsonObject.has("subscribed_plan")) {

                            }
                            if (jsonObject.has("endPlan_date")) {
                                PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", endPlan, this);
                            } else {
                                PreferenceConnector.writeString("PREF_USER_AppWebPlanDate", endPlan, this);
                            }


                        } else {
                            PreferenceConnector.writeBoolean("PREF_USER_WEB_ACTIVE", false, this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the block above succeeded.
        PreferenceConnector.writeBoolean("user_looggedin", true, SubscriptionActivity.this);
        startActivity(new Intent(SubscriptionActivity.this, SetUpAccountActivity.class));
        finishAffinity();
    }

    /**
     * Only shows the message; the user stays on the paywall and can pick a plan again.
     */
    @Override
    public void onProfileUpdateFailure(String errorMsg) {
        Utility.showSnackbar(this, root, errorMsg);
    }

    /**
     * Called by the product list with a plan label and mapped to a product by substring. Checks
     * run in the order Monthly, Quaterly, Yearly and are case-sensitive, so "Monthly Plan" buys
     * monthly and "monthly" matches nothing and does nothing.
     */
    @Override
    public void purchaseProductsClick(String planName) {
        if (planName.contains("Monthly")) {
            planSelected = getResources().getString(R.string.monthly_product_new);
            planType = "monthly_new";
            PreferenceConnector.writeString("subs_plan_name", "Monthly", this);
            if (!AppBuildConfiguration.isSubscriptionDisable) {
                purchaseProduct(getResources().getString(R.string.monthly_product_new));
            } else {
                updateHit();
            }
        } else if (planName.contains("Quaterly")) {
            planSelected = getResources().getString(R.string.quaterly_product_new);
            planType = "quaterly_new";
            PreferenceConnector.writeString("subs_plan_name", "Quaterly", this);
            if (!AppBuildConfiguration.isSubscriptionDisable) {
                purchaseProduct(getResources().getString(R.string.quaterly_product_new));
            } else {
                updateHit();
            }
        } else if (planName.contains("Yearly")) {
            planSelected = getResources().getString(R.string.yearly_product_new);
            planType = "yearly_new";
            PreferenceConnector.writeString("subs_plan_name", "Yearly", this);
            if (!AppBuildConfiguration.isSubscriptionDisable) {
                purchaseProduct(getResources().getString(R.string.yearly_product_new));
            } else {
                updateHit();
            }
        }
    }

    /**
     * Lets BillingProcessor consume the result of the purchase screen it launched; when it returns
     * false the result is passed to the superclass again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.e("billingerror", "billingerror");
        }
    }

    /**
     * Reads the stored user name and sends it as both name fields with subscribe_Status; nothing
     * is sent when the name is blank or only spaces.
     */
    public void subscribeAction() {
        String name = PreferenceConnector.readString("user_name", "", this);
        String name_are_top = PreferenceConnector.readString("user_name", "", this);
        if (name_are_top.trim().length() != 0) {
            subscribe(name_are_top, name, subscribe_Status);
        }
    }

    /**
     * Shows a progress dialog before the request so subscribtionSuccess and subscribtionError have
     * one to dismiss; offline, only a snackbar is shown and no dialog appears.
     */
    public void subscribe(String user_name, String user_what, String subscribe_status) {
        if (AlriTia.getInstance().getConnectionCheck()) {
            showDialog();
            new UpadteProfilePresenter().updateSubscribe(this, user_name, user_what, subscribe_status, PreferenceConnector.readString("user_token", "", this), this);
        } else {
            Utility.showSnackbar(SubscriptionActivity.this, root, getString(R.string.no_network));
        }
    }


    /**
     * Pager adapter that builds one SliderFragment per position, for NUM_PAGES positions from 0 to
     * 2.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return SliderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    private static final int NUM_PAGES = 3;
    private ScreenSlidePagerAdapter mPagerAdapter;

    /**
     * Builds a UserData from the server's user object. Per-plan fields are stored in the profile
     * under a prefix plus the active plan key, e.g. key "p1" reads "savedData_p1",
     * "savedFavorites_p1", "workout_history_p1" and "latest_workout_summary_p1". These values are
     * cached in preferences and copied onto the Gson-parsed profile.
     */
    private UserData prepareUserData(JSONObject userObject) throws JSONException {
        String saved_data = "";
        String savedFav = "";
        String workout_history = "";
        String latest_workout_summary = "";
        try {
            JSONObject profileObj = new JSONObject(userObject.getString("profile"));
            // Without an active plan key, no per-plan field is read and the profile keeps whatever
            // Gson maps directly.
            if (profileObj.has("active_plan_key")) {
                PreferenceConnector.writeString("plan_id", profileObj.getString("active_plan_key"), this);
                if (profileObj.has("savedData_" + profileObj.getString("active_plan_key"))) {
                    PreferenceConnector.writeString("saved_data", profileObj.getString("savedData_" + profileObj.getString("active_plan_key")), this);
                    saved_data = profileObj.getString("savedData_" + profileObj.getString("active_plan_key"));
                }

                if (profileObj.has("savedFavorites_" + profileObj.getString("active_plan_key"))) {
                    PreferenceConnector.writeString("SAVEDFAV", profileObj.getString("savedFavorites_" + profileObj.getString("active_plan_key")), this);
                    savedFav = profileObj.getString("savedFavorites_" + profileObj.getString("active_plan_key"));
                }
                if (profileObj.has("workout_history_" + profileObj.getString("active_plan_key"))) {
                    String workout_historyString = profileObj.getString("workout_history_" + profileObj.getString("active_plan_key"));
                    // The history is parsed as an array of WorkoutHistoryBean and re-serialized by
                    // Utility before caching; the raw string is still kept for the profile.
                    List<WorkoutHistoryBean> workout_history_list = Arrays.asList(new Gson().fromJson(workout_historyString, WorkoutHistoryBean[].class));
                    String cure_spicialfav = Utility.parseHistoryJSONString(workout_history_list);
                    PreferenceConnector.writeString("SAVE_WORKOUT_HISTORY", cure_spicialfav, this);
                    workout_history = profileObj.getString("workout_history_" + profileObj.getString("active_plan_key"));
                }

                if (profileObj.has("latest_workout_summary_" + profileObj.getString("active_plan_key"))) {
                    latest_workout_summary = profileObj.getString("latest_workout_summary_" + profileObj.getString("active_plan_key"));
                }
            }
        } catch (Exception e) {
            // A failure here leaves the remaining per-plan strings empty but still lets the user
            // object be parsed below.
            if (AppBuildConfiguration.debug)
                e.printStackTrace();
        }
        // Only non-empty per-plan values overwrite the parsed profile, so a missing key leaves the
        // Gson value in place.
        UserData userData = new Gson().fromJson(userObject.toString(), UserData.class);
        if (!TextUtils.isEmpty(saved_data))
            userData.getProfile().setSavedData(saved_data);
        if (!TextUtils.isEmpty(savedFav))
            userData.getProfile().setSavedFavorites(savedFav);
        if (!TextUtils.isEmpty(workout_history))
            userData.getProfile().setWorkout_history(workout_history);
        if (!TextUtils.isEmpty(latest_workout_summary))
            userData.getProfile().setLatest_workout_summary(latest_workout_summary);
        return userData;
    }


    /**
     * Back press logs out instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        onLogout();
    }


    /**
     * Clears all preferences, then the Realm database asynchronously. Only on success is the
     * sign-in screen opened with the back stack cleared; on error a snackbar shows the message and
     * the user stays here with preferences already cleared.
     */
    public void onLogout() {
        PreferenceConnector.clearAll(this);
        DBHelper.getInstance().openDB().clearDB(new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                startActivity(new Intent(SubscriptionActivity.this, SignInSignUpActivity.class));
                finishAffinity();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // The stack message is logged only in debug builds, while the snackbar is shown in
                // every build.
                if (AppBuildConfiguration.debug)
                    Log.e(TAG, "onException: " + error.getLocalizedMessage());
                Utility.showSnackbar(SubscriptionActivity.this, root, error.getLocalizedMessage());
            }
        });
    }

}
