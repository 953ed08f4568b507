/*
 * Builds a new RateAppViewModelImpl from six injected providers, in the style of a Dagger factory.
 * Because dagger.internal.Factory extends javax.inject.Provider, this factory can itself be handed
 * to anything that asks for a provider of the view model. The static create method and the
 * constructor are interchangeable. The view model's constructor is package-private, so this
 * factory has to stay in the same package. Nothing is cached: each get() call asks every provider
 * again and returns a separate instance.
 */
package com.cydelix.mobile.android.core.presentation.rateapp.viewmodels;

import android.content.Context;

import app.playstore.GoPlayStoreCommand;
import app.lib.common.android.core.ui.presenter.SessionManager;

import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.tracking.screen.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateAppViewModelFactory implements Factory<RateAppViewModelImpl> {

    /**
     * Each provider feeds the view model constructor argument in the same position:
     * upNavigationActionProvider supplies the GoBackCommand, navigatorProvider the
     * GoPlayStoreCommand, and appIdProvider the app id string passed to the store command.
     */
    private final Provider<Context> contextProvider;
    private final Provider<GoBackCommand> upNavigationActionProvider;
    private final Provider<GoPlayStoreCommand> navigatorProvider;
    private final Provider<String> appIdProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<SessionManager> sessionManagerProvider;

    public RateAppViewModelFactory(Provider<Context> contextProvider,
                                   Provider<GoBackCommand> upNavigationActionProvider,
                                   Provider<GoPlayStoreCommand> navigatorProvider,
                                   Provider<String> appIdProvider,
                                   Provider<Tracker> trackerProvider,
                                   Provider<SessionManager> sessionManagerProvider) {
        this.contextProvider = contextProvider;
        this.upNavigationActionProvider = upNavigationActionProvider;
        this.navigatorProvider = navigatorProvider;
        this.appIdProvider = appIdProvider;
        this.trackerProvider = trackerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * Does the same as the constructor; it only forwards the six providers in unchanged order.
     */
    public static RateAppViewModelFactory create(Provider<Context> contextProvider,
                                                 Provider<GoBackCommand> upNavigationActionProvider,
                                                 Provider<GoPlayStoreCommand> navigatorProvider,
                                                 Provider<String> appIdProvider,
                                                 Provider<Tracker> trackerProvider,
                                                 Provider<SessionManager> sessionManagerProvider) {
        return new RateAppViewModelFactory(
                contextProvider,
                upNavigationActionProvider,
                navigatorProvider,
                appIdProvider,
                trackerProvider,
                sessionManagerProvider);
    }

    /**
     * Calls each provider once, in constructor order, on every invocation. Whether the
     * collaborators are shared between view models therefore depends only on the scoping behind
     * each provider.
     */
    @Override
    public RateAppViewModelImpl get() {
        return new RateAppViewModelImpl(
                contextProvider.get(),
                upNavigationActionProvider.get(),
                navigatorProvider.get(),
                appIdProvider.get(),
                trackerProvider.get(),
                sessionManagerProvider.get());
    }
}
