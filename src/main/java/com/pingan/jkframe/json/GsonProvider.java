/*
 * Holds one configured GsonBuilder and hands out Gson instances built from it. The builder writes
 * null fields, skips any value whose class is exactly Throwable (not its subclasses), and routes
 * Response through a polymorphic adapter that tags the concrete subclass.
 */
package com.pingan.jkframe.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pingan.jkframe.request.Response;

public class GsonProvider {

    private final GsonBuilder gsonBuilder;

    public GsonProvider() {
        gsonBuilder = new GsonBuilder().serializeNulls().setExclusionStrategies(new ThrowableExclusion())
                .registerTypeAdapter(Response.class, PolymorphicTypeAdapter.create(Response.class));
    }

    public Gson getGson() {
        // Each call builds a fresh Gson, so changes made through getGsonBuilder reach only
        // instances created afterwards.
        return gsonBuilder.create();
    }

    public GsonBuilder getGsonBuilder() {
        return gsonBuilder;
    }

    /**
     * Skips values of type {@link Throwable}.
     */
    public static class ThrowableExclusion implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return Throwable.class.equals(clazz);
        }

    }
}
