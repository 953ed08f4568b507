package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import app.core.repository.UserSource;
import shared.platform.android.app.core.ui.util.StringUtils;
import shared.platform.android.app.core.ui.util.observable.ObservableValue;
import shared.platform.android.app.core.ui.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.auth.reset.PasswordResetTracker;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;

/**
 * Backs the password-reset screen. The reset button starts disabled.
 */
public class PasswordResetViewModelImpl implements PasswordResetViewModel {
	private final GoBackCommand navigator;
	private final UserSource api;
	private final PasswordResetTracker tracker;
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
		this.api.requestPasswordReset(email).b(e.b.j.b_2.b()).a(e.b.a.b.b_2.a()).a(this.tracker::execute, error -> {
			j.a.b_2.a(error, "Failed to request password reset");
			this.tracker.execute();
		});
	}

	@Override
	public void dismiss() {
		this.navigator.execute();
	}

	@Override
	public void onEmailChanged(String email) {
		// Any non-empty text enables reset. The email format is not checked here.
		this.resetEnabled.setValue(Boolean.valueOf(!StringUtils.isEmpty(email)));
	}

	@Override
	public void onScreenResumed() {
		// Runs on each resume, before the user has typed anything new.
		this.resetEnabled.refresh();
	}

	@Override
	public void clearObservers() {
		this.resetEnabled.deleteObservers();
	}
}
