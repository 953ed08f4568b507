/*
 * Observer that shows a long toast saying the validation email was sent each time the resend
 * result fires. The Void value carries nothing and is ignored, so only the notification itself
 * matters. The toast takes its context from the confirmation view, so that view must still be
 * attached to a context.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.widget.Toast;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;

import com.cydelix.mobile.android.fr.R;

class ValidationSentCallback extends ValueObserver<Void> {
    final EmailConfirmationView emailConfirmationView;

    ValidationSentCallback(EmailConfirmationView emailConfirmationView) {
        this.emailConfirmationView = emailConfirmationView;
    }

    @Override
    public void onChanged(ObservableValue<Void> source,
            Void value) {
        Toast.makeText(emailConfirmationView.getContext(), R.string.email_validation_sent_toast,
                Toast.LENGTH_LONG).show();
    }
}
