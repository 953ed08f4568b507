/*
 * Builds LegalPageViewModelImpl instances for dependency injection by holding four Providers and
 * resolving each one only when get() runs. create() wraps the Providers. get() then constructs a
 * new view model on every call, passing the resolved values in the constructor's positional order.
 */
package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel;

import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;

import platform.kit.mobile.core.app.content.legal.repository.LegalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalPageViewModelFactory implements Factory<LegalPageViewModelImpl> {
    /**
     * The field names differ from the Impl's parameter names (localStoreProvider feeds
     * userLocalStore); only position and type tie them together.
     */
    private final Provider<LocaleProvider> localStoreProvider;
    private final Provider<LegalService> legalPageRepositoryProvider;
    private final Provider<GoBackCommand> upNavigationProvider;
    private final Provider<OnboardingEvents> trackerProvider;

    public LegalPageViewModelFactory(Provider<LocaleProvider> localStoreProvider, Provider<LegalService> legalPageRepositoryProvider, Provider<GoBackCommand> upNavigationProvider, Provider<OnboardingEvents> trackerProvider) {
        this.localStoreProvider = localStoreProvider;
        this.legalPageRepositoryProvider = legalPageRepositoryProvider;
        this.upNavigationProvider = upNavigationProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public LegalPageViewModelImpl get() {
        // Each Provider's get() is called again for every view model, so whether view models share
        // instances depends on the Providers' bindings. The four declared types differ, so a swap
        // of two arguments fails to compile unless one type is assignable to the other.
        return new LegalPageViewModelImpl(this.localStoreProvider.get(), this.legalPageRepositoryProvider.get(), this.upNavigationProvider.get(), this.trackerProvider.get());
    }

    public static LegalPageViewModelFactory create(Provider<LocaleProvider> localStoreProvider, Provider<LegalService> legalPageRepositoryProvider, Provider<GoBackCommand> upNavigationProvider, Provider<OnboardingEvents> trackerProvider) {
        return new LegalPageViewModelFactory(localStoreProvider, legalPageRepositoryProvider, upNavigationProvider, trackerProvider);
    }
}
