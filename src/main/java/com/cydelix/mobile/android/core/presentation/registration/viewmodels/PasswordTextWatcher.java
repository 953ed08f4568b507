/*
 * Watcher for the password field that stores each new password in the registration view model's
 * state and flags whether it is blank.
 */
package com.cydelix.mobile.android.core.presentation.registration.viewmodels;

import android.text.Editable;

import app.lib.common.android.core.support.util.StringUtils;
import app.lib.common.android.core.support.util.binding.SimpleTextWatcher;

import com.cydelix.mobile.android.core.presentation.signup.state.RegistrationState;

class PasswordTextWatcher extends SimpleTextWatcher {

    final RegistrationViewModelImpl viewModel;

    PasswordTextWatcher(RegistrationViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = s.toString();
        RegistrationState state = viewModel.state.get();
        // Returns early when nothing changed. Otherwise it stores the password, clears the error
        // message and sets passwordValid to true for any non-blank text.
        if (password.equals(state.getPassword())) {
            return;
        }

        // Builds from the state just read, so fields other than password, passwordValid and
        // errorMessage keep their current values.
        viewModel.state.set(state.toBuilder()
                .setErrorMessage("")
                .setPassword(password)
                .setPasswordValid(!StringUtils.isBlank(password))
                .build());
    }
}
