/*
 * Runs request work off the calling thread on one shared pool of five threads, so at most five run
 * at once and later ones wait in its queue.
 */
package com.pingan.jkframe.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * RequestExecutor.java
 * @Description: 异步执行请求的工具类
 */
public class RequestExecutor {
	
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);
	
	public static final void execute(Runnable runnable){
		executor.execute(runnable);
	}
}
