// Stand-in for com.anjlab.android.iab.v3.PurchaseData: state and auto-renewal of a purchase.
package com.anjlab.android.iab.v3;

public class PurchaseData {

    public PurchaseState purchaseState;

    public boolean autoRenewing;

    PurchaseData(PurchaseState purchaseState, boolean autoRenewing) {
        this.purchaseState = purchaseState;
        this.autoRenewing = autoRenewing;
    }
}
