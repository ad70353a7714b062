/*
 * Supplies three regexes for goods URLs, each capturing a word-character alias.
 */
package com.youzan.androidsdk.hybrid.internal;

import java.util.regex.Pattern;

public class GoodsRouteMatcher extends UrlPatternProvider {

    /**
     * The lookbehind keeps the path prefix out of the match, so group 1 holds only the alias, for
     * example abc12 in v2/goods/abc12.
     */
    private static final Pattern goodsPattern = Pattern.compile("(?<=v2\\/goods\\/)(\\w+)");

    private static final Pattern showcaseGoodsPattern = Pattern.compile("(?<=v2\\/showcase\\/goods\\?).*alias=(\\w+)");

    private static final Pattern showGoodsPattern = Pattern.compile("(?<=show\\/goods\\?).*alias=(\\w+)");

    @Override
    public Pattern[] getPatterns() {
        return new Pattern[]{
                goodsPattern,
                showcaseGoodsPattern,
                showGoodsPattern
        };
    }

}
