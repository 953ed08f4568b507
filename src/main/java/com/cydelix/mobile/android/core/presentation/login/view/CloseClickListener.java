/*
 * Debounced click handler for the email confirmation screen's close button. It calls
 * onContinueOrCloseClick on the view, so close does exactly what continue does and the clicked
 * view is ignored.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
    final EmailConfirmationView_ViewBinding binding;
    final EmailConfirmationView emailConfirmationView;

    CloseClickListener(EmailConfirmationView_ViewBinding binding,
            EmailConfirmationView emailConfirmationView) {
        this.binding = binding;
        this.emailConfirmationView = emailConfirmationView;
    }

    @Override
    public void doClick(View p0) {
        // The binding reference is stored but not needed here: the view alone carries the action.
        emailConfirmationView.onContinueOrCloseClick();
    }
}
