package com.cydelix.mobile.android.core.presentation.login.view;

import shared.platform.android.app.core.ui.util.observable.ObservableValue;
import shared.platform.android.app.core.ui.util.observable.ValueObserver;

/**
 * Passes the value straight to setVisibility.
 */
class TermsVisibilityObserver extends ValueObserver<Integer> {
	final LoginView view;

	TermsVisibilityObserver(LoginView view) {
		this.view = view;
	}

	@Override
	public void onChanged(ObservableValue<Integer> observable, Integer value) {
		// The value must be a View visibility constant, such as VISIBLE or GONE.
		view.termsAndConditionsSecondText.setVisibility(value.intValue());
	}
}
