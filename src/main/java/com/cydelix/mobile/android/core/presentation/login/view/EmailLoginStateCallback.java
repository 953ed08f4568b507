/*
 * Observer that draws each FormState onto EmailLoginView by writing to its package-private fields
 * directly, so those fields must already be bound when a state arrives.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import app.lib.common.android.core.support.util.StringUtils;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;

import com.cydelix.mobile.android.core.presentation.auth.form.FormState;
import com.cydelix.mobile.android.core.presentation.reminders.ViewHelpers;

/**
 * Applies each FormState to the email form: text, error, spinner and button enabled state.
 */
class EmailLoginStateCallback extends ValueObserver<FormState> {
    final EmailLoginView emailLoginView;

    EmailLoginStateCallback(EmailLoginView emailLoginView) {
        this.emailLoginView = emailLoginView;
    }

    @Override
    public void onChanged(ObservableValue<FormState> source, FormState state) {

        // These fields also carry the view model's text watchers, and setting text on an EditText
        // fires them, so any write here can feed back into the view model.
        ViewHelpers.setTextIfChanged(emailLoginView.email, state.getEmail());
        ViewHelpers.setTextIfChanged(emailLoginView.password, state.getPassword());

        String error = state.getErrorMessage();
        // A message is reported only when it is non-empty and an error listener is set; LoginView
        // clears the listener on pause, so errors arriving then are not shown. An empty message
        // does not hide an earlier one.
        if (!StringUtils.isEmpty(error) && emailLoginView.errorListener != null) {
            emailLoginView.errorListener.onError(error);
        }

        // The spinner is shown exactly while isLoading is true and hidden for every other state.
        if (state.isLoading()) {
            emailLoginView.loginButton.showSpinner();
        }
        else {
            emailLoginView.loginButton.hideSpinner();
        }

        // Enabled state is applied apart from loading, so a state with both flags set shows the
        // spinner on an enabled button.
        emailLoginView.loginButton.setEnabled(state.isSubmitEnabled());
    }
}
