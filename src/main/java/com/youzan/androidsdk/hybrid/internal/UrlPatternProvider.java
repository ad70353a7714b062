package com.youzan.androidsdk.hybrid.internal;

import java.util.regex.Pattern;

/**
 * Provides a list of {@link Pattern}
 */
public abstract class UrlPatternProvider {

    /**
     * @return the url patterns
     */
    public abstract Pattern[] getPatterns();
}
