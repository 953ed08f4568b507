/*
 * Presenter behind the rate-app screen, built by the factory with its six collaborators.
 * openRateAppStore records a click labelled with a localized string and passes the stored app id
 * to the store command. onOptionsItemSelected handles only the home item. onScreenResumed records
 * a screen view and refreshes the session.
 */
package com.cydelix.mobile.android.core.presentation.rateapp.viewmodels;

import android.content.Context;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.playstore.GoPlayStoreCommand;
import app.lib.common.android.core.ui.presenter.SessionManager;

import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.tracking.screen.Tracker;
import com.cydelix.mobile.android.fr.R;

public class RateAppViewModelImpl implements RateAppViewModel {

    private final Context context;
    private final GoBackCommand upNavigationAction;
    private final GoPlayStoreCommand navigator;
    private final String appId;
    private final Tracker tracker;
    private final SessionManager sessionManager;

    RateAppViewModelImpl(Context context,
                         GoBackCommand upNavigationAction,
                         GoPlayStoreCommand navigator,
                         String appId,
                         Tracker tracker,
                         SessionManager sessionManager) {
        this.context = context;
        this.upNavigationAction = upNavigationAction;
        this.navigator = navigator;
        this.appId = appId;
        this.tracker = tracker;
        this.sessionManager = sessionManager;
    }

    @Override
    public void openRateAppStore() {
        // The click is tracked before navigating, so it is recorded even if the store command then
        // fails.
        tracker.trackClick(context.getString(R.string.rate_app_screen_button_label));
        GoPlayStoreCommand.Args args = new GoPlayStoreCommand.Args(appId);
        navigator.execute(args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled, and its result comes from the go-back command.
        // Every other item returns false so the host can process it.
        if (item.getItemId() == android.R.id.home) {
            return upNavigationAction.execute();
        }
        return false;
    }

    /**
     * Runs on each ON_RESUME of a lifecycle this object is registered with. The screen view is
     * tracked before the session refresh.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onScreenResumed() {
        tracker.trackScreen(context.getString(R.string.rate_app_title));
        sessionManager.refresh();
    }
}
