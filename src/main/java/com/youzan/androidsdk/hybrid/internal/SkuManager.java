/*
 * Indexes a product's SKUs so that any partial choice of dimension values can be looked up.
 * prepare2 parses the dimension JSON and builds one SkuCombination per SKU, keyed by its
 * normalized property key. For every non-empty subset of each key's elements, it then merges that
 * SKU into a shared map, summing stock and collecting prices. findSku and findSkuByValues read
 * that map and throw IllegalStateException until prepare2 has built it. When no dimensions parse,
 * valid becomes false and no map is built.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextUtils;

import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.c.model.SkuInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SkuManager {

    /**
     * Keys are sorted, ";"-joined elements; each holds the totals across every SKU whose key
     * contains all of those elements, including its own full key.
     */
    private Map<String, SkuCombination> skuMap;
    private List<SkuDimension> dimensions;
    /**
     * Names in JSON array order, filled by parseDimensions.
     */
    private String[] dimensionNames;
    private boolean valid = true;
    private boolean hasAlternatePrices = false;

    public void prepare2(GoodsDetail skuData, Map<String, Double> alternatePrices) {
        dimensions = parseDimensions(skuData.getSkuDimensionsJson());
        hasAlternatePrices = alternatePrices != null && alternatePrices.size() > 0;
        // Null comes from empty or malformed JSON and an empty array gives size zero; both mark
        // the manager invalid and leave skuMap as it was.
        if (dimensions == null || dimensions.size() <= 0) {
            valid = false;
        } else {
            valid = true;
            // The product of the value counts is the number of full combinations, so 3 colours by
            // 2 sizes gives 6; the map starts with three times that as its capacity, and a
            // dimension with no values makes it 0.
            int capacity = 1;
            for (SkuDimension dimension : dimensions) {
                final int size = dimension.values == null ? 0 : dimension.values.size();
                capacity *= size;
            }
            skuMap = new HashMap<>(capacity * 3);

            final List<SkuInfo> goodsSkuModels = skuData.getSkuList();

            Map<String, SkuCombination> map = buildSkuMap(goodsSkuModels, dimensions.size(), alternatePrices);
            if (map != null && map.size() > 0) {
                indexCombinations(map);
            }

        }
    }

    public List<SkuDimension> getDimensions() {
        if (dimensions == null) {
            throw new IllegalStateException(
                    "call \"prepare(List<GoodsSkuModel>)\" before  invoking getDimensions method");
        }
        return dimensions;
    }

    public SkuCombination findSku(String key) {
        if (skuMap == null) {
            throw new IllegalStateException(
                    "call \"prepare(List<GoodsSkuModel>)\" before  invoking searching method");
        }
        // A null key, which joinKey returns for an empty list, gives null without a lookup.
        return key == null ? null : skuMap.get(key);
    }

    /**
     * joinKey sorts this list in place, so the caller sees its order change.
     */
    public SkuCombination findSkuByValues(List<String> dimensionValues) {
        return findSku(joinKey(dimensionValues));
    }

    /**
     * Reads the per-SKU map from buildSkuMap; the parameter hides the field of the same name here,
     * while mergeSku writes into the field.
     */
    private void indexCombinations(final Map<String, SkuCombination> skuMap) {
        for (Map.Entry<String, SkuCombination> entry : skuMap.entrySet()) {
            final String key = entry.getKey();
            final SkuCombination gsm = entry.getValue();
            // For a key "1:2;3:4" this yields "1:2", "3:4" and "1:2;3:4", so the full key is
            // indexed as well.
            final List<String> combinationKeys = joinKeys(splitDimensionNames(key));
            final int size = combinationKeys.size();
            for (int i = 0; i < size; i++) {
                final String k = combinationKeys.get(i);
                mergeSku(k, gsm);
            }

        }
    }

    private void mergeSku(String key, SkuCombination gsm) {
        // The first SKU to reach a key sets its skuId and price; later ones add their stock and
        // append their price, so two SKUs with stock 5 and 3 under "1:2" give stock 8 and two
        // prices.
        SkuCombination current = skuMap.get(key);
        if (current != null) {
            current.stock += gsm.stock;
            current.prices.add(gsm.price);
            // alternatePrices is only created when hasAlternatePrices is true, so this check
            // avoids a null list.
            if (hasAlternatePrices)
                current.alternatePrices.add(gsm.alternatePrice);
        } else {
            current = new SkuCombination();
            current.skuId = gsm.skuId;
            current.stock = gsm.stock;
            current.attrKey = key;
            current.price = gsm.price;
            current.prices = new ArrayList<>();
            current.prices.add(gsm.price);

            if (hasAlternatePrices) {
                current.alternatePrice = gsm.alternatePrice;
                current.alternatePrices = new ArrayList<>();
                current.alternatePrices.add(gsm.alternatePrice);
            }
            skuMap.put(key, current);
        }
    }

    private static String[] splitDimensionNames(String sequence) {
        String[] dimensionNames = sequence.split(";");
        Arrays.sort(dimensionNames); // as invoke this method, dimension names will be sort asc
        return dimensionNames;
    }

    private List<String> joinKeys(String[] dimensionNames) {
        List<String> keys = new ArrayList<>();

        if (dimensionNames != null && dimensionNames.length > 0) {
            final int len = dimensionNames.length;

            // Each i from 1 to 2^len - 1 is a bitmask where bit j puts element j in the subset, so
            // 3 elements give 7 non-empty keys.
            for (int i = 1, max = 1 << len; i < max; i++) {
                List<String> keyElements = new ArrayList<>();
                for (int j = 0; j < len; j++) {
                    int k = 1 << j;
                    if ((i & k) > 0) {
                        final String ds = dimensionNames[j];
                        keyElements.add(ds);
                    }
                }
                final String key = SkuManager.joinKey(keyElements);
                if (key != null) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    public static String joinKey(List<String> keyElements) {
        if (keyElements == null || keyElements.size() == 0) {
            return null;
        } else {

            // Sorting makes the same set of elements give one key whatever order they arrive in.
            Collections.sort(keyElements);

            int size = keyElements.size();
            StringBuilder builder = new StringBuilder(size << 1);

            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    builder.append(";");
                }
                builder.append(keyElements.get(i));
            }

            return builder.toString();
        }
    }


    private Map<String, SkuCombination> buildSkuMap(List<SkuInfo> goodsSkuModels,
                                                    int dimensionCount, Map<String, Double> alternatePrices
    ) {
        Map map = new HashMap(goodsSkuModels.size());
        for (SkuInfo model : goodsSkuModels) {
            final SkuCombination gsm = new SkuCombination(model, dimensionCount);
            // SKUs with no entry in the map get an alternate price of 0; with a null map, the
            // field keeps its default of 0.
            if (alternatePrices != null) {
                Double alternatePrice = alternatePrices.get(String.valueOf(model.getSkuId()));
                gsm.alternatePrice = alternatePrice != null ? alternatePrice.doubleValue() : 0;
            }
            // When two SKUs share a normalized key, only the later one is kept.
            map.put(gsm.attrKey, gsm);
        }
        return map;
    }


    private List<SkuDimension> parseDimensions(String jsonSequence) {
        List<SkuDimension> dimensions = null;
        if (!TextUtils.isEmpty(jsonSequence)) {
            try {
                final List<SkuDimension> parsed = new LinkedList<>();
                final JSONArray array = new JSONArray(jsonSequence);
                final int length = array.length();
                // dimensionNames is replaced as soon as the array parses, before its entries are
                // read.
                dimensionNames = new String[length];

                for (int i = 0; i < length; i++) {
                    final JSONObject o = array.optJSONObject(i);
                    // optJSONObject gives null for an entry that is not an object, which yields a
                    // dimension with id 0 and a null name and values.
                    final SkuDimension dimension = new SkuDimension(o);
                    parsed.add(dimension);
                    dimensionNames[i] = dimension.dimensionName;
                }
                dimensions = parsed;

            } catch (JSONException e) {
                // if json not available, return null
            }
        }
        return dimensions;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasAlternatePrices() {
        return hasAlternatePrices;
    }

    public String[] getDimensionNames() {
        return dimensionNames;
    }
}
