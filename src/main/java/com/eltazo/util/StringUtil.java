/*
 * Renders doubles as fixed-point text through String.format: 3.456 gives 3.46 at two decimals and
 * 3.5 at one, using the default locale's separator.
 */
package com.eltazo.util;

public class StringUtil {

	public static String formatMoney2f(double money) {
		return String.format("%1$.2f", money);
	}

	public static String formatMoney1f(double money) {
		return String.format("%1$.1f", money);
	}
	
	public static String formatWeight(double weight){
		return String.format("%1$.2f", weight);
	}
}
