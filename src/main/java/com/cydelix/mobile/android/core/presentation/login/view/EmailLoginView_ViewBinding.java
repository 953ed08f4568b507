/*
 * Binding for EmailLoginView. It finds the email and password fields and the SpinnerButton by id,
 * each typed and required, and sends forgot-password taps through a debouncing
 * ForgotPasswordClickListener. The login button's click listener is not set here: the view sets it
 * on resume. unbind runs at most once, nulling the three fields and detaching the forgot-password
 * listener, and a second call throws IllegalStateException.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.mobile.android.core.presentation.utils.widgets.SpinnerButton;
import com.cydelix.mobile.android.fr.R;

public class EmailLoginView_ViewBinding implements Unbinder {

    private EmailLoginView target;
    private View forgotPasswordText;

    public EmailLoginView_ViewBinding(final EmailLoginView target, View source) {
        this.target = target;

        View view;
        target.email = Utils.findRequiredViewAsType(source, R.id.login_email_edit_text, "field 'email'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.login_password_edit_text, "field 'password'", EditText.class);
        // findRequiredViewAsType throws if the view under this id is missing or is not a
        // SpinnerButton.
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", SpinnerButton.class);
        view = Utils.findRequiredView(source, R.id.login_screen_forgot_password_text, "method 'onForgotPasswordClick'");
        // Kept in the binding, not on the view, so unbind can detach its listener.
        forgotPasswordText = view;
        view.setOnClickListener(new ForgotPasswordClickListener(this, target));
    }

    @Override
    public void unbind() {
        EmailLoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.email = null;
        target.password = null;
        target.loginButton = null;

        forgotPasswordText.setOnClickListener(null);
        forgotPasswordText = null;
    }
}
