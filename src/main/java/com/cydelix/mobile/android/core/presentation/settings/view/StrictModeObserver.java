/*
 * Sets the checked state of the strictMode control from each emitted Boolean, the same way
 * SoundFeedbackObserver does.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class StrictModeObserver extends ValueObserver<Boolean> {
    final SettingsView settingsView;

    StrictModeObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<Boolean> observable, Boolean strictMode) {
        // A null Boolean throws NullPointerException here on unboxing.
        this.settingsView.strictMode.setChecked(strictMode.booleanValue());
    }
}
