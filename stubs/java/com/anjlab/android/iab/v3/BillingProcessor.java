// Stand-in for com.anjlab.android.iab.v3.BillingProcessor (anjlab "Android In-App Billing v3").
// Google Play's billing service is not rebuilt here. This stand-in answers for a Play account that
// has paid for nothing: no subscription is owned, and subscribe()/updateSubscription() complete no
// purchase; they report the flow as cancelled by the buyer (onBillingError with Play's
// USER_CANCELED code), as Play does when the buyer backs out.
//
// Tests only: `paid` and `OWNED` are package-private, so app code cannot reach them; a test helper
// in this package sets them. With `paid` set, the account pays like the real service would: the ids
// in OWNED are owned and subscribed, and subscribe() buys the product (adds it to OWNED, then calls
// onProductPurchased with its TransactionDetails).
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingProcessor {

    /** Tests only: whether the Play account pays. The app never sets it, so it stays unpaid. */
    static boolean paid;
    /** Tests only: the subscription ids the paying account holds. */
    static final Set<String> OWNED = new LinkedHashSet<>();

    /** Play's response code for a purchase flow the buyer cancelled. */
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler handler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Like the real one, it connects in the background and reports onBillingInitialized later. */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        mainHandler.post(handler::onBillingInitialized);
    }

    /** The stand-in service is always there. */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public boolean isSubscriptionUpdateSupported() {
        return true;
    }

    /** Owned purchases are answered live, so there is nothing to refresh. */
    public boolean loadOwnedPurchasesFromGoogle() {
        return true;
    }

    public List<String> listOwnedSubscriptions() {
        return paid ? new ArrayList<>(OWNED) : new ArrayList<String>();
    }

    public boolean isSubscribed(String productId) {
        return paid && OWNED.contains(productId);
    }

    /** Null, as from Play, for a subscription the account does not hold. */
    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return isSubscribed(productId) ? new TransactionDetails(productId) : null;
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return new SkuDetails(productId);
    }

    public boolean subscribe(Activity activity, final String productId) {
        if (!paid) {
            mainHandler.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
            return false;
        }
        OWNED.add(productId);
        mainHandler.post(() -> handler.onProductPurchased(productId, new TransactionDetails(productId)));
        return true;
    }

    /** Replaces oldProductId by productId; like subscribe(), it completes only for a paying account. */
    public boolean updateSubscription(Activity activity, String oldProductId, String productId) {
        if (paid) {
            OWNED.remove(oldProductId);
        }
        return subscribe(activity, productId);
    }

    /** This stand-in starts no purchase screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
