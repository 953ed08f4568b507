/*
 * Dagger factory that creates a new PasswordResetViewModelImpl on each get from the user source,
 * reset tracker and back command providers. Each get asks all three providers again, so whether
 * instances are shared depends on their bindings, not on this class. create only wraps the
 * constructor.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import app.core.repository.UserSource;

import com.cydelix.mobile.android.core.presentation.auth.reset.PasswordResetTracker;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetViewModelFactory implements Factory<PasswordResetViewModelImpl> {
	private final Provider<UserSource> apiProvider;
	private final Provider<PasswordResetTracker> trackerProvider;
	private final Provider<GoBackCommand> navigatorProvider;

	public PasswordResetViewModelFactory(Provider<UserSource> apiProvider, Provider<PasswordResetTracker> trackerProvider, Provider<GoBackCommand> navigatorProvider) {
		this.apiProvider = apiProvider;
		this.trackerProvider = trackerProvider;
		this.navigatorProvider = navigatorProvider;
	}

	public static PasswordResetViewModelFactory create(Provider<UserSource> apiProvider, Provider<PasswordResetTracker> trackerProvider, Provider<GoBackCommand> navigatorProvider) {
		return new PasswordResetViewModelFactory(apiProvider, trackerProvider, navigatorProvider);
	}

	@Override
	public PasswordResetViewModelImpl get() {
		// The constructor takes api, tracker and navigator in that order, so a change to its
		// parameters must be made here as well.
		return new PasswordResetViewModelImpl(apiProvider.get(), trackerProvider.get(), navigatorProvider.get());
	}
}
