/*
 * Debounced click handler for the forgot-password text that calls onForgotPasswordClick on the
 * login form and ignores both the clicked view and the stored binding.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgotPasswordClickListener extends DebouncingOnClickListener {
    final EmailLoginView_ViewBinding binding;
    final EmailLoginView emailLoginView;

    ForgotPasswordClickListener(EmailLoginView_ViewBinding binding,
            EmailLoginView emailLoginView) {
        this.binding = binding;
        this.emailLoginView = emailLoginView;
    }

    @Override
    public void doClick(View p0) {
        emailLoginView.onForgotPasswordClick();
    }
}
