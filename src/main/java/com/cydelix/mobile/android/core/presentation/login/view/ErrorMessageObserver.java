/*
 * Shows an error on a LoginView whenever the observed Integer changes to a real string resource
 * id, resolving the id to text through the view's context.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class ErrorMessageObserver extends ValueObserver<Integer> {
	final LoginView view;

	ErrorMessageObserver(LoginView view) {
		this.view = view;
	}

	@Override
	public void onChanged(ObservableValue<Integer> observable, Integer message) {
		// Null and 0 both mean no message, so neither is looked up as a resource; 0 is also the
		// starting value LoginViewModelImpl gives errorMessage.
		if (!(message == null || message.intValue() == 0)) {
			view.showError(view.getContext().getString(message.intValue()));
		}
	}
}
