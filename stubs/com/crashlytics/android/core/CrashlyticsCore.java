// Stand-in for Crashlytics' com.crashlytics.android.core.CrashlyticsCore (not served by any registry).
package com.crashlytics.android.core;

public class CrashlyticsCore {
    /**
     * This stub only stores the flag. In Crashlytics, disabled(true) turns crash reporting off.
     */
    public final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
