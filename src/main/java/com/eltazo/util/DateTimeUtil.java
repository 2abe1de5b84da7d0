/*
 * Holds shared SimpleDateFormat instances for several date and time patterns, and normalizes date
 * strings to year-month-day form by parsing them and reformatting them with the same pattern.
 */
package com.eltazo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	public static final SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat sdfyyyyMMddspace = new SimpleDateFormat(
			"yyyyMMdd");
	public static final SimpleDateFormat sdfMMdd = new SimpleDateFormat("MM-dd");
	public static final SimpleDateFormat sdfyyyyMMddhhmmss = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat sdfyyyyMMddhhmmssnospace = new SimpleDateFormat(
			"yyyy年MM月dd日HH时mm分ss秒");
	public static final SimpleDateFormat sdfhhmmsss = new SimpleDateFormat(
			"HHmmsss");

	/**
	 * Parsing and then formatting pads a one-digit month or day to two digits and drops any text
	 * after the date. Unparseable input returns an empty string after the stack trace is printed.
	 */
	public static String formatyyyyMMdd(String dateStr) {
		String result = "";
		try {
			result = sdfyyyyMMdd.format(sdfyyyyMMdd.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isYesterday(String date) {
		Date nowDate = new Date();
		Date createDate = new Date(date);
		return false;
	}
}
