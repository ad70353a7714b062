/*
 * Supplies one pattern for order-list URLs: a v2/orders/ path ending in one of six tab names,
 * followed by '?' or the end of the string. For example, v2/orders/all?a=1 fits, but
 * v2/orders/allx does not.
 */
package com.youzan.androidsdk.hybrid.internal;

import java.util.regex.Pattern;

public class OrderUrlMatcher extends UrlPatternProvider {

    private static final Pattern orderPattern = Pattern.compile("v2/orders/(all|totuan|tosend|topay|send|sign)(\\?|$)");

    @Override
    public Pattern[] getPatterns() {
        return new Pattern[]{
                orderPattern
        };
    }

}
