/*
 * Declares a single method returning an item's index string; CountryCodeMobel returns its sort
 * letter.
 */
package com.galvovex.jingjiribao.memberCenter.beans;

public interface Indexable {

    /**
     * 获取索引
     */
    public String getIndex();

}
