package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import app.ui.base.Presenter;

/**
 * Presenter contract for the screen that tells that a password reset was asked for.
 */
public interface PasswordResetCompletedViewModel extends Presenter {
	void onOkClick();
}
