/*
 * Declares the single hook through which a fetched mall URL, or null, is delivered.
 */
package com.galvovex.jingjiribao.jifenMall;

public interface MallUrlCallback {

    void getHomeMallUrl(String url);

}
