/*
 * Email and password sign-in form embedded in LoginView, which drives its resume and pause. On
 * resume it attaches the view model's text watchers to both fields, a submit listener to the login
 * button and a FormState observer that redraws the form. Pause detaches the watchers and
 * observers. Errors from the state go to an ErrorListener set by the container. setViewModel must
 * come before any other call here, since each one uses the view model.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginFormViewModel;
import com.cydelix.mobile.android.core.presentation.auth.form.FormState;
import com.cydelix.mobile.android.core.presentation.utils.widgets.SpinnerButton;

public class EmailLoginView extends ConstraintLayout {

    /**
     * Package-private so the binding and the helper classes in this package can read and write
     * them.
     */
    EditText email;
    EditText password;
    SpinnerButton loginButton;

    LoginFormViewModel viewModel;
    ErrorListener errorListener;

    /**
     * One instance for the view's whole life, so the reference passed on resume is the same one
     * passed back on pause.
     */
    private final ValueObserver<FormState> stateCallback = new EmailLoginStateCallback(this);
    /** The watchers added on resume, kept so that pause removes them. */
    private TextWatcher emailWatcher;
    /**
     * Null until the first resume.
     */
    private TextWatcher passwordWatcher;

    public EmailLoginView(Context context) {
        super(context);
    }

    public EmailLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds email, password and loginButton and wires the forgot-password text to
        // onForgotPasswordClick.
        ButterKnife.bind(this);
    }


    void onForgotPasswordClick() {
        // The forgot-password tap only calls onClear on the view model; anything further is up to
        // the model.
        viewModel.onClear();
    }

    /**
     * to be called from containing element
     */
    public void onScreenPaused() {

        // Removal uses the watchers stored on resume. Resume and pause must alternate, since a
        // second resume would replace the stored pair and leave the older watchers attached.
        viewModel.removeFormStateObserver(stateCallback);
        viewModel.clearObservers();
        email.removeTextChangedListener(emailWatcher);
        password.removeTextChangedListener(passwordWatcher);
    }

    /**
     * to be called from containing element
     */
    public void onScreenResumed() {
        registerListeners();
        viewModel.onScreenResumed();
    }

    private void registerListeners() {
        // The assignment inside the call stores each watcher so pause can remove that same
        // instance.
        email.addTextChangedListener(emailWatcher = viewModel.emailWatcher());
        password.addTextChangedListener(passwordWatcher = viewModel.passwordWatcher());
        // A new listener is made on each resume and replaces the one before it.
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        viewModel.observeErrors(stateCallback);
    }

    public void setOnLoginSuccessCallbacks(LoginFormViewModel.Callback listener) {
        // Forwards straight to the view model, so setViewModel must already have been called.
        viewModel.setListener(listener);
    }

    /**
     * Must be called before the first resume and before setOnLoginSuccessCallbacks.
     */
    public void setViewModel(LoginFormViewModel loginFormViewModel) {
        this.viewModel = loginFormViewModel;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    interface ErrorListener {

        void onError(final String message);
    }
}
