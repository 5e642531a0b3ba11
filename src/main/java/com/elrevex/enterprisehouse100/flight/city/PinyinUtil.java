/*
 * Converts text to lowercase, tone-free pinyin one character at a time through pinyin4j. A single
 * shared output format is configured once in the static block.
 */
package com.elrevex.enterprisehouse100.flight.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调）；非汉字原样保留
 */
public class PinyinUtil {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static String toPinyin(String text) {
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// 格式固定，不会出现
			}
			// pinyin4j returns null for characters without a reading, such as letters, digits and
			// the slash, and these are kept as they are. For characters with several readings only
			// the first is used, so 北京/PEK becomes beijing/PEK.
			builder.append(pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0]);
		}
		return builder.toString();
	}
}
