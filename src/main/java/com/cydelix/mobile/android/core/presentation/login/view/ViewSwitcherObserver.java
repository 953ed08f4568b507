/*
 * Reacts to a login step change by first reporting the step to the view model for analytics, then
 * showing the ViewSwitcher child with that index.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class ViewSwitcherObserver extends ValueObserver<Integer> {
	final LoginView view;

	ViewSwitcherObserver(LoginView view) {
		this.view = view;
	}

	@Override
	public void onChanged(ObservableValue<Integer> observable, Integer value) {
		// The step number is also used as the child index, so the step values and the order of the
		// switcher's children must match.
		view.viewModel.onLoginStepChanged(value.intValue());
		view.viewSwitcher.setDisplayedChild(value.intValue());
	}
}
