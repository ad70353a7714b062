/*
 * Holds two strings fixed at construction; only getters read them, so a pair never changes once
 * built.
 */
package com.galvovex.jingjiribao.newsdetail.bean;

/**
 * 一对字符串：语音朗读时为段落序号和该段文字。
 */
public class StringPair {

    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
