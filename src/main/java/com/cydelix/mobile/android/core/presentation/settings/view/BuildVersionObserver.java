/*
 * Copies each emitted build-version string into the settings view's buildVersion text view,
 * replacing whatever it showed before.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class BuildVersionObserver extends ValueObserver<String> {
    final SettingsView settingsView;

    BuildVersionObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<String> observable, String buildVersion) {
        // The observable argument is ignored, and the emitted string goes to setText unchanged.
        this.settingsView.buildVersion.setText(buildVersion);
    }
}
