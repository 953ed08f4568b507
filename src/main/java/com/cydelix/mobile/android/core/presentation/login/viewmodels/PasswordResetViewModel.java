/*
 * Contract for the password reset screen presenter: it publishes whether the reset button may be
 * enabled, reacts to email edits, sends the reset request and dismisses the screen.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import app.ui.base.Presenter;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

public interface PasswordResetViewModel extends Presenter {
	void observeResetButtonEnabled(ValueObserver<Boolean> valueObserver);

	void clearObservers();

	void requestPasswordReset(String email);

	void dismiss();

	void onEmailChanged(String email);

	void onScreenResumed();
}
