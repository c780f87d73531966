/*
 * An empty interface with no members, usable only as a type tag.
 */
package com.lanlevio.koers.wallpapers.utils;

public interface Marker {}
