/*
 * Pairs a UrlPatternProvider with a list of URL strings and returns both exactly as given.
 */
package com.youzan.androidsdk.hybrid.internal;

import java.util.ArrayList;

public class UrlRuleEntry {

    private UrlPatternProvider rule;
    private ArrayList<String> urls;

    public UrlRuleEntry(UrlPatternProvider rule, ArrayList<String> urls) {
        this.rule = rule;
        this.urls = urls;
    }

    public UrlPatternProvider getRule() {
        return rule;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }
}
