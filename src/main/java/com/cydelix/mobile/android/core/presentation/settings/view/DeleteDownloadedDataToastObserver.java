/*
 * Shows a long toast with the delete-downloaded-data confirmation string whenever the observed
 * Boolean emits, using the settings view's context.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import android.widget.Toast;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.fr.R;

class DeleteDownloadedDataToastObserver extends ValueObserver<Boolean> {
    final SettingsView settingsView;

    DeleteDownloadedDataToastObserver(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    /**
     * Each call builds and shows a new Toast with LENGTH_LONG, so two emissions in a row show the
     * confirmation twice.
     */
    @Override
    public void onChanged(ObservableValue<Boolean> observable, Boolean success) {
        // Runs on every emission. The Boolean is not read.
        Toast.makeText(this.settingsView.getContext(), R.string.settings_delete_downloaded_data_toast_confirmation, Toast.LENGTH_LONG).show();
    }
}
