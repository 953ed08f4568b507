/*
 * Bound to one LoginViewModelImpl, whose package-visible loginTracker and loginStep it uses
 * directly. Each choice records its start with the matching AuthProvider before acting. The
 * tracked start therefore comes before any login work or step change.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider;
import com.cydelix.mobile.android.core.presentation.login.view.AccountLoginMethodChoicesView;

/**
 * Starts the login way chosen: the e-mail form (step 1), or the Google or Facebook login.
 */
class LoginMethodChoiceHandler implements AccountLoginMethodChoicesView.LoginMethodChosenListener {
	final LoginViewModelImpl viewModel;

	LoginMethodChoiceHandler(LoginViewModelImpl viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onEmailLoginChosen() {
		viewModel.loginTracker.trackStart(AuthProvider.EMAIL);
		viewModel.loginStep.set(1);
	}

	@Override
	public void onGoogleLoginChosen() {
		viewModel.loginTracker.trackStart(AuthProvider.GOOGLE);
		viewModel.loginWithGoogle();
	}

	@Override
	public void onFacebookLoginChosen() {
		viewModel.loginTracker.trackStart(AuthProvider.FACEBOOK);
		viewModel.loginWithFacebook();
	}
}
