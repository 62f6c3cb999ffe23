/*
 * Formats doubles as plain strings with at most the given number of fraction digits, no grouping
 * and no trailing zeros. The boxed overload returns a caller-chosen string for null.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.utils;

import java.text.NumberFormat;

/**
 *
 * @Description: 常用字符串工具类
 */
public class StringUtils {
	
	/**
	 * 强制把value精度设置成decimals，并去掉小数末尾的0
	 */
	public static String double2String(double value, int decimals) {

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(decimals);
		nf.setGroupingUsed(false);
		String s = nf.format(value);
		// If the default locale's decimal separator is not ".", this test fails and the formatted
		// text is returned unchanged.
		if (s.contains(".")) {
			String[] splitArr = s.split("\\.");
			String left = splitArr[0];
			String right = splitArr[1];
			int flag = 0;
			int len = right.length();
			// Scans right to left for the last non-zero digit and stores its 1-based position in
			// flag. For example, "1.500" gives flag 1 and the result "1.5", while "2.000" leaves
			// flag at 0 and gives "2".
			for (int m = len; m > 0; m--) {
				if (!right.substring(m - 1, m).equals("0")) {
					flag = m;
					break;
				}
			}
			if(flag == 0){
				return left;
			}
			return left + "." + right.substring(0, flag);
		}
		return s;
	}
	
	public static String double2String(Double value, int decimals, String nullString){
		if(value== null ){
			return nullString;
		}
		return double2String(value.doubleValue(), decimals);
	}
}
