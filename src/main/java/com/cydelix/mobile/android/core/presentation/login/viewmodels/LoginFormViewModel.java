/*
 * Contract for the email and password login form: it supplies a text watcher for each field,
 * publishes FormState to form-state and error observers, and reports actions to a Callback set
 * through setListener.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import android.text.TextWatcher;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.auth.form.FormState;

public interface LoginFormViewModel {

	interface Callback {
		void onAction();
	}

	void clearObservers();

	void setListener(Callback callback);

	void observeFormState(ValueObserver<FormState> valueObserver);

	void removeFormStateObserver(ValueObserver<FormState> valueObserver);

	void observeErrors(ValueObserver<FormState> valueObserver);

	/**
	 * Each watcher writes its field's text into the shared FormState and recomputes the enabled
	 * flag.
	 */
	TextWatcher emailWatcher();

	TextWatcher passwordWatcher();

	void onScreenResumed();

	void onSubmit();

	void onClear();
}
