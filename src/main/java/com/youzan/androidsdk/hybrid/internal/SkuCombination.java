/*
 * Holds one SKU entry: its id, stock, price, an optional alternate price and a key built from its
 * property string. The price lists are filled only when SkuManager merges several entries that
 * share a partial key. normalizeKey makes keys comparable by pulling out each "number:number"
 * pair, sorting the pairs as strings and joining them with ";".
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.c.model.SkuInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SkuCombination implements Cloneable {

    public String skuId;
    public String attrKey;
    public int stock;
    public double price;
    public double alternatePrice;
    public List<Double> prices;
    public List<Double> alternatePrices;

    private static final Pattern KEY_PATTERN = Pattern.compile("\\d+:\\d+");

    public SkuCombination() {

    }

    public SkuCombination(SkuInfo model, int dimensionCount) throws IllegalArgumentException {
        skuId = model.getSkuId();
        stock = model.getQuantity();
        // dimensionCount only sizes the list used while normalizing.
        attrKey = normalizeKey(model.getPropertiesName(), dimensionCount);
        price = model.getPrice();
    }

    /**
     * Example: "3:7;1:2" becomes "1:2;3:7". Sorting is by string, so "10:1" comes before "2:5",
     * and text with no such pair is returned unchanged.
     */
    private static String normalizeKey(final String skuKey, final int dimensionCount) {
        final List<String> elements = new ArrayList<>(dimensionCount);
        final Matcher matcher = KEY_PATTERN.matcher(skuKey);
        if (matcher.find()) {
            // 0.6 of the input length is only a starting capacity; the builder grows as needed.
            final int keyLength = (int) (skuKey.length() * 0.6);
            StringBuilder builder = new StringBuilder(keyLength);
            do {
                elements.add(matcher.group());
            } while (matcher.find());
            Collections.sort(elements);
            final int size = elements.size();
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    builder.append(";");
                }
                builder.append(elements.get(i));
            }
            return builder.toString();
        } else {
            return skuKey;
        }
    }

}
