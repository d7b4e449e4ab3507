/*
 * Lets Gson read and write values declared as an abstract type or interface by tagging each JSON
 * object with its concrete class's simple name under _TYPE. On write the object is serialised by
 * its runtime class and tagged unless it is exactly the default type from the base type's
 * DataModel annotation. On read the tag is turned into a class by trying each known package
 * prefix, caching hits, and falling back to the default type.
 */
package com.pingan.jkframe.json;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pingan.jkframe.data.DataModel;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class PolymorphicTypeAdapter<T> implements JsonDeserializer<T>, JsonSerializer<T> {

    /**
     * Special property and value that could be used to override inferred type
     * as returned by {@link #resolveType(JsonElement)}.
     */
    private static final String TYPE_PROPERTY = "_TYPE";

    private final Class<?> defaultType;
    private final Set<String> packagePrefixes;
    private final Map<String, Class<?>> typeCache = Maps
            .newLinkedHashMap();

    /**
     * Concrete base types are rejected. The base type's own package is always searched, plus each
     * extra prefix, all stored with a trailing dot so that prefix com.a and tag Foo give
     * com.a.Foo.
     */
    private PolymorphicTypeAdapter(Class<T> baseType, String... prefixes) {
        int modifiers = baseType.getModifiers();
        Preconditions.checkArgument(
                Modifier.isAbstract(modifiers)
                        || Modifier.isInterface(modifiers));

        DataModel model = baseType.getAnnotation(DataModel.class);
        // defaultType stays null when the annotation is missing or names the Null marker type;
        // otherwise it must be a subtype of the base type.
        this.defaultType = model == null ? null
                : ClassUtils.resolveType(baseType, model.value());

        packagePrefixes = Sets.newHashSet();
        packagePrefixes.add(baseType.getPackage().getName() + ".");
        for (String prefix : prefixes) {
            packagePrefixes.add(prefix + ".");
        }
    }

    /**
     * The type adapter will attempt to instantiate the type by property
     * {@link #TYPE_PROPERTY}. If not found, assumes to be the specified
     * baseType.
     * 
     * @param baseType abstract base type or interface
     * @param prefixes additional package prefixes to search for types
     * @return type adapter
     */
    public static <T> PolymorphicTypeAdapter<T> create(Class<T> baseType,
            String... prefixes) {
        return new PolymorphicTypeAdapter<T>(baseType, prefixes);
    }

    private Class<?> resolveType(JsonElement json) {
        JsonElement jsonType = ((JsonObject) json).get(TYPE_PROPERTY);
        if (jsonType == null) {
            return defaultType;
        }

        String type = jsonType.getAsString();
        Class<?> cls = typeCache.get(type);
        if (cls != null) {
            return cls;
        }
        
        // Prefixes are tried in hash-set order, so if two searched packages hold the same simple
        // name, whichever matches first is cached. Misses are not cached and are retried on every
        // call.
        for (String prefix : packagePrefixes) {
            try {
                cls = Class.forName(prefix + type);
                typeCache.put(type, cls);
                return cls;
            } catch (ClassNotFoundException e) {
                // not in this package, try the next prefix
            }
        }

        return defaultType;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement json = context.serialize(src);
        // Untagged output happens only for an exact default-type match, which deserialize restores
        // through the same fallback.
        if (defaultType == null || !defaultType.equals(src.getClass())) {
            ((JsonObject) json).add(TYPE_PROPERTY, new JsonPrimitive(src
                    .getClass().getSimpleName()));
        }
        return json;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        Class<?> type = resolveType(json);
        if (type == null) {
            // A null type arises only when there is no default type and the tag is absent or
            // unresolved.
            return null;
        }

        return context.deserialize(json, type);
    }
}
