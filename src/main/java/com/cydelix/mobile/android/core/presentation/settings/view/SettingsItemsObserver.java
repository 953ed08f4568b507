/*
 * Forwards each emitted Pair, a list of SettingsView.SettingsItem and an Integer, to
 * showDisplayLanguages on the settings view.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import androidx.core.util.Pair;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import java.util.List;

class SettingsItemsObserver extends ValueObserver<Pair<List<SettingsView.SettingsItem>, Integer>> {
    final SettingsView settingsView;

    SettingsItemsObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<Pair<List<SettingsView.SettingsItem>, Integer>> observable, Pair<List<SettingsView.SettingsItem>, Integer> items) {
        // first and second are passed in that order. Because second is unboxed, a pair with a null
        // Integer throws NullPointerException before the view is called.
        this.settingsView.showDisplayLanguages(items.first, items.second.intValue());
    }
}
