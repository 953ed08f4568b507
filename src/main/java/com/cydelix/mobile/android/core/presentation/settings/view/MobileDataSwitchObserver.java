/*
 * Enables or disables the mobile-data download switch according to each emitted Boolean.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class MobileDataSwitchObserver extends ValueObserver<Boolean> {
    final SettingsView settingsView;

    MobileDataSwitchObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<Boolean> observable, Boolean value) {
        // This sets setEnabled, not setChecked: false makes the switch non-interactive without
        // changing its checked state, and a null value throws on unboxing.
        this.settingsView.mobileDataDownloadSwitch.setEnabled(value.booleanValue());
    }
}
