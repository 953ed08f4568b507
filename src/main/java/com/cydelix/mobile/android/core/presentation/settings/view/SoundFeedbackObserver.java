/*
 * Sets the checked state of the soundFeedback control from each emitted Boolean.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class SoundFeedbackObserver extends ValueObserver<Boolean> {
    final SettingsView settingsView;

    SoundFeedbackObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<Boolean> observable, Boolean soundFeedback) {
        // Unlike MobileDataSwitchObserver's setEnabled, setChecked changes the on/off state;
        // unboxing means a null emission throws.
        this.settingsView.soundFeedback.setChecked(soundFeedback.booleanValue());
    }
}
