/*
 * Holds one nested enum, DownloadType, with three constants and no other members.
 */
package com.eltazo.util;

public class EnumUtils {
	public static enum DownloadType {
		uploadImage, IMAGE, NORMAL
	}
}
