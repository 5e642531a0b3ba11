/*
 * Regex checks for common form fields. The first six compile their pattern on each call and throw
 * NullPointerException on null input, while the last four first return false for the empty forms
 * recognized by StringUtils.isEmpty.
 */
package com.elrevex.enterprisehouse100.util;

import java.util.regex.Pattern;

/**
 * 常用字段验证
 *
 */
public class ValidationUtils {

	/**
	 * 邮箱验证
	 */
	public static boolean isEmail(String email) {
		String regex = "^([a-zA-Z0-9_-]|[\\.])+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
		Pattern patter = Pattern.compile(regex);
		return patter.matcher(email).matches();
	}

	/**
	 * 手机验证
	 */
	public static boolean isPhone(String phone) {
		// An optional 0, 86 or 17951 prefix may come before eleven digits starting with 1, so
		// "8612345678901" passes.
		String regex = "^(0|86|17951)?(1)[0-9]{10}$";
		Pattern patter = Pattern.compile(regex);
		return patter.matcher(phone).matches();
	}
	
	/**
	 * 身份证验证
	 */
	public static boolean isIdCard(String idcard) {
		// Requires eighteen characters: seventeen digits and a final digit or uppercase X.
		// Lowercase x fails, and the groups only count digits.
		String regex = "^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X)$";
		Pattern patter = Pattern.compile(regex);
		
		return patter.matcher(idcard).matches();
	}

	/**
	 * 整数验证
	 */
	public static boolean isDigits(String string) {
		String regex = "\\d+";
		Pattern patter = Pattern.compile(regex);
		return patter.matcher(string).matches();
	}

	/**
	 * 字母验证
	 */
	public static boolean isLetters(String string) {
		String regex = "[a-zA-Z]+";
		Pattern patter = Pattern.compile(regex);
		return patter.matcher(string).matches();
	}

	/**
	 * 特殊字符验证
	 */
	public static boolean isSpecialChars(String string) {
		// Matches only strings made entirely of the listed ASCII symbols; a single letter or space
		// makes it false.
		String regex = "[-`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]+";
		Pattern patter = Pattern.compile(regex);
		return patter.matcher(string).matches();
	}
	
	/**
	 * 手机号码验证(以1开头共11位)
	 */
	public static boolean isMobile(String mobiles){
		if(StringUtils.isEmpty(mobiles)){
			return false;
		}
		return mobiles.matches("^1\\d{10}$");
	}
	
	/**
	 * 中文姓名(2-10个汉字，包括'.'和'·')
	 */
	public static boolean isChineseName(String chinese){
		if(StringUtils.isEmpty(chinese)){
			return false;
		}
		// The 2 to 10 length limit counts dots and middle dots as well.
		return chinese.matches("^[\\u4e00-\\u9fa5\\.\\·]{2,10}$");
	}
	
	/**
	 * 英文姓名(2-30个英文字母)
	 */
	public static boolean isEnglishName(String english){
		if(StringUtils.isEmpty(english)){
			return false;
		}
		return english.matches("^[a-zA-Z]{2,30}$");
	}
	
	/**
	 * 中文输入(2-10个汉字)
	 */
	public static boolean isChineseOnly(String chinese){
		if(StringUtils.isEmpty(chinese)){
			return false;
		}
		return chinese.matches("^[\\u4e00-\\u9fa5]{2,10}$");
	}

}
