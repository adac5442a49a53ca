/*
 * An immutable holder for one purchase. It keeps the product id, order id, purchase token,
 * purchase time and the billing library's PurchaseInfo, sets them once in the constructor and
 * exposes them through getters.
 */
package com.alritia.model.Pojo;

import com.anjlab.android.iab.v3.PurchaseInfo;

import java.util.Date;

public class TransactionDetails {

    private final String productId;

    private final String orderId;

    private final String purchaseToken;

    private final Date purchaseTime;

    private final PurchaseInfo purchaseInfo;

    /**
     * No argument is checked, so any field may be null. The Date is kept as the same reference the
     * caller passed, not a copy.
     */
    public TransactionDetails(String productId, String orderId, String purchaseToken, Date purchaseTime, PurchaseInfo purchaseInfo) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseInfo = purchaseInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public Date getPurchaseTime() {
        return purchaseTime;
    }

    public PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }
}
