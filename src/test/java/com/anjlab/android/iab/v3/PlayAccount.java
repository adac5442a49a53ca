package com.anjlab.android.iab.v3;

import java.util.Arrays;

/** Test code only: makes the billing stand-in's Play account pay for the given products, or not. */
public final class PlayAccount {

    private PlayAccount() {
    }

    public static void pay(String... productIds) {
        BillingProcessor.paid = true;
        BillingProcessor.OWNED.addAll(Arrays.asList(productIds));
    }

    public static void reset() {
        BillingProcessor.paid = false;
        BillingProcessor.OWNED.clear();
    }
}
