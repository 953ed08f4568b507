package com.cydelix.mobile.android.core.presentation.di;

import app.shared.mobile.android.core.ui.component.ComponentContext;

import backend.InProcessBackend;

import org.robolectric.RuntimeEnvironment;

/**
 * The running app's component, for tests that need one of its parts.
 */
public final class Components {
    private Components() {
    }

    public static DaggerAppComponent app() {
        return (DaggerAppComponent) ComponentContext.getComponent(RuntimeEnvironment.getApplication());
    }

    /** The app's one backend stand-in. */
    public static InProcessBackend backend() {
        return app().backend.get();
    }
}
