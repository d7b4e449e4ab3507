package com.pingan.gamecenter.js;

/** 
 * 供 JS 使用的整型布尔值
 *
 */ 
public interface JsBool {
	/**
	 * JavaScript receives these as the plain numbers 0 and 1.
	 */
	int FALSE = 0;
	int TRUE = 1;
}
