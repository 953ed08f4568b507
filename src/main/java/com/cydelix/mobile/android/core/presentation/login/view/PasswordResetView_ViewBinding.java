/*
 * Binding for PasswordResetView. The constructor binds the email field and reset button both as
 * fields and as event sources: the field gets a TextWatcher that forwards each change to
 * onEmailTextChanged. The reset and close buttons get debouncing listeners. A missing view, or one
 * of the wrong type, raises IllegalStateException. unbind runs once, nulling both fields, removing
 * the watcher and detaching both button listeners; a second call throws.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.mobile.android.fr.R;

public class PasswordResetView_ViewBinding implements Unbinder {

    private PasswordResetView target;
    private View resetButton;
    private View emailEdit;
    /**
     * Kept so unbind can remove this exact watcher instance.
     */
    private TextWatcher emailTextWatcher;
    private View closeButton;

    public PasswordResetView_ViewBinding(final PasswordResetView target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the watcher; castView then checks that the view is
        // an EditText.
        view = Utils.findRequiredView(source, R.id.password_reset_edit, "field 'email' and method 'onEmailTextChanged'");
        target.email = Utils.castView(view, R.id.password_reset_edit, "field 'email'", EditText.class);
        emailEdit = view;
        emailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged forwards, and s is the whole current text: typing "ab" calls
                // onEmailTextChanged twice, first with "a" and then with "ab".
                target.onEmailTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        view = Utils.findRequiredView(source, R.id.password_reset_btn, "field 'resetBtn' and method 'onResetPasswordClick'");
        // castView throws IllegalStateException if the view under this id is not a Button.
        target.resetBtn = Utils.castView(view, R.id.password_reset_btn, "field 'resetBtn'", Button.class);
        resetButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.password_reset_close_btn, "method 'onCloseClick'");
        closeButton = view;
        // The close button has no field and exists here only to call onCloseClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        PasswordResetView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled on the view, but the binding still holds emailEdit, so the watcher
        // can be removed below.
        target.email = null;
        target.resetBtn = null;

        ((TextView) emailEdit).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        emailEdit = null;
        resetButton.setOnClickListener(null);
        resetButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
