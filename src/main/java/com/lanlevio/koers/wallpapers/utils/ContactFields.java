/*
 * Holds four parallel arrays of key names for three phone numbers and three emails, where each
 * type key sits at the same index as its value key (0 primary, 1 secondary, 2 tertiary).
 */
package com.lanlevio.koers.wallpapers.utils;

public final class ContactFields {
    public static final String[] phoneNumbers = new String[]{"phone", "secondary_phone", "tertiary_phone"};
    public static final String[] phoneTypes = new String[]{"phone_type", "secondary_phone_type", "tertiary_phone_type"};
    public static final String[] emails = new String[]{"email", "secondary_email", "tertiary_email"};
    public static final String[] emailTypes = new String[]{"email_type", "secondary_email_type", "tertiary_email_type"};
}
