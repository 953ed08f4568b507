/*
 * Text watcher for the email field that writes every real change into the registration view
 * model's shared state.
 */
package com.cydelix.mobile.android.core.presentation.registration.viewmodels;

import android.text.Editable;

import app.lib.common.android.core.support.util.StringUtils;
import app.lib.common.android.core.support.util.binding.SimpleTextWatcher;

import com.cydelix.mobile.android.core.presentation.signup.state.RegistrationState;

class EmailTextWatcher extends SimpleTextWatcher {

    final RegistrationViewModelImpl viewModel;

    EmailTextWatcher(RegistrationViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String email = s.toString();
        RegistrationState state = viewModel.state.get();
        // Unchanged text returns early, so an identical state is never published. Any real edit
        // clears the error message and recomputes emailValid as "not blank".
        if (email.equals(state.getEmail())) {
            return;
        }

        // Writes directly to the view model's package-private state field, replacing the whole
        // immutable RegistrationState through its builder.
        viewModel.state.set(state.toBuilder()
                .setErrorMessage("")
                .setEmail(email)
                .setEmailValid(!StringUtils.isBlank(email))
                .build());
    }
}
