// Stand-in for com.anjlab.android.iab.v3.PurchaseInfo: the purchase data of a TransactionDetails.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final PurchaseData purchaseData;

    PurchaseInfo(PurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }
}
