package com.pingan.jkframe.data;

import java.io.Serializable;

/**
 * Null.java
 * @Description: 表示Null对象的类
 */
public class Null implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final Null NULL = new Null();

	/**
	 * The constructor is private, so NULL is the only instance and Null.class can act as a "no
	 * value" marker.
	 */
	private Null() {}

	/**
	 * Ensures that there is only a single instance of <code>Null</code>, even
	 * after serialization.
	 */
	private Object readResolve() {
		return NULL;
	}

}
