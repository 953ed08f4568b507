/*
 * Keeps the first-name field and the registration view model's state in step by pushing each edit
 * into a new RegistrationState.
 */
package com.cydelix.mobile.android.core.presentation.registration.viewmodels;

import android.text.Editable;

import app.lib.common.android.core.support.util.StringUtils;
import app.lib.common.android.core.support.util.binding.SimpleTextWatcher;

import com.cydelix.mobile.android.core.presentation.signup.state.RegistrationState;

class FirstNameTextWatcher extends SimpleTextWatcher {

    final RegistrationViewModelImpl viewModel;

    FirstNameTextWatcher(RegistrationViewModelImpl viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String firstName = s.toString();
        RegistrationState state = viewModel.state.get();
        // Skips work when the text equals the stored first name. Otherwise the stored error
        // message is reset to empty, and firstNameValid becomes true for any non-blank name.
        if (firstName.equals(state.getFirstName())) {
            return;
        }

        // The state object is copied and rebuilt rather than changed in place, and observers of
        // viewModel.state see the new value.
        viewModel.state.set(state.toBuilder()
                .setErrorMessage("")
                .setFirstName(firstName)
                .setFirstNameValid(!StringUtils.isBlank(firstName))
                .build());
    }
}
