/*
 * Gives each script bridge its name through getInterfaceName().
 */
package com.pingan.gamecenter.js;

/** 
 * 所有Js接口外围继承这个 
 *
 */ 
public interface JsInterface {
	
	String getInterfaceName();
}
