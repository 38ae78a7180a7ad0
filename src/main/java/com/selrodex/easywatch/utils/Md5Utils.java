/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits.
 */
package com.selrodex.easywatch.utils;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * 通用MD5算法
	 */
	public static String md5(String content) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");

		byte[] digest = md.digest(content.getBytes("UTF-8"));

		StringBuilder sb = new StringBuilder(digest.length * 2);

		for (byte b : digest) {

			// Pads single-digit bytes: 0x0A gives "0a", not "a".
			if ((b & 0xFF) < 0x10)
				sb.append("0");

			sb.append(Integer.toHexString(b & 0xFF));

		}
		return sb.toString();
	}
}
