/*
 * Reads a whole file into memory in 10 KB chunks and returns its bytes, or null when the path does
 * not exist.
 */
package com.gardanex.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @Title FileUtil.java
 * @Description 读取文件内容
 */
public final class FileUtil {
	
	public static byte[] readFileBytes(String filePath) throws IOException {
		File file = new File(filePath);
		if(!file.exists()) {
			return null;
		}
		// Read errors propagate as IOException, and the stream is closed in finally either way; an
		// empty file yields an empty array.
		FileInputStream fis = new FileInputStream(new File(filePath));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 10];
		int len;
		try {
			while((len = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
		} finally {
			fis.close();
		}
		return baos.toByteArray();
	}

}
