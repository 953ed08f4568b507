/*
 * Displays each emitted token string in firebaseInstanceTokenTextView, overwriting the previous
 * token as soon as a new one is emitted.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class FirebaseTokenObserver extends ValueObserver<String> {
    final SettingsView settingsView;

    FirebaseTokenObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<String> observable, String firebaseToken) {
        // The string is shown as received, with no formatting or truncation.
        this.settingsView.firebaseInstanceTokenTextView.setText(firebaseToken);
    }
}
