/*
 * Keeps the login FormState in step with the email field, and recomputes on each edit whether the
 * form can be submitted together with the stored password.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import android.text.Editable;

import app.lib.common.android.core.support.util.binding.SimpleTextWatcher;

import com.cydelix.mobile.android.core.presentation.auth.form.FormState;

class EmailWatcher extends SimpleTextWatcher {
	final LoginFormViewModelImpl form;

	EmailWatcher(LoginFormViewModelImpl form) {
		this.form = form;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = editable.toString();
		FormState formState = this.form.formState.get();
		// If the text equals the stored email, no new state is built, so setting the same text
		// again neither clears the error nor replaces the state.
		if (!formState.getEmail().equals(str)) {
			String password = this.form.formState.get().getPassword();
			boolean isValid = this.form.isValid(str, password);
			FormState.Edit.Builder builder = formState.toBuilder();
			builder.setEmail(str);
			// Any real edit clears the previous error and sets enabled from isValid on the new
			// email paired with the stored password.
			builder.setError("");
			builder.setEnabled(isValid);
			this.form.formState.set(builder.build());
		}
	}
}
