package com.pingan.gamecenter.manager;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

/**
 * Process-wide cache of int values, tags and a user key; it is held only in memory and its
 * collections are not synchronized.
 */
public class SessionCache {

	private Map<String, Integer> intValues = Maps.newLinkedHashMap();

	private Set<String> tags = Sets.newHashSet();

	private boolean enabled = false;

	private static volatile SessionCache instance;

	private String userKey;

	private SessionCache() {
	}

	public static SessionCache getInstance() {
		// Double-checked locking; the volatile instance field makes it publish a fully built
		// object.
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

	public int getIntValue(String key) {
		if (hasValue(key)) {
			return intValues.get(key);
		} else {
			// -1 marks a missing key, so a stored -1 cannot be told apart from absence without
			// hasValue.
			return -1;
		}
	}

	public String getUserKey() {
		return userKey;
	}

	public boolean hasTag(String key) {
		return tags.contains(key);
	}

	public boolean hasValue(String key) {
	    return intValues.containsKey(key);
	}

	public boolean isEnabled() {
		return enabled;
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

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

}
