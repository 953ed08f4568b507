package com.cydelix.mobile.android.core.presentation.login.view;

import android.widget.Toast;

import lib.shared.mobile.app.ui.ids.helpers.data.ValueCallback;
import lib.shared.mobile.app.ui.ids.helpers.data.ValueSource;

import com.cydelix.mobile.android.fr.R;

/**
 * The value is Void, so each emission only shows a long toast saying the validation email was
 * sent.
 */
class ValidationSentCallback extends ValueCallback<Void> {
    final EmailConfirmationView emailConfirmationView;

    ValidationSentCallback(EmailConfirmationView emailConfirmationView) {
        this.emailConfirmationView = emailConfirmationView;
    }

    @Override
    public void onValueChanged(ValueSource<Void> source,
            Void value) {
        Toast.makeText(emailConfirmationView.getContext(), R.string.email_validation_sent_toast,
                Toast.LENGTH_LONG).show();
    }
}
