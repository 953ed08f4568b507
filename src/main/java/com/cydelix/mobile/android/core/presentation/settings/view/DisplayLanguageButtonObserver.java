/*
 * Applies one emitted visibility value to both the display-language button and its text view, so
 * the two change visibility together.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class DisplayLanguageButtonObserver extends ValueObserver<Integer> {
    final SettingsView settingsView;

    DisplayLanguageButtonObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<Integer> observable, Integer visibility) {
        // The Integer is unboxed, so a null emission throws NullPointerException. Non-null values
        // go straight to setVisibility, which expects View.VISIBLE, INVISIBLE or GONE.
        this.settingsView.displayLanguageButton.setVisibility(visibility.intValue());
        this.settingsView.displayLanguageTv.setVisibility(visibility.intValue());
    }
}
