// Stand-in for the Crashlytics kit (crash reporting, a service that can't be had here): starts its
// core kit. getInstance() is the kit last built (a default one before any), whose core takes the keys logged
// with crashes.
package com.crashlytics.android;

import android.content.Context;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static Crashlytics instance;

    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
        instance = this;
    }

    public static synchronized Crashlytics getInstance() {
        return instance != null ? instance : new Builder().build();
    }

    @Override
    protected void start(Context context) {
        Fabric.with(context, core);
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
}
