/*
 * Looks up a resource id at runtime by name and type, such as a drawable or layout, in the app's
 * own package.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ResourceUtils {

	/**
	 * 根据不同的defType和name构造文件定位器，并取出资源ID
	 * 
	 * @param context
	 * @param defType
	 * @param name
	 * @return
	 */
	public static int getResourceId(Context context, String defType, String name) {
		int resourceId = 0;
		try {
			String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
			resourceId = context.getResources().getIdentifier(name, defType, packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 means the name was not found or the package lookup failed.
		return resourceId;
	}

}
