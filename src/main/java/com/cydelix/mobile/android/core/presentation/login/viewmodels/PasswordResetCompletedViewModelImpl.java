/*
 * Backs the screen shown after a password reset: its only action, the OK click, runs the injected
 * GoBackCommand and ignores its boolean result.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;

public class PasswordResetCompletedViewModelImpl implements PasswordResetCompletedViewModel {
	private final GoBackCommand navigator;

	PasswordResetCompletedViewModelImpl(GoBackCommand navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onOkClick() {
		this.navigator.execute();
	}
}
