package com.gardanex.utils;

/**
 * @Title HexUtil.java
 * @Description 字节数组转十六进制字符串
 */
public final class HexUtil {
	/**
	 * @title toHexString
	 * @description 每个字节转为两位大写十六进制数字，无分隔符
	 */
	public static String toHexString(byte[] bytes) {
		// Two characters per byte, so a 16-byte array gives 32 characters. An empty array gives an
		// empty string.
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xFF keeps each byte to two digits, so -1 becomes FF.
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}
}
