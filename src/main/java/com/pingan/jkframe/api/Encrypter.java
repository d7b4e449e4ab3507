package com.pingan.jkframe.api;

/**
 * 抽象的加密器定义，所有的加密器都需要实现该接口
 * 
 */
public interface Encrypter {

	/**
	 * Returns the key this encrypter works with.
	 */
	String getKey();

	/**
	 * 加密数据
	 * 
	 * @param data
	 *            数据
	 */
	public String encrypt(String data);
}
