/*
 * Subclasses name the Java object and register method names, and buildScript turns these into a
 * one-line javascript: URL to load into the page.
 */
package com.youzan.androidsdk.basic.web.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge object a page calls: its name and methods, and the script that puts them on the
 * page as window.YouzanJSBridge.&lt;method&gt;(arg), each sending a JsBridgeMessage
 * ({"method", "types", "args"}) to the Java object of that name.
 */
public abstract class BaseJsInterface {
    private final List<String> methods = new ArrayList<String>();

    protected abstract String getMethodName();

    protected abstract void registerMethods();

    protected void addMethod(String method) {
        methods.add(method);
    }

    public String buildScript() {
        // Cleared first, so each build lists the names from registerMethods exactly once, however
        // many times it runs.
        methods.clear();
        registerMethods();
        StringBuilder names = new StringBuilder();
        for (String method : methods) {
            // Names are quoted and joined with commas, so "share" and "login" give
            // 'share','login'; a name must therefore not contain a quote.
            names.append(names.length() > 0 ? "," : "").append('\'').append(method).append('\'');
        }
        // Each page method turns undefined or null into '', keeps a string as it is and
        // JSON-encodes anything else, which is why types is always ['string'].
        return "javascript:(function(){var b=window.YouzanJSBridge=window.YouzanJSBridge||{};"
                + "[" + names + "].forEach(function(m){b[m]=function(arg){"
                + "var s=(arg===undefined||arg===null)?'':(typeof arg==='string'?arg:JSON.stringify(arg));"
                + getMethodName() + ".call(JSON.stringify({method:m,types:['string'],args:[s]}));};});})();";
    }
}
