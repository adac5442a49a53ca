// Stand-in for com.android.billingclient.api.Purchase. This billing stand-in completes no purchase
// through BillingClient, so none is ever created.
package com.android.billingclient.api;

public class Purchase {

    private Purchase() {
    }
}
