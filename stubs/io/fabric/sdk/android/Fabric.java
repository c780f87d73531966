// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Fabric SDK, not served by any registry).
// with() only keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static final List<Kit> kits = new ArrayList<>();

    public static synchronized Fabric with(Context context, Kit... given) {
        kits.addAll(Arrays.asList(given));
        return new Fabric();
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        for (Kit kit : kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
