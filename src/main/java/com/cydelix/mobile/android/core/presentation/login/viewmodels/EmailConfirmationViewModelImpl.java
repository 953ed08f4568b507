/*
 * Drives the email confirmation screen. On resume it loads the current user's email from
 * UserSource into emailSubject, and resendConfirmation asks for a new confirmation email in the
 * current locale and signals resendSubject on success. Both calls run on the io scheduler and
 * deliver results on the main thread, so observers are updated on the UI thread. dismiss hands
 * control to the home screen command, and clearObservers detaches the observers of both values.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import android.annotation.SuppressLint;

import app.core.repository.UserSource;
import shared.platform.android.app.core.ui.util.LocaleFormatter;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class EmailConfirmationViewModelImpl implements EmailConfirmationViewModel {
	private final LocaleProvider localeProvider;
	private final HomeScreenCommand navigator;
	private final UserSource api;
	private final ObservableValue<String> emailSubject;
	private final ObservableValue<Void> resendSubject;

	EmailConfirmationViewModelImpl(LocaleProvider localeProvider, HomeScreenCommand navigator, UserSource api) {
		this.emailSubject = new ObservableValue<>();
		this.resendSubject = new ObservableValue<>();
		this.localeProvider = localeProvider;
		this.navigator = navigator;
		this.api = api;
	}

	@SuppressLint("CheckResult")
	private void loadCurrentEmail() {
		// A failed lookup completes silently through onErrorComplete, so emailSubject keeps its
		// previous value and no observer is notified. The returned Disposable is dropped, which is
		// why CheckResult is suppressed.
		this.api.current().subscribeOn(Schedulers.io()).map(ApiUser::getEmail).onErrorComplete().observeOn(AndroidSchedulers.mainThread()).subscribe(this.emailSubject::set);
	}

	@Override
	public void observeResendResult(ValueObserver<Void> observer) {
		this.resendSubject.addObserver(observer);
	}

	@Override
	public void clearObservers() {
		this.emailSubject.deleteObservers();
		this.resendSubject.deleteObservers();
	}

	@Override
	public void dismiss() {
		this.navigator.execute();
	}

	@Override
	public void observeEmail(ValueObserver<String> observer) {
		this.emailSubject.addObserver(observer);
	}

	@Override
	public void onScreenResumed() {
		loadCurrentEmail();
	}

	@Override
	@SuppressLint("CheckResult")
	public void resendConfirmation() {
		// The locale is formatted before the request is sent. On success, set(null) is the signal,
		// since Void has no other value; a failure is only logged, so observers hear nothing in
		// that case.
		this.api.requestNewEmailConfirmation(LocaleFormatter.format(this.localeProvider.getLocale())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> this.resendSubject.set(null), error -> Timber.e(error, "Failed to request new email confirmation"));
	}
}
