// Stand-in for com.anjlab.android.iab.v3.SkuDetails: the store listing of a product. There is no
// Play console listing here, so every product asked for is listed with one plain price text.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String productId;

    public final String priceText = "$9.99";

    SkuDetails(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return productId + " " + priceText;
    }
}
