/*
 * Callback contract for analytics back ends that receive page start, page end and labelled event
 * notifications.
 */
package com.pingan.jkframe.stats;

import android.app.Activity;
import android.content.Context;

public interface StatListener {

	public void onPageStart(Activity activity, String pageName);

	public void onEvent(Context context, String event, String label);

	public void onPageEnd(Activity activity, String pageName);
}
