/*
 * Static wrapper around one SharedPreferences instance. getSharedPreferences must run first to
 * open it. After that, every save and get method uses that same file, and each save commits
 * synchronously.
 */
package com.ry.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ShareprefectUtils {
	private static Context mContext;
	private static String mName;
	private static SharedPreferences sp = null;
	
	public static SharedPreferences getSharedPreferences(Context context , String name){
			try {
				mContext = context;
				mName = name;
				// The file is opened only once. Later calls with another name still return the
				// first file, even though mContext and mName are updated.
				if (sp == null) {
					sp = mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
				}
				return  sp;        
			} catch (Exception e) {
				return null;
			}
	}
	
	public static void saveint(String key , int value){
		sp.edit().putInt(key, value).commit();
	}
	
	public static int getint(String key){
			// A missing key reads as -1 here, "" in getString and false in getBoolean.
			return sp.getInt(key, -1);
	}
	public static void saveString(String key , String str){
		sp.edit().putString(key, str).commit();
	}
	
	public static String getString(String key){
		return (String) sp.getString(key, "");
	}
	
	public static void saveBoolean(String key , boolean bool){
		sp.edit().putBoolean(key, bool).commit();
	}
	
	public static boolean getBoolean(String key){
		return sp.getBoolean(key, false);
	}
	
	public static void clear(){
		sp.edit().clear().commit();
	}
	
	public static void romove(String key){
		sp.edit().remove(key).commit();
	}
	
	/**
	 * 保存map
	 */
	public static boolean saveStringMap(Map<String ,String> datas){
		// A null or empty map returns false without writing anything. Otherwise all entries go
		// into one commit, and its result is returned.
		if(datas != null && datas.size()>0){
			SharedPreferences.Editor editor = sp.edit();
			for (String key  : datas.keySet()) {
				editor.putString(key, datas.get(key));
			}
			return editor.commit();
		}
		return false;
	}
	
}
