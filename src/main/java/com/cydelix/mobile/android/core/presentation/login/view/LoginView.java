/*
 * Top-level login screen that hosts the method choices panel, the embedded email form and a shared
 * error banner, all tied to one LoginViewModel. After inflation it adds terms and privacy links to
 * the first terms paragraph. On resume it builds the error animation, gives the choices panel and
 * close button their listeners from the model, subscribes four observers and resumes the email
 * form; pause removes them again. Errors from the email form reach showError through the
 * ErrorListener, which sets the banner text and plays the animation.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;

import kotlin.Unit;

import app.ui.base.ToolbarView;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;

import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginViewModel;
import com.cydelix.mobile.android.core.presentation.reminders.TextLinks;
import com.cydelix.mobile.android.core.presentation.reminders.ViewHelpers;

public class LoginView extends ConstraintLayout implements ToolbarView<LoginViewModel> {

    /**
     * Set only through setPresenter; every lifecycle, link and click path dereferences it.
     */
    LoginViewModel viewModel;
    AccountLoginMethodChoicesView accountLoginMethodChoicesView;

    EmailLoginView emailLoginView;

    ViewSwitcher viewSwitcher;

    ProgressDialog progressDialog;
    View closeButton;

    private ObjectAnimator errorAnimator;
    TextView errorView;

    TextView termsAndConditionsFirstText;

    TextView termsAndConditionsSecondText;

    /**
     * Kept as fields so the instances subscribed on resume are the same ones removed on pause.
     */
    private final ValueObserver<Integer> loginStepObserver = new ViewSwitcherObserver(this);
    private final ValueObserver<Boolean> loadingObserver = new ProgressDialogObserver(this);
    private final ValueObserver<Integer> errorMessageObserver = new ErrorMessageObserver(this);
    private final ValueObserver<Integer> newsletterVisibilityObserver = new TermsVisibilityObserver(this);

    public LoginView(Context context) {
        super(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Delegates entirely to the view model, so setPresenter must have run first.
     */
    public boolean isLoggedIn() {
        return viewModel.isLoggedIn();
    }

    public AccountLoginMethodChoicesView getAccountLoginMethodChoicesView() {
        return accountLoginMethodChoicesView;
    }

    public EmailLoginView getEmailLoginView() {
        return emailLoginView;
    }

    /* Lifecycle */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the link setup, which needs termsAndConditionsFirstText to be bound.
        ButterKnife.bind(this);

        // The lambda reads viewModel when the link is tapped, not when it is bound, so a presenter
        // set after inflation is still used.
        TextLinks.bindTermsLink(termsAndConditionsFirstText, () -> {
            viewModel.openTerms();
            return Unit.INSTANCE;
        });

        // Both links go on the first paragraph; each lambda returns Unit.INSTANCE because the
        // callbacks are Kotlin functions returning Unit.
        TextLinks.bindPrivacyLink(termsAndConditionsFirstText, () -> {
            viewModel.openPrivacy();
            return Unit.INSTANCE;
        });
    }

    public void onGoToRegisterButtonClicked() {
        viewModel.onRegisterClick();
    }

    /**
     * call this to hook up the presenter
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onScreenResumed() {

        // A new animator on each resume; it must exist before the error listener below is set,
        // since showError starts it.
        errorAnimator = ViewHelpers.createErrorAnimator(errorView);

        // The model supplies the choices panel listener and close handler on each resume,
        // replacing any earlier ones.
        getAccountLoginMethodChoicesView().setOnLoginMethodChosenListener(viewModel.getAccountChoices());
        closeButton.setOnClickListener(viewModel.getOnActionClick());
        viewModel.observeLoginStep(loginStepObserver);
        // showError becomes the form's error sink until pause clears it.
        emailLoginView.setErrorListener(this::showError);
        // The email form attaches its watchers and state observer here, ahead of the model's own
        // resume call.
        emailLoginView.onScreenResumed();
        viewModel.observeLoading(loadingObserver);
        viewModel.observeErrorMessage(errorMessageObserver);
        viewModel.observeNewsletterVisibility(newsletterVisibilityObserver);

        // Runs last, once every observer and listener is attached, so whatever the model publishes
        // on resume reaches them.
        viewModel.onScreenResumed();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onScreenPaused() {

        // Each observer is removed using the same instance that was subscribed on resume, before
        // clearObservers runs.
        viewModel.removeLoginStepObserver(loginStepObserver);
        viewModel.removeLoadingObserver(loadingObserver);
        viewModel.removeErrorMessageObserver(errorMessageObserver);
        viewModel.removeNewsletterVisibilityObserver(newsletterVisibilityObserver);
        viewModel.clearObservers();
        // The listener is cleared before the form pauses, so a state delivered during its teardown
        // does not reach showError.
        emailLoginView.setErrorListener(null);
        emailLoginView.onScreenPaused();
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

    /**
     * Relies on the animator built in onScreenResumed; a call before the first resume would find
     * it null.
     */
    final void showError(String message) {

        errorView.setText(message);
        errorAnimator.start();

    }


    @Override
    public void setPresenter(LoginViewModel presenter) {
        this.viewModel = presenter;
    }

}
