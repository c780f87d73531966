// Stand-in for Google Play services' Api token (com.google.android.gms:play-services-base, not served).
package com.google.android.gms.common.api;

public final class Api {
}
