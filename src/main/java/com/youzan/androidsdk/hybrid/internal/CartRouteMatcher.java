/*
 * Supplies two regexes that recognise cart URLs: one captures a numeric id right after v2/cart/,
 * and the other captures the digits of kdt_id in the query of v2/trade/cart.
 */
package com.youzan.androidsdk.hybrid.internal;

import java.util.regex.Pattern;

public class CartRouteMatcher extends UrlPatternProvider {

    private static final Pattern cartPattern = Pattern.compile("(?<=v2\\/cart\\/)(\\d+)");

    private static final Pattern cartTradePattern = Pattern.compile("(?<=v2\\/trade\\/cart\\?).*kdt_id=(\\d+)");


    @Override
    public Pattern[] getPatterns() {
        return new Pattern[]{
                cartPattern,
                cartTradePattern
        };
    }

}
