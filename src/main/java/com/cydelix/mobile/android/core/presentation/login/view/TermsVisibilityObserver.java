/*
 * Applies each observed Integer as the visibility of LoginView's termsAndConditionsSecondText. The
 * value must be a View visibility constant such as View.GONE or View.VISIBLE, and never null.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class TermsVisibilityObserver extends ValueObserver<Integer> {
	final LoginView view;

	TermsVisibilityObserver(LoginView view) {
		this.view = view;
	}

	@Override
	public void onChanged(ObservableValue<Integer> observable, Integer value) {
		view.termsAndConditionsSecondText.setVisibility(value.intValue());
	}
}
