/*
 * Checks two things: that PinyinConverter spells Chinese names as lower-case syllables separated
 * by spaces, and that PinyinComparator orders entries by their sort letter. Entries whose sort
 * letter is "#" come after all lettered entries.
 */
package com.galvovex.jingjiribao.common.pinyin;

import com.galvovex.jingjiribao.memberCenter.beans.CountryCodeMobel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PinyinComparatorTest {

    @Test
    public void namesGoByTheirPinyinsFirstLetterWithHashLast() {
        PinyinConverter pinyin = PinyinConverter.getInstance();
        assertEquals("zhong guo", pinyin.toPinyin("中国"));
        assertEquals("ao men", pinyin.toPinyin("澳门"));

        List<CountryCodeMobel> codes = new ArrayList<>();
        // The sort letters are set by hand here, so the comparator is tested apart from how the
        // letters would otherwise be derived.
        codes.add(code("中国", "Z"));
        codes.add(code("1号岛", "#"));
        codes.add(code("德国", "D"));
        codes.add(code("澳门", "A"));
        codes.add(code("丹麦", "D"));
        Collections.sort(codes, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (CountryCodeMobel code : codes) {
            order.append(code.getCountry()).append(' ');
        }
        // A comes before D, which comes before Z, and "#" comes last. The two D names come out in
        // the order of their pinyin spellings, 丹麦 ("dan") then 德国 ("de").
        assertEquals("澳门 丹麦 德国 中国 1号岛 ", order.toString());
    }

    private static CountryCodeMobel code(String country, String letter) {
        CountryCodeMobel code = new CountryCodeMobel();
        code.setCountry(country);
        code.setSortLetters(letter);
        return code;
    }
}
