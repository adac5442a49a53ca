// Stand-in for com.anjlab.android.iab.v3.PurchaseState (the states the app reads).
package com.anjlab.android.iab.v3;

public enum PurchaseState {
    PurchasedSuccessfully,
    SubscriptionExpired
}
