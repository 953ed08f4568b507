/*
 * Screen telling the user a confirmation email was sent, showing the address and offering resend,
 * continue and close. Its view model arrives through setPresenter. On resume the view subscribes
 * two observers: one writes the email into the field and one shows a toast when a resend result
 * arrives. Pause clears the observers, and continue and close both dismiss. setPresenter must run
 * before any click or lifecycle call, since every handler dereferences viewModel.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;

import app.ui.base.ToolbarView;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.login.viewmodels.EmailConfirmationViewModel;

public class EmailConfirmationView extends ConstraintLayout implements
        ToolbarView<EmailConfirmationViewModel> {

    private EmailConfirmationViewModel viewModel;
    /**
     * Package-private so the binding and EmailTextCallback can reach it; it is null until binding
     * and again after unbind.
     */
    EditText email;

    /**
     * Each observer is created once per view and reused on every resume, so the view model gets
     * the same instances each time.
     */
    private final ValueObserver<String> emailCallback = new EmailTextCallback(this);
    private final ValueObserver<Void> validationCallback = new ValidationSentCallback(this);

    public EmailConfirmationView(Context context) {
        super(context);
    }

    public EmailConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailConfirmationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife finds EmailConfirmationView_ViewBinding by name and builds it, which fills
        // email and wires the three buttons; the returned Unbinder is not kept.
        ButterKnife.bind(this);
    }

    void onContinueOrCloseClick() {
        viewModel.dismiss();
    }

    void onResendClick() {
        viewModel.resendConfirmation();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onScreenResumed() {
        // Both observers are registered before onScreenResumed, so anything the view model
        // publishes during that call reaches them.
        viewModel.observeEmail(emailCallback);
        viewModel.observeResendResult(validationCallback);
        viewModel.onScreenResumed();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onScreenPaused() {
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
    public void setPresenter(EmailConfirmationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
