/*
 * Works out the price figures a goods page shows from a GoodsDetail and its GoodsSpec. calculate
 * runs four steps in order: collectPrices gathers the detail's base price and per-SKU prices,
 * collectSkuPrices may replace them with the gift price list and move the old ones into the range
 * list, resolvePriceText picks the display text by price type, and computeRange turns the lists
 * into minimum and maximum bounds. The getters then expose formatted range strings, the price map
 * and the raw lists, with -1 standing for "no price" throughout.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextUtils;

import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.c.model.SkuInfo;
import com.youzan.androidsdk.model.spec.GiftInfo;
import com.youzan.androidsdk.model.spec.GoodsSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceRangeCalculator {

    /**
     * Finds the first signed decimal number in the text, e.g. "from 12.50" yields 12.50, while
     * text with no digits finds nothing.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[-+]?[0-9]*\\.?[0-9]+");

    /**
     * Source for rangeMin and rangeMax: collectPrices adds the base price only when there are no
     * SKUs, and collectSkuPrices adds the earlier allPrices.
     */
    private List<Double> rangePrices = new ArrayList<Double>();

    private Map<String, Double> previousPriceMap = new LinkedHashMap<>();
    private List<Double> allPrices = new ArrayList<>();

    private double price;

    private double rangeMin = 0, rangeMax = 0;
    private double allMin = 0, allMax = 0;

    private Map<String, Double> priceMap = new LinkedHashMap<>();

    private String priceText;
    private String unit;

    private boolean hasRange = false;

    private int priceType = 1;

    private static double parsePrice(String priceStr) {
        if (priceStr != null && !TextUtils.isEmpty(priceStr)) {
            Matcher matcher = NUMBER_PATTERN.matcher(priceStr);
            if (matcher.find()) {
                String price = matcher.group();
                try {
                    return Double.valueOf(price);
                } catch (NumberFormatException ignore) {
                }
            }
        }
        // -1 is the sentinel for null or empty text, no number found, or a failed parse.
        return -1;
    }

    /**
     * collectSkuPrices must follow collectPrices because it moves the collected allPrices into
     * rangePrices before replacing them, and computeRange must come last; the lists are not reset,
     * so a second calculate on one instance adds prices again.
     */
    public void calculate(GoodsDetail detail, GoodsSpec spec) {
        collectPrices(detail);
        collectSkuPrices(spec);
        resolvePriceText(detail);
        computeRange();
    }

    private void resolvePriceText(GoodsDetail detail) {
        priceType = detail.getPriceType();
        // Type 1 and any unlisted type use the plain price text; type 2 uses the price range
        // reformatted by mergeSpecText, falling back to the price text when the range is empty.
        if (priceType == 1) {
            priceText = detail.getPriceText();
        } else if (priceType == 2) {
            priceText = detail.getPriceRange();
            priceText = mergeSpecText(priceText, detail.getPriceText());
        } else {
            priceText = detail.getPriceText();
        }
    }

    private String mergeSpecText(String priceText, String defaultText) {
        if (!TextUtils.isEmpty(priceText)) {
            // Splits at the first comma only, e.g. "10.00,20.00" becomes "10.00 - 20.00", "10.00"
            // stays as is, and "10,20,30" becomes "10 - 20,30".
            String[] array = priceText.split(",", 2);
            if (array.length >= 2) {
                priceText = formatPair(array[0], array[1]);
            } else if (array.length >= 1) {
                priceText = array[0];
            } else {
                priceText = defaultText;
            }
        } else {
            priceText = defaultText;
        }
        return priceText;
    }

    private void collectPrices(GoodsDetail goodsDetail) {
        if (goodsDetail != null) {
            price = parsePrice(goodsDetail.getPrice());
            // Without SKUs, the detail's price value feeds allPrices and the parsed price string
            // feeds rangePrices; with SKUs, each SKU price goes to allPrices and to priceMap under
            // its SKU id, and rangePrices gets nothing here.
            if (goodsDetail.getSkuList() == null || goodsDetail.getSkuList().size() <= 0) {
                allPrices.add(goodsDetail.getPriceValue());
                if (price != -1) {
                    rangePrices.add(price);
                }
            } else {
                for (SkuInfo item : goodsDetail.getSkuList()) {
                    allPrices.add(item.getPrice());
                    priceMap.put(item.getSkuId(), item.getPrice());
                }
            }
        }
    }

    private void collectSkuPrices(GoodsSpec goodsSpec) {
        // Reset first, so missing gift info leaves hasRange false and computeRange falls back to
        // the single price.
        hasRange = false;
        if (goodsSpec != null && goodsSpec.getGiftInfo() != null) {
            GiftInfo giftInfo = goodsSpec.getGiftInfo();

            String allNameText = giftInfo.getNames();
            String allPriceText = giftInfo.getPrices();

            if (TextUtils.isEmpty(allNameText) || TextUtils.isEmpty(allPriceText)) {
                // Returning here also leaves hasRange false and the earlier lists untouched.
                return;
            }

            String[] priceNames = allNameText.split(",");
            String[] prices = allPriceText.split(",");

            // Pairs names with prices up to the shorter list, e.g. 3 names and 2 prices give 2
            // entries.
            int len = Math.min(priceNames.length, prices.length);
            previousPriceMap.putAll(priceMap);
            // The SKU or base prices gathered earlier become the range source before allPrices is
            // cleared for the gift prices.
            rangePrices.addAll(allPrices);

            priceMap.clear();
            allPrices.clear();
            for (int i = 0; i < len; i++) {
                try {
                    String k = priceNames[i];
                    Double v = Double.valueOf(prices[i]);
                    priceMap.put(k, v);
                    allPrices.add(v);
                } catch (NumberFormatException ignore) {
                    // A non-numeric price stops the loop and keeps only the entries before it,
                    // e.g. prices "5,x,7" keep just 5.
                    break;
                }
            }
            hasRange = true;
        }
    }

    private void computeRange() {
        // Without a gift range both bounds are the parsed base price, which may be -1; with one,
        // e.g. rangePrices [12.0, 8.0] gives 8.0 and 12.0.
        if (rangePrices.isEmpty() || !hasRange) {
            rangeMin = price;
            rangeMax = price;
        } else {
            rangeMin = Collections.min(rangePrices);
            rangeMax = Collections.max(rangePrices);
        }
        // allPrices is empty when the gift price list yields no valid numbers; the bounds then take
        // the -1 "no price" sentinel.
        if (allPrices.isEmpty()) {
            allMin = -1;
            allMax = -1;
        } else {
            allMin = Collections.min(allPrices);
            allMax = Collections.max(allPrices);
        }
    }

    public String getRangeText() {
        return formatRange(rangeMin, rangeMax);
    }

    public String getAllText() {
        return formatRange(allMin, allMax);
    }

    /**
     * Returns the internal map, so a caller's edits change this object's state.
     */
    public Map<String, Double> getPriceMap() {
        return priceMap;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<Double> getAllPrices() {
        return allPrices;
    }

    public List<Double> getRangePrices() {
        return rangePrices;
    }

    public String getPriceText() {
        return priceText;
    }

    private String formatRange(double min, double max) {
        String price = null;
        // Either bound at -1 gives null; equal bounds print once through String.valueOf, e.g. 12.5
        // gives "12.5", and unequal bounds are ordered and printed to two decimals, e.g. 20 and 8
        // give "8.00 - 20.00" with the default locale's decimal separator.
        if (min != -1 && max != -1) {
            if (min == max) {
                price = String.valueOf(max);
            } else {
                if (min > max) {
                    double temp = min;
                    min = max;
                    max = temp;
                }
                price = String.format(Locale.getDefault(), "%.02f - %.02f", min, max);
            }
        }
        return price;
    }

    /**
     * Keeps both strings exactly as given, with no rounding or parsing.
     */
    private String formatPair(String leftPrice, String rightPrice) {
        return String.format(Locale.getDefault(), "%s - %s", leftPrice, rightPrice);
    }

    /**
     * True only after collectSkuPrices has processed a gift list whose names and prices are both
     * non-empty.
     */
    public boolean hasSkuRange() {
        return hasRange;
    }
}
