/*
 * Debounced click handler for the confirmation screen's resend button that calls onResendClick,
 * which asks the view model to send the confirmation again.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResendClickListener extends DebouncingOnClickListener {
    final EmailConfirmationView_ViewBinding binding;
    final EmailConfirmationView emailConfirmationView;

    ResendClickListener(EmailConfirmationView_ViewBinding binding,
            EmailConfirmationView emailConfirmationView) {
        this.binding = binding;
        this.emailConfirmationView = emailConfirmationView;
    }

    @Override
    public void doClick(View p0) {
        emailConfirmationView.onResendClick();
    }
}
