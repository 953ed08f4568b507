/*
 * Mirrors an observed Boolean loading flag onto a ProgressDialog kept in LoginView.progressDialog,
 * creating the dialog on the first true.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.app.ProgressDialog;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

class ProgressDialogObserver extends ValueObserver<Boolean> {
	final LoginView view;

	ProgressDialogObserver(LoginView view) {
		this.view = view;
	}

	@Override
	public void onChanged(ObservableValue<Boolean> observable, Boolean value) {
		// The published value must not be null, because unboxing a null Boolean throws here.
		if (value.booleanValue()) {
			if (view.progressDialog == null) {
				view.progressDialog = new ProgressDialog(view.getContext());
			}
			view.progressDialog.show();
		} else if (view.progressDialog != null) {
			view.progressDialog.dismiss();
		}
	}
}
