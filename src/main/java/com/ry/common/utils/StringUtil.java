/*
 * Provides null-and-blank checks for strings, char sequences and text views, plus helpers that
 * replace blank values with a default or 0.
 */
package com.ry.common.utils;

import android.widget.TextView;

/**
 * 字符串判空工具
 */
public class StringUtil {

	/** null、空串或只有空白时为true */
	public static boolean empty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean notEmpty(CharSequence str) {
		// Converts to a String so the same trim-based rule applies to any CharSequence.
		return str != null && !empty(str.toString());
	}

	/** 判断输入框中的文字 */
	public static boolean notEmpty(TextView view) {
		return view != null && notEmpty(view.getText());
	}

	/** 为空时返回"" */
	public static String doEmpty(String str) {
		return doEmpty(str, "");
	}

	/** 为空时返回defaultStr */
	public static String doEmpty(String str, String defaultStr) {
		return empty(str) ? defaultStr : str;
	}

	/** 转为int，为空时为0 */
	public static int doIntEmpty(Object value) {
		if (value == null || empty(value.toString())) {
			return 0;
		}
		// The value is trimmed before parsing, so " 12 " gives 12; non-numeric text throws
		// NumberFormatException.
		return Integer.parseInt(value.toString().trim());
	}
}
