/*
 * Runnable that initializes Fabric with a Crashlytics kit on the activity's hostContext; the core
 * is built with disabled(false), so crash reporting is enabled.
 */
package com.lanlevio.koers.wallpapers;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

class FabricInitializer implements Runnable {
    final MainActivity activity;

    FabricInitializer(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Fabric.with(activity.hostContext, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
    }
}
