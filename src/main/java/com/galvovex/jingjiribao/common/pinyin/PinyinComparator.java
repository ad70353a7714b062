/*
 * Orders first by sortLetters, with # after every other group and the other groups ordered by
 * String.compareTo; equal letters fall back to a Chinese-locale Collator on the country names. So
 * A comes before B, and B comes before #.
 */
package com.galvovex.jingjiribao.common.pinyin;

import com.galvovex.jingjiribao.memberCenter.beans.CountryCodeMobel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按首字母排国家码，“#”组排最后；同一字母内按名称的拼音序
 */
public class PinyinComparator implements Comparator<CountryCodeMobel> {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(CountryCodeMobel o1, CountryCodeMobel o2) {
        if (!o1.getSortLetters().equals(o2.getSortLetters())) {
            if ("#".equals(o1.getSortLetters())) {
                return 1;
            }
            if ("#".equals(o2.getSortLetters())) {
                return -1;
            }
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
        return collator.compare(o1.getCountry(), o2.getCountry());
    }
}
