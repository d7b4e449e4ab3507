/*
 * Converts BaseId subclasses to and from a bare JSON string. Serialising writes getId() as a
 * primitive; deserialising reads the element as a string and builds the id through the type's
 * declared one-String constructor, which is looked up once here and made accessible.
 */
package com.pingan.jkframe.json;

import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pingan.jkframe.data.BaseId;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

public class IdTypeAdapter<T extends BaseId> implements JsonDeserializer, JsonSerializer<T> {

    private final Constructor<T> constructor;

    /**
     * A type without a (String) constructor fails with IllegalArgumentException when the adapter
     * is created, not on the first parse.
     */
    public IdTypeAdapter(Class<T> idType) {
        try {
            constructor = idType.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (SecurityException e) {
            throw new IllegalArgumentException(e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T extends BaseId> IdTypeAdapter<T> create(Class<T> idType) {
        return new IdTypeAdapter<T>(idType);
    }

    public JsonElement serialize(T id, Type type, JsonSerializationContext ctx) {
        return new JsonPrimitive(id.getId());
    }

    public T readId(JsonElement json, Type type, JsonDeserializationContext ctx) {
        String id = json.getAsString();
        // Null and empty strings both give a null id, so a JSON value of "" deserialises to null
        // rather than to an id holding an empty string.
        if (Strings.isNullOrEmpty(id)) {
            return null;
        }

        return instantiate(id);
    }

    protected T instantiate(String id) {
        try {
            return constructor.newInstance(id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
        return readId(json, type, ctx);
    }
}
