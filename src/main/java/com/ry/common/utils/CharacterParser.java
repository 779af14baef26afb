/*
 * Turns text into pinyin by joining HanziToPinyin tokens with no separators. getInstance hands out
 * one shared, eagerly built instance.
 */
package com.ry.common.utils;

import java.util.ArrayList;

public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();
	
	public static CharacterParser getInstance(){
		return characterParser;
	}
	
	/**
	 * 解析中文字的简拼（亁=gan）
	 */
	public String getSelling(String src) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(src);
		StringBuilder sb = new StringBuilder();
		// A null or empty token list yields an empty string.
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				// type 2 tokens carry their pinyin in target
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		return sb.toString();
	}

}
