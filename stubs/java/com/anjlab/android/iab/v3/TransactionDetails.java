// Stand-in for com.anjlab.android.iab.v3.TransactionDetails: a subscription the Play account holds
// (only BillingProcessor's paid test mode creates one).
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final String productId;

    public final PurchaseInfo purchaseInfo;

    TransactionDetails(String productId) {
        this.productId = productId;
        this.purchaseInfo = new PurchaseInfo(new PurchaseData(PurchaseState.PurchasedSuccessfully, true));
    }

    @Override
    public String toString() {
        return productId + " " + purchaseInfo.purchaseData.purchaseState;
    }
}
