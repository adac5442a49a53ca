// Stand-in for com.android.billingclient.api.SkuDetails: the store listing of a subscription.
// There is no Play console listing here: the title is the product id's words capitalised
// ("monthly_product_new" -> "Monthly Product New"), and the price is one plain price text.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String title;

    SkuDetails(String sku) {
        this.sku = sku;
        StringBuilder words = new StringBuilder();
        for (String word : sku.split("[._\\-\\s]+")) {
            if (!word.isEmpty()) {
                words.append(words.length() == 0 ? "" : " ")
                        .append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        this.title = words.toString();
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return title + " subscription";
    }

    public String getPrice() {
        return "$9.99";
    }
}
