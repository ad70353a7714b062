/*
 * A single callback that reports a chosen SKU combination, its full dimension names and a title.
 */
package com.youzan.androidsdk.hybrid.internal;

interface SkuSelectCallback {
    void onSkuSelected (SkuCombination sku, String[] fullDimens, String skuShowingTitle);
}
