/*
 * Uses reflection to read the fields of a request annotated with TextField, FieldName or
 * FieldAlias, and turns each non-null value into a FieldEntry. It walks the request class and then
 * its superclasses, so subclass fields come before inherited ones, each class's fields in
 * getDeclaredFields order. The entry name is the annotation's value or, when that is empty, the
 * Java field name.
 */
package com.pingan.jkframe.api;

import com.pingan.jkframe.request.Request;

import java.io.File;
import java.io.IOException;
import java.util.List;

import lombok.SneakyThrows;

public class RequestFieldCollector {

	@SneakyThrows
	public static List<FieldEntry> collect(Request request) {
		List<FieldEntry> fields = com.google.common.collect.Lists.newArrayList();
		Class<?> requestClass = request.getClass();
		java.lang.reflect.Field[] rFields;
		do {
			rFields = requestClass.getDeclaredFields();
			for (java.lang.reflect.Field field : rFields) {
				if (field.isAnnotationPresent(TextField.class)
						|| field.isAnnotationPresent(FieldName.class)
						|| field.isAnnotationPresent(FieldAlias.class)) {
					field.setAccessible(true);
					Object fieldValue = null;
					try {
						// A value that cannot be read is treated like null, and the field is left
						// out.
						fieldValue = field.get(request);
					} catch (Exception e) {
						// ignored
					}
					if (fieldValue != null) {
						final FieldEntry entry;
						String name;
						// When one field has several of these annotations, TextField takes
						// precedence, then FieldName.
						if (field.isAnnotationPresent(TextField.class)) {
							entry = new FieldEntry(TextField.class);
							name = field.getAnnotation(TextField.class).name();
							if (com.google.common.base.Strings.isNullOrEmpty(name))
								name = field.getName();
							entry.setName(name);
							entry.setValue(fieldValue.toString());
						} else if (field.isAnnotationPresent(FieldName.class)) {
							String fName = fieldValue.toString();
							File toUpload = new File(fName);
							// FieldName values are file paths. A path that does not exist stops
							// collection with an IOException thrown through SneakyThrows.
							if (!toUpload.exists()) {
								throw new IOException("file not found:" + fName);
							}
							entry = new FieldEntry(FieldName.class);
							name = field.getAnnotation(FieldName.class).value();
							if (com.google.common.base.Strings.isNullOrEmpty(name))
								name = field.getName();
							entry.setName(name);
							entry.setValue(fName);
						} else if (field.isAnnotationPresent(FieldAlias.class)) {
							entry = new FieldEntry(FieldAlias.class);
							name = field.getAnnotation(FieldAlias.class).value();
							if (com.google.common.base.Strings.isNullOrEmpty(name))
								name = field.getName();
							entry.setName(name);
							entry.setValue(fieldValue.toString());
						} else {
							continue;
						}
						fields.add(entry);
					}
				}
			}
			// The walk stops after the first class whose generic superclass is Object, so a class
			// with a parameterized superclass goes on to that superclass.
			if (requestClass.getGenericSuperclass() == Object.class) {
				return fields;
			}
			requestClass = requestClass.getSuperclass();
		} while (true);
	}

}
