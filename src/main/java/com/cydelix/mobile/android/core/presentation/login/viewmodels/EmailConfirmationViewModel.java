/*
 * Contract for the email confirmation screen presenter: observers receive the current email and a
 * resend signal, dismiss leaves the screen, and clearObservers detaches all observers.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import app.ui.base.Presenter;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

public interface EmailConfirmationViewModel extends Presenter {
	void observeResendResult(ValueObserver<Void> valueObserver);

	void clearObservers();

	void dismiss();

	void observeEmail(ValueObserver<String> valueObserver);

	void onScreenResumed();

	void resendConfirmation();
}
