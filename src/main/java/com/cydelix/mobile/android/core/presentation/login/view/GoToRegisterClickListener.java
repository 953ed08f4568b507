/*
 * Routes a click to LoginView.onGoToRegisterButtonClicked through ButterKnife's
 * DebouncingOnClickListener, which calls doClick but suppresses rapid repeat clicks. The binding
 * field is stored and never read.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoToRegisterClickListener extends DebouncingOnClickListener {
	final LoginView_ViewBinding binding;
	final LoginView view;

	GoToRegisterClickListener(LoginView_ViewBinding binding, LoginView view) {
		this.binding = binding;
		this.view = view;
	}

	@Override
	public void doClick(View v) {
		view.onGoToRegisterButtonClicked();
	}
}
