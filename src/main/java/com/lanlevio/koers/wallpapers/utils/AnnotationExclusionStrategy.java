/*
 * Tells Gson to leave out each field that carries the GsonExcluded annotation. It never skips a
 * whole class, so exclusion is decided field by field.
 */
package com.lanlevio.koers.wallpapers.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips every field annotated with {@link GsonExcluded}.
 */
public class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(GsonExcluded.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
