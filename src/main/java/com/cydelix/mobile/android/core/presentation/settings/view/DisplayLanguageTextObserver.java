/*
 * Writes each emitted display-language string into displayLanguageTv, the same text view whose
 * visibility DisplayLanguageButtonObserver sets.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class DisplayLanguageTextObserver extends ValueObserver<String> {
    final SettingsView settingsView;

    DisplayLanguageTextObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<String> observable, String displayLanguage) {
        // Only the text changes here; whether the view is visible is decided by
        // DisplayLanguageButtonObserver.
        this.settingsView.displayLanguageTv.setText(displayLanguage);
    }
}
