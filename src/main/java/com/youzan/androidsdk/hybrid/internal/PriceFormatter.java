/*
 * Turns a price string into display text. Zero becomes the post-free string, a positive value gets
 * the RMB prefix resource, and a negative, null or unparseable price is returned as given.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;

import com.youzan.androidsdk.hybrid.R;

import java.util.regex.Pattern;

final class PriceFormatter {


    private final static Pattern pricePattern = Pattern.compile("[-+]?[0-9]*\\.?[0-9]+");


    public static String formatPrice(Context context, String price) {
        String priceDesc = price;
        try {
            if (price != null) {
                double p = Double.valueOf(price);
                if (p == 0) {
                    priceDesc = context.getResources().getString(R.string.yzappsdk_basic_post_free);
                } else if (p > 0) {
                    // The template is filled with the original string, not the parsed double, so
                    // "9.90" keeps its trailing zero.
                    priceDesc = context.getResources().getString(R.string.yzappsdk_basic_prefix_rmb, price);
                }
            }
        } catch (NumberFormatException e) {

        }
        return priceDesc;
    }
}
