/*
 * Puts each emitted reminders-title string into remindersSectionTitle, the counterpart of
 * RemindersBodyObserver.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class RemindersTitleObserver extends ValueObserver<String> {
    final SettingsView settingsView;

    RemindersTitleObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<String> observable, String remindersTitle) {
        // The observable argument is not used; only the latest string matters.
        this.settingsView.remindersSectionTitle.setText(remindersTitle);
    }
}
