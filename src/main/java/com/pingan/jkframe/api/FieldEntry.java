/*
 * Holds one collected request field: the annotation class that picked it, its name and its string
 * value. As a NameValuePair it can go straight into a form entity. Equality and hash codes come
 * from toString, so two entries match when type, name and value all match, while compareTo orders
 * by name alone and needs a non-null name.
 */
package com.pingan.jkframe.api;

import java.io.Serializable;

import org.apache.http.NameValuePair;

public class FieldEntry implements Serializable, Comparable<FieldEntry>,
		NameValuePair {

	private static final long serialVersionUID = 1L;

	private final Class<?> fieldType;
	private String name;
	private String value;

	public FieldEntry(final Class<?> fieldType) {
		this.fieldType = fieldType;
	}

	@Override
	public int compareTo(final FieldEntry another) {
		return name.compareTo(another.name);
	}

	@Override
	public boolean equals(final Object o) {
		if (o == null || !getClass().equals(o.getClass()))
			return false;
		return toString().equals(o.toString());
	}

	public Class<?> getFieldType() {
		return fieldType;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return com.google.common.base.MoreObjects.toStringHelper(this).add("filedType", fieldType).add("name", name).add("value", value).toString();
	}

}
