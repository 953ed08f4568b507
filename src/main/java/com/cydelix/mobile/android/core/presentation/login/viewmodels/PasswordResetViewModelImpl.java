/*
 * Holds whether the reset button is enabled, derived from the email text, and sends the reset
 * request for the entered email. The request runs on the io scheduler and completes on the main
 * thread, where the tracker command runs; dismiss runs the back command.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import app.core.repository.UserSource;
import app.lib.common.android.core.support.util.StringUtils;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.auth.reset.PasswordResetTracker;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class PasswordResetViewModelImpl implements PasswordResetViewModel {
	private final GoBackCommand navigator;
	private final UserSource api;
	private final PasswordResetTracker tracker;
	/**
	 * Starts false, so the button stays disabled until onEmailChanged sees non-empty text.
	 */
	private final ObservableValue<Boolean> resetEnabled = new ObservableValue<>(Boolean.valueOf(false));

	PasswordResetViewModelImpl(UserSource api, PasswordResetTracker tracker, GoBackCommand navigator) {
		this.api = api;
		this.tracker = tracker;
		this.navigator = navigator;
	}

	@Override
	public void observeResetButtonEnabled(ValueObserver<Boolean> observer) {
		this.resetEnabled.addObserver(observer);
	}

	// The tracker runs whether the request succeeds or fails.
	@Override
	public void requestPasswordReset(String email) {
		// A failure is logged at warning level only and is not shown to the user from here.
		this.api.requestPasswordReset(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.tracker::execute, error -> {
			Timber.w(error, "Failed to request password reset");
			this.tracker.execute();
		});
	}

	@Override
	public void dismiss() {
		this.navigator.execute();
	}

	@Override
	public void onEmailChanged(String email) {
		// Example: "" gives false and "a@b" gives true.
		this.resetEnabled.set(Boolean.valueOf(!StringUtils.isEmpty(email)));
	}

	@Override
	public void onScreenResumed() {
		this.resetEnabled.refresh();
	}

	@Override
	public void clearObservers() {
		this.resetEnabled.deleteObservers();
	}
}
