/*
 * Binding for EmailConfirmationView in the ButterKnife style. The constructor looks up the email
 * field and three buttons in the source view and attaches a debouncing listener to each button. A
 * missing view, or one of the wrong type, raises IllegalStateException. unbind reverses this once,
 * nulling the field and detaching all three listeners, and a second call throws.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelix.mobile.android.fr.R;

public class EmailConfirmationView_ViewBinding implements Unbinder {

    private EmailConfirmationView target;
    private View resendButton;
    private View continueButton;
    private View closeButton;

    public EmailConfirmationView_ViewBinding(final EmailConfirmationView target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the exception text when the view is missing or of
        // the wrong type.
        target.email = Utils.findRequiredViewAsType(source, R.id.email_confirm_edit, "field 'email'", EditText.class);
        view = Utils.findRequiredView(source, R.id.email_confirm_resend_btn, "method 'onResendClick'");
        resendButton = view;
        view.setOnClickListener(new ResendClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.email_confirm_continue_btn, "method 'onContinueOrCloseClick'");
        continueButton = view;
        view.setOnClickListener(new ContinueClickListener(this, target));
        // Continue and close both go to onContinueOrCloseClick; the separate listener classes make
        // no difference to the action.
        view = Utils.findRequiredView(source, R.id.email_confirm_close_btn, "method 'onContinueOrCloseClick'");
        closeButton = view;
        view.setOnClickListener(new CloseClickListener(this, target));
    }

    @Override
    public void unbind() {
        EmailConfirmationView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind fails at the check above
        // instead of detaching listeners twice.
        this.target = null;

        target.email = null;

        resendButton.setOnClickListener(null);
        resendButton = null;
        continueButton.setOnClickListener(null);
        continueButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
