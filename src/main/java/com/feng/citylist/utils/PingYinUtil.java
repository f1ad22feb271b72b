/*
 * Builds an index key for a name by turning each character above code 128 into one letter. The
 * place-name table is checked first, then the first letter of pinyin4j's first reading is used,
 * and the character itself is kept when neither gives a letter. Characters up to 128 are copied
 * unchanged, so Latin text keeps its case.
 */
package com.feng.citylist.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin helper: the first letters of the pinyin of a Chinese text (pinyin4j; Latin text is kept).
 */
public class PingYinUtil {

    // 多音字在地名中的读音，pinyin4j 的第一个读音不是地名读音时用这里的首字母
    private static final Map<Character, Character> PLACE_READINGS = new HashMap<Character, Character>();

    static {
        PLACE_READINGS.put('重', 'c'); // 重庆 chong
        PLACE_READINGS.put('长', 'c'); // 长沙、长春 chang
        PLACE_READINGS.put('厦', 'x'); // 厦门 xia
    }

    /**
     * 汉字转换为拼音首字母（小写），其它字符原样保留，如 "北京" -> "bj"
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder pinyinName = new StringBuilder();
        // A null input gives an empty string, not an exception.
        if (chines == null) {
            return pinyinName.toString();
        }
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : chines.toCharArray()) {
            // The test is strictly greater than 128, so code 128 itself is copied like ASCII.
            if (c > 128) {
                // The table wins over pinyin4j, so 重庆 gives "cq" whatever reading pinyin4j lists
                // first.
                Character placeReading = PLACE_READINGS.get(c);
                if (placeReading != null) {
                    pinyinName.append(placeReading.charValue());
                    continue;
                }
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    // A null or empty result means pinyin4j knows no reading for the character.
                    if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                        pinyinName.append(pinyins[0].charAt(0));
                    } else {
                        // 不是汉字（如全角符号）
                        pinyinName.append(c);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // A format error keeps the character, so one bad character never loses the
                    // rest of the key.
                    pinyinName.append(c);
                }
            } else {
                pinyinName.append(c);
            }
        }
        return pinyinName.toString();
    }
}
