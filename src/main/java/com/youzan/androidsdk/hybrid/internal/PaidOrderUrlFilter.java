/*
 * Supplies the URL patterns for the paid-order page and a size test for orders.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.trade.OrderData;

import java.util.regex.Pattern;

public class PaidOrderUrlFilter extends UrlPatternProvider {

    /**
     * The match starts just after the query mark, and group 1 captures the order_no value as word
     * characters.
     */
    private static final Pattern v2PaidOrderPattern =
            Pattern.compile("(?<=v2\\/trade\\/order\\/paid\\?).*order_no=(\\w+)");

    private static final Pattern paidOrderPattern =
            Pattern.compile("(?<=trade\\/order\\/paid\\?).*order_no=(\\w+)");

    @Override
    public Pattern[] getPatterns() {
        return new Pattern[]{
                v2PaidOrderPattern,
                paidOrderPattern
        };
    }

    /**
     * More than three items counts as large, and a missing summary gives false.
     */
    public static boolean isLargeOrder(OrderData order) {
        return order.getItemSummary() != null
                && order.getItemSummary().getItemCount() > 3;
    }
}
