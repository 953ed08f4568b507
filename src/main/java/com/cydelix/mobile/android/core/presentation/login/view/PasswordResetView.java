/*
 * Form for requesting a password reset by email. The binding forwards every text change in the
 * email field to onEmailTextChanged, which passes it to the view model. On resume the view
 * subscribes an observer for the reset button's enabled state. Tapping reset sends the field's
 * current text, and close dismisses. Every handler uses the view model from setPresenter, so it
 * must be set before the first text change or resume.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;

import app.ui.base.ToolbarView;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetViewModel;

public class PasswordResetView extends ConstraintLayout implements
        ToolbarView<PasswordResetViewModel> {

    private PasswordResetViewModel viewModel;

    Button resetBtn;

    EditText email;

    /**
     * A single instance, so each resume subscribes the same observer.
     */
    private final ValueObserver<Boolean> resetButtonEnabledObserver = new ResetButtonEnabledObserver(this);

    public PasswordResetView(Context context) {
        super(context);
    }

    public PasswordResetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordResetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    void onEmailTextChanged(CharSequence s) {
        // String.valueOf turns the watcher's CharSequence into the String the view model takes.
        viewModel.onEmailChanged(String.valueOf(s));
    }

    void onResetPasswordClick() {
        // Reads the field at tap time rather than relying on the last value sent through
        // onEmailChanged.
        viewModel.requestPasswordReset(email.getText().toString());
    }

    void onCloseClick() {
        viewModel.dismiss();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onScreenResumed() {
        viewModel.observeResetButtonEnabled(resetButtonEnabledObserver);
        // The observer is registered before the model's resume call, so a value published then
        // reaches it.
        viewModel.onScreenResumed();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onScreenPaused() {
        // Pause only calls clearObservers; the binding's text watcher stays attached, so edits
        // made while paused still reach the view model.
        viewModel.clearObservers();
    }

    /**
     * ToolbarView hooks all answer no: navigation and search off, no toolbar, title or menu
     * resource, an empty inflateMenu and no menu item handled.
     */
    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void inflateMenu(Menu menu) {

    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void setPresenter(PasswordResetViewModel presenter) {
        this.viewModel = presenter;
    }
}
