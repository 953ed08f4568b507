/*
 * Binding for PasswordResetCompletedView. It finds the OK button, failing with
 * IllegalStateException if the button is absent, and attaches a debouncing listener that calls
 * onOkClick. unbind clears the target once and detaches that listener; no view fields are bound,
 * so nothing else needs nulling.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.mobile.android.fr.R;

public class PasswordResetCompletedView_ViewBinding implements Unbinder {

    private PasswordResetCompletedView target;
    private View okButton;

    public PasswordResetCompletedView_ViewBinding(final PasswordResetCompletedView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.password_reset_completed_ok_btn, "method 'onOkClick'");
        okButton = view;
        // The anonymous listener holds target directly until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        PasswordResetCompletedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws at the check above.
        this.target = null;


        okButton.setOnClickListener(null);
        okButton = null;
    }
}
