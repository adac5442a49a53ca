/*
 * Reports a purchase click for the product with the given id.
 */
package com.alritia.interactors;

public interface PurchaseProductsInteractor {
    void purchaseProductsClick(String id);
}
