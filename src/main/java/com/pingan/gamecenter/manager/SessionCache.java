/*
 * Keeps named int values, string tags, a cancelled flag and an APK path in one lazily created
 * instance that all callers share. Getters return -1, false or null for anything not set.
 */
package com.pingan.gamecenter.manager;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

/**
 * Process-wide cache of int values, tags and an APK path; it is held only in memory and its
 * collections are not synchronized.
 */
public class SessionCache {

	/**
	 * The linked map keeps insertion order, though no method here iterates it.
	 */
	private Map<String, Integer> intValues = Maps.newLinkedHashMap();

	private Set<String> tags = Sets.newHashSet();

	private boolean cancelled = false;

	/**
	 * volatile is what lets the double-checked locking in getInstance hand other threads a fully
	 * constructed object.
	 */
	private static volatile SessionCache instance;

	private String apkPath;

	private SessionCache() {
	}

	public static SessionCache getInstance() {
		if (instance == null) {
			synchronized (SessionCache.class) {
				if (instance == null) {
					instance = new SessionCache();
				}
			}
		}
		return instance;
	}

	public void addTag(String key) {
		tags.add(key);
	}

	/**
	 * A missing key returns -1, so a stored -1 can only be told apart from absence by calling
	 * hasValue.
	 */
	public int getIntValue(String key) {
		if (hasValue(key)) {
			return intValues.get(key);
		} else {
			return -1;
		}
	}

	public String getApkPath() {
		return apkPath;
	}

	public boolean hasTag(String key) {
		return tags.contains(key);
	}

	public boolean hasValue(String key) {
	    return intValues.containsKey(key);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void putValue(String key, int value) {
		intValues.put(key, value);
	}

	public void removeTag(String key) {
		tags.remove(key);
	}

	public void removeValue(String key) {
		intValues.remove(key);
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

}
