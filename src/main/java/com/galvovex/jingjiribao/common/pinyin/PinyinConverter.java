/*
 * Lazily builds one shared instance under a class lock; each toPinyin call runs the text through
 * ICU Han-Latin and then Latin-ASCII, which strips the tone marks.
 */
package com.galvovex.jingjiribao.common.pinyin;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调，如“中国”为 zhong guo），交给系统 ICU 的 Han-Latin 转写
 */
public class PinyinConverter {
    private static PinyinConverter instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public String toPinyin(String text) {
        return transliterator.transliterate(text);
    }
}
