package com.cydelix.mobile.android.core.presentation.di;

import app.core.application.AppContext;
import app.ui.base.component.ActivityComponent;

import com.cydelix.mobile.android.core.presentation.BaseApplication;
import com.shared.mobile.android.common.base.commands.Command;

/**
 * The app's dependency graph. DaggerAppComponent writes it out by hand.
 */
public interface AppComponent extends ActivityComponent {
    void inject(BaseApplication application);

    /** Runs once at every start of the app. */
    Command startupCommand();

    /** Prepares the app's storage at start. */
    AppContext appInitializer();

    interface Builder {
        Builder application(BaseApplication application);

        AppComponent build();
    }
}
