/*
 * Switches the premium section between hidden and shown based on each emitted PremiumState, and
 * hands the shown case to the settings view.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import android.view.View;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.PremiumState;

class PremiumSectionObserver extends ValueObserver<PremiumState> {
    final SettingsView settingsView;

    PremiumSectionObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onChanged(ObservableValue<PremiumState> observable, PremiumState premiumState) {
        // Only the hidden branch sets visibility here. This observer never sets VISIBLE itself, so
        // bringing the section back after GONE depends on showPremiumSection receiving the state's
        // details.
        if (premiumState.isHidden()) {
            this.settingsView.premiumSection.setVisibility(View.GONE);
        } else {
            this.settingsView.showPremiumSection(premiumState.getDetails());
        }
    }
}
