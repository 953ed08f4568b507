package com.cydelix.mobile.android.core.presentation.login.view;

import lib.shared.mobile.app.ui.ids.helpers.data.ValueCallback;
import lib.shared.mobile.app.ui.ids.helpers.data.ValueSource;

/**
 * Copies each observed email into the confirmation view's field. The binding must already have set
 * email.
 */
class EmailTextCallback extends ValueCallback<String> {
    final EmailConfirmationView emailConfirmationView;

    EmailTextCallback(EmailConfirmationView emailConfirmationView) {
        this.emailConfirmationView = emailConfirmationView;
    }

    @Override
    public void onValueChanged(ValueSource<String> source,
            String value) {
        emailConfirmationView.email.setText(value);
    }
}
