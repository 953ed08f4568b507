package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import android.view.View;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import app.ui.base.Presenter;

import com.cydelix.mobile.android.core.presentation.login.view.AccountLoginMethodChoicesView;

/**
 * Presenter contract for the login screen: its step (0 the login choices, 1 the e-mail form), the
 * progress, the error and the newsletter text as observable values, and the screen's actions.
 */
public interface LoginViewModel extends Presenter {
	void observeLoginStep(ValueObserver<Integer> observer);

	void removeLoginStepObserver(ValueObserver<Integer> observer);

	void observeLoading(ValueObserver<Boolean> observer);

	void removeLoadingObserver(ValueObserver<Boolean> observer);

	void observeErrorMessage(ValueObserver<Integer> observer);

	void removeErrorMessageObserver(ValueObserver<Integer> observer);

	void observeNewsletterVisibility(ValueObserver<Integer> observer);

	void removeNewsletterVisibilityObserver(ValueObserver<Integer> observer);

	View.OnClickListener getOnActionClick();

	AccountLoginMethodChoicesView.LoginMethodChosenListener getAccountChoices();

	void onRegisterClick();

	void openTerms();

	void openPrivacy();

	void onScreenResumed();

	/**
	 * Returns false when the screen does not take the back press, so the caller handles it.
	 */
	boolean onBackPressed();

	void clearObservers();

	void onLoginStepChanged(int step);

	/**
	 * The login screen is shown to users who are not logged in; nothing asks it otherwise.
	 */
	default boolean isLoggedIn() {
		return false;
	}
}
