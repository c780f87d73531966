// Stand-in for Crashlytics 2.x (com.crashlytics.android.Crashlytics), which no registry serves.
// Every report goes to android.util.Log under the tag "Crashlytics" (or the caller's tag).
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    public final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }

    /** The kit given to Fabric.with, or a fresh one when Fabric has not been set up. */
    public static Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit != null ? kit : new Crashlytics();
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }

    public static void setUserName(String name) {
        Log.i(TAG, "User name: " + name);
    }

    public static void setUserEmail(String email) {
        Log.i(TAG, "User email: " + email);
    }

    /** Only logs: there is no crash service to upload a forced crash to. */
    public void crash() {
        Log.e(TAG, "crash() requested");
    }
}
