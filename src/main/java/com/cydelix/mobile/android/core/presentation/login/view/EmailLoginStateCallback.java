package com.cydelix.mobile.android.core.presentation.login.view;

import lib.shared.mobile.app.ui.ids.helpers.StringUtils;
import lib.shared.mobile.app.ui.ids.helpers.data.ValueCallback;
import lib.shared.mobile.app.ui.ids.helpers.data.ValueSource;

import com.cydelix.mobile.android.core.presentation.forms.state.LoginFormState;
import com.cydelix.mobile.android.core.presentation.reminders.ViewHelpers;

/**
 * Applies each LoginFormState to the email form: text, error, spinner and button enabled state.
 */
class EmailLoginStateCallback extends ValueCallback<LoginFormState> {
    final EmailLoginView emailLoginView;

    EmailLoginStateCallback(EmailLoginView emailLoginView) {
        this.emailLoginView = emailLoginView;
    }

    @Override
    public void onValueChanged(ValueSource<LoginFormState> source, LoginFormState state) {

        ViewHelpers.setTextIfChanged(emailLoginView.email, state.getEmail());
        ViewHelpers.setTextIfChanged(emailLoginView.password, state.getPassword());

        String error = state.getErrorMessage();
        // Forwarded only when the error is non-empty and a listener is set. LoginView clears the
        // listener on pause, so errors arriving then are dropped.
        if (!StringUtils.isEmpty(error) && emailLoginView.errorListener != null) {
            emailLoginView.errorListener.onError(error);
        }

        if (state.isLoading()) {
            emailLoginView.loginButton.showSpinner();
        }
        else {
            emailLoginView.loginButton.hideSpinner();
        }

        // Enabled state comes only from isSubmitEnabled, whether or not the spinner is showing.
        emailLoginView.loginButton.setEnabled(state.isSubmitEnabled());
    }
}
