/*
 * Sets the visibility of remindersNotificationOffInfo from each emitted Integer, touching no other
 * view in the reminders section.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class RemindersNotificationOffObserver extends ValueObserver<Integer> {
    final SettingsView settingsView;

    RemindersNotificationOffObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<Integer> observable, Integer visibility) {
        // The value must be a View visibility constant, and a null Integer throws on unboxing.
        this.settingsView.remindersNotificationOffInfo.setVisibility(visibility.intValue());
    }
}
