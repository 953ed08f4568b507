/*
 * Copies each observed Boolean onto the enabled state of PasswordResetView's reset button; the
 * value must be non-null because it is unboxed.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class ResetButtonEnabledObserver extends ValueObserver<Boolean> {
	final PasswordResetView view;

	ResetButtonEnabledObserver(PasswordResetView view) {
		this.view = view;
	}

	@Override
	public void onChanged(ObservableValue<Boolean> observable, Boolean value) {
		view.resetBtn.setEnabled(value.booleanValue());
	}
}
