/*
 * String helpers for joining values with a divider and for null-tolerant checks: digits only,
 * blank, and equality.
 */
package com.baidu.speech.utils.auth;

import java.util.Iterator;
import java.util.List;

public class StringTool {

	/**
	 * 字符串连接函数
	 * 
	 * @param strList
	 * @param divider
	 * @return
	 */
	public static String addDivider(List<String> strList, String divider) {
		StringBuilder strBuilder = new StringBuilder();
		Iterator<String> it = strList.iterator();
		// The first element is appended without a divider, so dividers only sit between elements;
		// for example, [a, b, c] with "," gives "a,b,c", and an empty list gives "".
		if (it.hasNext()) {
			strBuilder.append(it.next());
		}
		while (it.hasNext()) {
			String str = it.next();
			strBuilder.append(divider);
			strBuilder.append(str);
		}

		return strBuilder.toString();
	}

	/**
	 * 数组转换为字符串
	 * 
	 * @param srcArray
	 *            数组
	 * @param div
	 *            字符串连接符
	 * @return
	 */
	public static String addDivider(int[] srcArray, String div) {
		String result = null;

		// A null array returns null, while an empty array returns an empty string.
		if (srcArray != null) {
			StringBuilder strBuilder = new StringBuilder();
			if (srcArray.length > 0) {
				strBuilder.append(srcArray[0]);
			}
			for (int i = 1; i < srcArray.length; ++i) {
				strBuilder.append(div);
				strBuilder.append(srcArray[i]);
			}
			result = strBuilder.toString();
		}

		return result;

	}

	/**
	 * 判断字符串是否为纯数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isAllNumber(String str) {
		boolean result = false;

		if (str != null) {
			// Matches 1 to 20 ASCII digits only, so "", "-5" and any 21-digit string all return
			// false.
			String regex = "^[0-9]{1,20}$";
			result = str.matches(regex);
		}

		return result;
	}

	/**
	 * 判断字符串是否为空，包括空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		if (str == null) {
			return true;
		}

		// Because of the trim, a string of only whitespace counts as empty.
		return !(str.trim().length() > 0);
	}
	/**
	 * 判断两个字符串是否相等
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static boolean isEqual(String str1,String str2){
		// Two nulls are equal, while a null and a non-null are not.
		if(str1==null){
			return (str2==null);
		}else{
			return str1.equals(str2);
		}
	}
}
