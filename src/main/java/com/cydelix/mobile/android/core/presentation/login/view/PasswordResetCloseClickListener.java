/*
 * A debounced click listener: each click that DebouncingOnClickListener lets through calls
 * onCloseClick on the PasswordResetView it was built with.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordResetCloseClickListener extends DebouncingOnClickListener {
	final PasswordResetView_ViewBinding binding;
	final PasswordResetView view;

	PasswordResetCloseClickListener(PasswordResetView_ViewBinding binding, PasswordResetView view) {
		this.binding = binding;
		this.view = view;
	}

	@Override
	public void doClick(View v) {
		view.onCloseClick();
	}
}
