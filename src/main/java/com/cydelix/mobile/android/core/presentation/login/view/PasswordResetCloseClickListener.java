package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener2 extends DebouncingOnClickListener {
	final PasswordResetView_ViewBinding binding;
	final PasswordResetView view;

	CloseClickListener2(PasswordResetView_ViewBinding binding, PasswordResetView view) {
		this.binding = binding;
		this.view = view;
	}

	@Override
	public void doClick(View v) {
		view.onCloseClick();
	}
}
