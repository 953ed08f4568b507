/*
 * Forwards every change in an email field to PasswordResetView.onEmailTextChanged as the raw
 * character sequence, from within onTextChanged. The stored binding is never read here, and the
 * before and after callbacks do nothing.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.text.Editable;
import android.text.TextWatcher;

class EmailTextWatcher implements TextWatcher {
	final PasswordResetView_ViewBinding binding;
	final PasswordResetView view;

	EmailTextWatcher(PasswordResetView_ViewBinding binding, PasswordResetView view) {
		this.binding = binding;
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		view.onEmailTextChanged(s);
	}
}
