/*
 * Click handler for the login button that first hides the soft keyboard, using the password field
 * as its anchor view, and then asks the form's view model to submit.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import lib.shared.mobile.app.ui.ids.helpers.KeyboardUtils;

class LoginButtonClickListener implements View.OnClickListener {
    final EmailLoginView emailLoginView;

    LoginButtonClickListener(EmailLoginView emailLoginView) {
        this.emailLoginView = emailLoginView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(emailLoginView.password);
        emailLoginView.viewModel.onSubmit();
    }
}
