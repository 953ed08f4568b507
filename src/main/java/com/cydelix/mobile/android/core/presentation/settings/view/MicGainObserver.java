/*
 * Shows each emitted mic-gain Integer as decimal text in the micGain view.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class MicGainObserver extends ValueObserver<Integer> {
    final SettingsView settingsView;

    MicGainObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<Integer> observable, Integer micGain) {
        // For an Integer argument, overload resolution picks String.valueOf(Object). So 5 becomes
        // "5", and a null emission shows the text "null" instead of throwing.
        this.settingsView.micGain.setText(String.valueOf(micGain));
    }
}
