/*
 * Dagger factory that builds a new EmailConfirmationViewModelImpl on every get, taking the locale
 * provider, home screen command and user source from their providers at that moment. The static
 * create method only wraps the constructor and adds no caching. Each get asks all three providers
 * again, so whether instances are shared is decided by their bindings, not by this class.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import app.core.repository.UserSource;

import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailConfirmationViewModelFactory implements Factory<EmailConfirmationViewModelImpl> {
	private final Provider<LocaleProvider> localeProviderProvider;
	private final Provider<HomeScreenCommand> navigatorProvider;
	private final Provider<UserSource> apiProvider;

	public EmailConfirmationViewModelFactory(Provider<LocaleProvider> localeProviderProvider, Provider<HomeScreenCommand> navigatorProvider, Provider<UserSource> apiProvider) {
		this.localeProviderProvider = localeProviderProvider;
		this.navigatorProvider = navigatorProvider;
		this.apiProvider = apiProvider;
	}

	public static EmailConfirmationViewModelFactory create(Provider<LocaleProvider> localeProviderProvider, Provider<HomeScreenCommand> navigatorProvider, Provider<UserSource> apiProvider) {
		return new EmailConfirmationViewModelFactory(localeProviderProvider, navigatorProvider, apiProvider);
	}

	@Override
	public EmailConfirmationViewModelImpl get() {
		// Argument order must match the package-private constructor (locale provider, navigator,
		// api), which differs from nothing else here but must change with it.
		return new EmailConfirmationViewModelImpl(localeProviderProvider.get(), navigatorProvider.get(), apiProvider.get());
	}
}
