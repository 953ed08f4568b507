/*
 * Binding for LoginView. It resolves seven views by id into the view's package-private fields and
 * routes taps on the register link through a debouncing listener to onGoToRegisterButtonClicked. A
 * missing view, or one of the wrong type, raises IllegalStateException. unbind may run once: it
 * nulls those seven fields and detaches the register listener, and a second call throws. Other
 * LoginView fields such as viewModel and progressDialog are not touched here.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydelix.mobile.android.fr.R;

public class LoginView_ViewBinding implements Unbinder {

    private LoginView target;
    private View goToRegistrationButton;

    public LoginView_ViewBinding(final LoginView target, View source) {
        this.target = target;

        View view;
        // The choices panel and email form are custom views, so the typed lookup checks that the
        // layout declares them with these classes.
        target.accountLoginMethodChoicesView = Utils.findRequiredViewAsType(source, R.id.account_login_method_choices_layout, "field 'accountLoginMethodChoicesView'", AccountLoginMethodChoicesView.class);
        target.emailLoginView = Utils.findRequiredViewAsType(source, R.id.account_email_login_layout, "field 'emailLoginView'", EmailLoginView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.account_screen_viewswitcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.closeButton = Utils.findRequiredView(source, R.id.login_screen_close_button, "field 'closeButton'");
        target.errorView = Utils.findRequiredViewAsType(source, R.id.login_screen_error_view, "field 'errorView'", TextView.class);
        target.termsAndConditionsFirstText = Utils.findRequiredViewAsType(source, R.id.account_terms_and_conditions_first_paragraph, "field 'termsAndConditionsFirstText'", TextView.class);
        target.termsAndConditionsSecondText = Utils.findRequiredViewAsType(source, R.id.account_terms_and_conditions_second_paragraph, "field 'termsAndConditionsSecondText'", TextView.class);
        // The register button is kept in a binding field, not on the view, so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.account_choices_go_to_login_or_registration, "method 'onGoToRegisterButtonClicked'");
        goToRegistrationButton = view;
        // The anonymous listener holds target directly and keeps calling that view until unbind
        // detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoToRegisterButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the check above instead of nulling fields
        // again.
        this.target = null;

        target.accountLoginMethodChoicesView = null;
        target.emailLoginView = null;
        target.viewSwitcher = null;
        target.closeButton = null;
        target.errorView = null;
        target.termsAndConditionsFirstText = null;
        target.termsAndConditionsSecondText = null;

        goToRegistrationButton.setOnClickListener(null);
        goToRegistrationButton = null;
    }
}
