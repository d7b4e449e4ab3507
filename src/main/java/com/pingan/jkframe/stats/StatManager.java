/*
 * Static fan-out hub: register adds the StatService-backed listener, and each page or event call
 * is forwarded to every registered listener in registration order.
 */
package com.pingan.jkframe.stats;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatManager {

	private static List<StatListener> listeners = new ArrayList<StatListener>();

	public static void pageStart(Activity activity, String pageName) {
		for (StatListener listener : listeners) {
			listener.onPageStart(activity, pageName);
		}
	}

	public static void register(Context context) {
		// Each call appends the same singleton again, so registering twice makes every
		// notification reach it twice.
		listeners.add(BaiduStat.getInstance(context));
	}

	public static void event(Context context, String event, String label) {
		for (StatListener listener : listeners) {
			listener.onEvent(context, event, label);
		}
	}

	public static void pageEnd(Activity activity, String pageName) {
		for (StatListener listener : listeners) {
			listener.onPageEnd(activity, pageName);
		}
	}
}
