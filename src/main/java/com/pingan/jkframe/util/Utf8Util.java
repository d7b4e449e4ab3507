/*
 * Converts between String and UTF-8 bytes, returning null for both null and empty input in either
 * direction. The fallback to the platform default charset is not expected to run, since every Java
 * platform supports UTF-8.
 */
package com.pingan.jkframe.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Utf8Util.java
 * @Description: UTF-8字符串与字节数组转换的工具类
 */
public class Utf8Util {
	public static final Charset UTF8 = Charset.forName("UTF-8");
	
	public static final String bytesToString(byte[] bytes){
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(bytes);
		}		
	}
	
	public static final byte[] stringToBytes(String s){
		if(StringUtil.isEmpty(s)){
			return null;
		}
		
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}
}
