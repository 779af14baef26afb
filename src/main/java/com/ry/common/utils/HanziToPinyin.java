/*
 * Splits text into tokens. Each character pinyin4j can read becomes its own pinyin token, and runs
 * of other characters are kept together as one token. A single shared instance holds the output
 * format set in the constructor: lowercase, no tone marks, and ü written as v.
 */
package com.ry.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 汉字转拼音，读音取自pinyin4j（多音字取第一个读音）
 */
public class HanziToPinyin {

	private static final HanziToPinyin instance = new HanziToPinyin();

	/**
	 * Shared by every call made through the singleton.
	 */
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static class Token {
		/** 非汉字的一段原文 */
		public static final int LATIN = 1;
		/** 一个汉字，target为其拼音 */
		public static final int PINYIN = 2;

		public int type;
		public String source;
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private HanziToPinyin() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static HanziToPinyin getInstance() {
		return instance;
	}

	/**
	 * 每个汉字一个PINYIN Token，相连的其他字符合成一个LATIN Token
	 */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder other = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// A null pinyin marks a character with no reading, and that character joins the
			// pending run.
			String pinyin = toPinyin(c);
			if (pinyin == null) {
				other.append(c);
				continue;
			}
			// The pending run is flushed before the pinyin token so the tokens follow the input
			// order. For example, "ab李c" gives LATIN "ab", PINYIN "li", LATIN "c".
			if (other.length() > 0) {
				tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
				other.setLength(0);
			}
			tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
		}
		// A run at the end of the input has no later character to flush it, so it is flushed here.
		if (other.length() > 0) {
			tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
		}
		return tokens;
	}

	private String toPinyin(char c) {
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// For characters with several readings only the first is kept; a null or empty array
			// means there is no reading.
			return all == null || all.length == 0 ? null : all[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// Returning null makes the character count as one without a reading.
			return null;
		}
	}
}
