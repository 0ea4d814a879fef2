/*
 * Converts a string into a pair of its tone-less pinyin and the first letter of each character's
 * reading, using pinyin4j. The two builders grow together, one step per character. An empty name
 * gives a pair of two empty strings.
 */
package com.jz.common.utils.i18n.cn;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.Pair;

public class PinyinTool {

    // (full pinyin without tones, initials); characters without pinyin are kept as they are
    public static Pair<String, String> getPinyinAndHeadChar(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the vowel ü as the letter v, so the output stays plain ASCII for Chinese
        // characters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder(), headChar = new StringBuilder();
        try {
            for (char c : name.toCharArray()) {
                String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // A character with several readings uses only its first one. A character with no
                // reading, such as a digit or a Latin letter, is copied through unchanged.
                String s = ArrayUtils.isEmpty(py) ? String.valueOf(c) : py[0];
                pinyin.append(s);
                headChar.append(s.charAt(0));
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // This exception can only come from a bad mix of format options, and those are fixed
            // above, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return Pair.of(pinyin.toString(), headChar.toString());
    }
}
