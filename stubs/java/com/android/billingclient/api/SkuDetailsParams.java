// Stand-in for com.android.billingclient.api.SkuDetailsParams: which products to list.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {

    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private List<String> skus = new ArrayList<>();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            skus = new ArrayList<>(skusList);
            return this;
        }

        /** Only subscriptions are listed here, so the type changes nothing. */
        public Builder setType(String type) {
            return this;
        }

        /**
         * Builds even with no type or list set; the library's build throws
         * IllegalArgumentException when the SKU type or list is missing.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus);
        }
    }
}
