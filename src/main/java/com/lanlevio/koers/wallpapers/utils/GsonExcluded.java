/*
 * Marker annotation for fields, retained at run time so it can be read by reflection.
 */
package com.lanlevio.koers.wallpapers.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExcluded {
}
