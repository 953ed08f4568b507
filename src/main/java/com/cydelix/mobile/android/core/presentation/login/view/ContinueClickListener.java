/*
 * Debounced click handler for the email confirmation screen's continue button. It calls
 * onContinueOrCloseClick on the view, the same action as close, and ignores the clicked view.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContinueClickListener extends DebouncingOnClickListener {
    final EmailConfirmationView_ViewBinding binding;
    final EmailConfirmationView emailConfirmationView;

    ContinueClickListener(EmailConfirmationView_ViewBinding binding,
            EmailConfirmationView emailConfirmationView) {
        this.binding = binding;
        this.emailConfirmationView = emailConfirmationView;
    }

    @Override
    public void doClick(View p0) {
        // Shares its target method with CloseClickListener, so changing that method changes both
        // buttons.
        emailConfirmationView.onContinueOrCloseClick();
    }
}
