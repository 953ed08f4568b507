/*
 * Observer that writes each email value it receives into the confirmation screen's email field,
 * replacing what the field showed; the field must be bound when a value arrives.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;

class EmailTextCallback extends ValueObserver<String> {
    final EmailConfirmationView emailConfirmationView;

    EmailTextCallback(EmailConfirmationView emailConfirmationView) {
        this.emailConfirmationView = emailConfirmationView;
    }

    @Override
    public void onChanged(ObservableValue<String> source,
            String value) {
        emailConfirmationView.email.setText(value);
    }
}
