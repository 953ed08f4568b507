/*
 * Puts each emitted reminders-body string into remindersSectionBody; RemindersTitleObserver fills
 * the matching title.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class RemindersBodyObserver extends ValueObserver<String> {
    final SettingsView settingsView;

    RemindersBodyObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<String> observable, String remindersBody) {
        // Each emission replaces the whole body text; nothing is appended or kept.
        this.settingsView.remindersSectionBody.setText(remindersBody);
    }
}
