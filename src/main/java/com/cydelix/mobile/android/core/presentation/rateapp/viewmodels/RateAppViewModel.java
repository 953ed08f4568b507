/*
 * Declares the rate-app presenter: a store-opening action and handling of options-menu items.
 */
package com.cydelix.mobile.android.core.presentation.rateapp.viewmodels;

import android.view.MenuItem;

import app.ui.base.Presenter;

public interface RateAppViewModel extends Presenter {

    void openRateAppStore();

    boolean onOptionsItemSelected(MenuItem item);
}
