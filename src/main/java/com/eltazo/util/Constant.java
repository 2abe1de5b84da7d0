/*
 * Holds shared constant values; the download array is read by index.
 */
package com.eltazo.util;

public class Constant {
	/**
	 * [0] is the latest release on the app's own site.
	 */
	public static final String[] NW_REQ_DOWNLOAD = { "http://www.petwiki.example/download/pet.apk" };
}
