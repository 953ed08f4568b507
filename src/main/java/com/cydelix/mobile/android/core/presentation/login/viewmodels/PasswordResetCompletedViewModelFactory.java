/*
 * Dagger factory that returns a new PasswordResetCompletedViewModelImpl for each get, passing the
 * GoBackCommand taken from the provider at that call. create is a static wrapper around the
 * constructor and adds no caching.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetCompletedViewModelFactory implements Factory<PasswordResetCompletedViewModelImpl> {
	private final Provider<GoBackCommand> provider;

	public PasswordResetCompletedViewModelFactory(Provider<GoBackCommand> provider) {
		this.provider = provider;
	}

	public static PasswordResetCompletedViewModelFactory create(Provider<GoBackCommand> provider) {
		return new PasswordResetCompletedViewModelFactory(provider);
	}

	@Override
	public PasswordResetCompletedViewModelImpl get() {
		return new PasswordResetCompletedViewModelImpl(provider.get());
	}
}
