/*
 * Reads the installed app's version name and code from PackageManager. Static helpers compare
 * dotted version strings. getOccur counts separators so that CompareVersion only compares a new
 * version with exactly two dots.
 */
package com.ry.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
	public Context mContext;

	public VersionUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * Filled by the last getVersionName or getVersionCode call. It keeps its previous value when
	 * the package lookup throws.
	 */
	public PackageInfo info = null;
	/**
	 * 获取APK版本：versionName
	 * 
	 * @return 版本号
	 */
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = mContext.getPackageManager();
		// 按应用包名获取包信息，0表示不附加额外标志
		try {
			info = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}

	/**
	 * 获取APK版本：versionCode
	 * 
	 * @return 版本号
	 */
	public int getVersionCode() {
		// 获取packagemanager的实例
		PackageManager packageManager = mContext.getPackageManager();
		// 按应用包名获取包信息，0表示不附加额外标志
		try {
			info = packageManager
					.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionCode;
	}
	
	/** 
	 * 比较版本号
	 * CompareVersion
	 * @param oldVersion 本地版本，格式如：1.1.1或者1.1.2
	 * @param newVersion 服务器版本，格式如：1.1.1或者1.1.2
	 */
	public static boolean CompareVersion(String oldVersion, String newVersion) {
		boolean flag = false;
		// A newVersion without exactly two dots gives false. Otherwise each string is split at its
		// last dot, and a match of either part gives true. Old 1.1.1 against new 1.1.2 share 1.1,
		// so the result is true. 1.2.3 against 2.0.3 share 3, which is also true.
		if (getOccur(newVersion, ".") == 2) {
			String oldVersionCode = oldVersion.substring(0, oldVersion.lastIndexOf("."));// 1.1
			String oldVersionName = oldVersion.substring(oldVersionCode.length() + 1,
					oldVersion.length());// 2

			String newVersionCode = newVersion.substring(0, newVersion.lastIndexOf("."));// 1.1
			String newVersionName = newVersion.substring(newVersionCode.length() + 1,
					newVersion.length());// 2

			if (oldVersionName.equals(newVersionName) || oldVersionCode.equals(newVersionCode)) {
				flag = true;
			}

		}
		return flag;
	}
	
	/** 
	 * 获取某一个字符在另一个字符串中出现的次数
	 * getOccur
	 * @param version version 格式如：1.1.1或者1.1.2
	 * @return int
	 */
	public static int getOccur(String version,String spilt) {
		int o = 0, i = -1;
		for (;;) {
			// Searching again from one past each hit counts every occurrence. For 1.1.2 and "."
			// the hits are at 1 and 3, giving 2.
			i = version.indexOf(spilt, i);
			if (i > -1) {
				i++;
				o++;
			} else
				break;
		}
		return o;
	}
}
