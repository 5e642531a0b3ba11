/*
 * Provides null-tolerant string checks, Chinese-character tests, number formatting with
 * DecimalFormat, and display helpers for spacing and masking. isEmpty and isNotEmpty treat null,
 * "", "null" and "(null)" as empty. Other classes here rely on that for their input checks, so
 * changing the list changes their behavior.
 */
package com.elrevex.enterprisehouse100.util;

import java.lang.Character.UnicodeBlock;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串类
 *
 */
public class StringUtils {
	
	/**
	 * 是否为空
	 */
	public static boolean isEmpty(String str) {
		// The literal comes first in each equals, so a null str reaches no method call and returns
		// true.
		return "".equals(str) || str == null || "null".equals(str)
				|| "(null)".equals(str);
	}
	
	/** 判断字符串是否不为空 */
	public static boolean isNotEmpty(String str) {
		return !"".equals(str) && str != null && !"null".equals(str)
				&& !"(null)".equals(str);
	}


	public static boolean isKnownValue(String str) {
		// Besides the empty forms, rejects any string that contains one of the listed marker words
		// anywhere, for example a longer text with "Unknown" inside it.
		return !"".equals(str) && str != null && !"null".equals(str)
				&& !"(null)".equals(str) && !str.contains("不确定") && !str.contains("未知")
				&& !str.contains("其他") && !str.contains("其它") && !str.contains("Unknown");
	}
	
	/** 判断是否为空或者和空串(--)一样, 因为一些字段为空时默认显示 -- */
	public static boolean isEmptyOrPlaceholder(String str) {
		return "".equals(str) || str == null || "null".equals(str)
				|| "(null)".equals(str) || "--".equals(str);
	}
	
	/**
	 * 判断参数1是否等于参数2（参数为null时可以比较）
	 */
	public static boolean isSameValue(String param1, String param2) {
		// Empty forms count as equal to each other, so null and "(null)" compare true. Otherwise a
		// plain case-sensitive equals decides.
		boolean equal = true;
		if (isEmpty(param1)) {
			if (!isEmpty(param2)) {
				equal = false;
			}
		} else if (isEmpty(param2)) {
			if (!isEmpty(param1)) {
				equal = false;
			}
		} else {
			if (!param1.equals(param2)) {
				equal = false;
			}
		}

        return equal;
	}

	/**
	 * 判断是否是中文
	 */
	public static boolean isChinese(String str) {
		// matches() needs the whole string to be a single character in the range, so "中" is true
		// and any two-character string is false. A null str throws NullPointerException.
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断一个字符是否为汉字
	 */
	public static boolean isCjkChar(char c) {
		// 根据字节码判断
		UnicodeBlock ub = UnicodeBlock.of(c);

		// 判断是否为CHINESE
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}

		return false;
	}
	
	/**
	 * 判断字符串是否是数字
	 */
	public static boolean isNumeric(String str){
	   // The star accepts zero digits, so "" returns true; a sign or a decimal point makes the
	   // result false.
	   Pattern pattern = Pattern.compile("[0-9]*"); 
	   Matcher isNum = pattern.matcher(str);
	   if( !isNum.matches() ){
	       return false; 
	   } 
	   return true; 
	}

	/**
	 * 强制格式化数值(如果为空返回0)
	 *
	 * @param num
	 *            数值字符串
	 * @param decimalLen
	 *            小数点后面保留几位
	 */
	public static String formatNumber(String num, int decimalLen) {
		if(isEmpty(num))
			return "0";
		// Non-numeric text throws NumberFormatException from Double.valueOf.
		double number = Double.valueOf(num);
		return formatDecimal(number, decimalLen);
	}

	/**
	 * 强制格式化数值
	 *
	 * @param num
	 *            数值
	 * @param decimalLen
	 *            小数点后面保留几位
	 */
	public static String formatDecimal(double num, int decimalLen) {
		// Builds an optional-digit pattern: decimalLen 2 gives "#.##", so 3.456 formats as "3.46"
		// and 3.0 as "3". Zero or negative gives "#". Separators follow the default locale.
		StringBuffer sb = new StringBuffer();
		if (decimalLen <= 0) {
			sb.append("#");
		} else {
			sb.append("#.");
		}
		for (int i = 0; i < decimalLen; i++) {
			sb.append("#");
		}
		DecimalFormat newformat = new DecimalFormat(sb.toString());
		return newformat.format(num);
	}

	/**
	 * 保留二位小数
	 */
	public static String formatTwoDecimals(double num) {
		return formatDecimal(num, 2);
	}
	
	/**
	 * 格式化金额(保留2位小数)(如果为空返回0)
	 */
	public static String formatAmount(String amount){
		return formatNumber(amount, 2);
	}

	/**
	 * 格式化金额(保留2位小数)
	 */
	public static String formatAmount(double amount){
		return formatDecimal(amount, 2);
	}

	/**
	 * 是否含有汉字
	 */
	public static boolean containsChinese(String str) {
		// Unlike isChinese, find() accepts a matching character anywhere in the string, and null
		// returns false.
		return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
	}
	
	/**
	 * 在第3位和第7位字符后插入空格
	 */
	public static String formatWithSpaces(String num){
		if (isEmpty(num)) {
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		char[] chars = num.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			buffer.append(chars[i]);

			// Spaces follow the 3rd and 7th characters, so "abcdefghijk" becomes "abc defg hijk".
			// Shorter input gets only the spaces it reaches.
			if (i == 2 || i == 6) {
				buffer.append(" ");
			}
		}

		return buffer.toString();
	}
	
	/**
	 * 保留开头和结尾，中间用*号替换
	 * @param startLength 开始保留几位
	 * @param endLength 后面保留几位
	 */
	public static String maskString(String str, int startLength, int endLength) {
		// For "abcdefgh" with 2 and 2, the result is "ab****gh". When the two lengths together
		// exceed the string length, no '*' is added and the string is kept as it is.
		if (isNotEmpty(str)) {
			// Clamps both lengths so the substrings stay in range: "abc" with 5 and 2 becomes
			// start 3, end 0.
			startLength = Math.min(startLength, str.length());
			endLength = Math.min(endLength, str.length() - startLength);
			StringBuffer buffer = new StringBuffer();
			if (startLength > 0)
				buffer.append(str.substring(0, startLength));
			for (int i = 0; i < str.length(); i++) {
				// Adds one '*' per position between the kept parts, which is length minus start
				// minus end stars.
				if (i >= startLength && i < str.length() - endLength) {
					buffer.append("*");
				}
			}
			if (endLength > 0)
				buffer.append(str.substring(str.length() - endLength, str
						.length()));
			return buffer.toString();
		}
		return "";
	}
	
}
