/*
 * Validates phone numbers and 18-character ID numbers with precompiled patterns; the ID check also
 * verifies the final check character.
 */
package com.ry.common.utils;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class CheckUtil {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODE = "10X98765432";

	/** 手机号码 */
	public static boolean checkPHONE(String phone) {
		// The input is trimmed first, then must be 11 digits, starting with 1 followed by a digit
		// from 3 to 9.
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	/** 18位身份证号码，含末位校验码 */
	public static boolean checkIdentityCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim();
		if (!ID_CARD.matcher(id).matches()) {
			return false;
		}
		int sum = 0;
		// Builds a weighted sum of the first 17 characters, which the pattern above guarantees are
		// digits.
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHT[i];
		}
		// The sum mod 11 indexes the check table: remainder 0 expects '1' and remainder 2 expects
		// 'X'. A lowercase x passes because of toUpperCase.
		return Character.toUpperCase(id.charAt(17)) == CHECK_CODE.charAt(sum % 11);
	}
}
