/*
 * Checks mobile numbers against the same pattern used by CheckUtil.checkPHONE.
 */
package com.ry.common.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 11位手机号码 */
	public static boolean isMobileNumber(String mobile) {
		// Trims before matching, so surrounding spaces are accepted; null gives false.
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}
}
