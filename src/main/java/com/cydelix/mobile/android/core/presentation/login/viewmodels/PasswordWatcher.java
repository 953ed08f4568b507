/*
 * Does for the password field what the email watcher does for the email field: each edit that
 * changes the stored password rebuilds FormState with the new password, an empty error, and
 * enabled set from isValid with the stored email.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import android.text.Editable;

import app.lib.common.android.core.support.util.binding.SimpleTextWatcher;

import com.cydelix.mobile.android.core.presentation.auth.form.FormState;

class PasswordWatcher extends SimpleTextWatcher {
	final LoginFormViewModelImpl form;

	PasswordWatcher(LoginFormViewModelImpl form) {
		this.form = form;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = editable.toString();
		FormState formState = this.form.formState.get();
		// When the text matches the stored password, no new state is built and the current error
		// stays.
		if (!formState.getPassword().equals(str)) {
			String email = this.form.formState.get().getEmail();
			boolean isValid = this.form.isValid(email, str);
			FormState.Edit.Builder builder = formState.toBuilder();
			builder.setPassword(str);
			builder.setError("");
			builder.setEnabled(isValid);
			this.form.formState.set(builder.build());
		}
	}
}
