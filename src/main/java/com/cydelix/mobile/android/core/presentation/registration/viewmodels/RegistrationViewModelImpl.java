/*
 * Drives a four-step registration flow (steps 0 to 3) kept in a single
 * ObservableValue<RegistrationState>. Every change replaces that state through toBuilder, whether
 * it comes from the field text watchers, the submit calls or back navigation. onEmailClicked moves
 * to step 1, a successful checkEmailExists to step 2 and a successful submitRegistration to step
 * 3. goBackStep walks backwards. The social providers use separate loading and errorMessage
 * observables. Each network call subscribes on the io scheduler, delivers its result on the main
 * thread and is added to one DisposableBag, which clear() empties.
 */
package com.cydelix.mobile.android.core.presentation.registration.viewmodels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;

import platform.kit.mobile.core.app.content.legal.model.LegalPageType;
import app.lib.common.android.core.model.social.SocialProvider;
import app.lib.common.android.core.service.registration.RegistrationService;
import app.lib.common.android.core.support.util.StringUtils;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.common.util.disposables.DisposableBag;

import com.cydelix.mobile.android.core.data.entities.ApiError;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.domain.http.ServerException;
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource;
import com.cydelix.mobile.android.core.presentation.legal.navigation.LegalNavigator;
import com.cydelix.mobile.android.core.presentation.login.EmailRegistrationService;
import com.cydelix.mobile.android.core.presentation.login.SocialLoginService;
import com.cydelix.mobile.android.core.presentation.login.commands.DisplayLoginScreenCommand;
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginLauncher;
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginResult;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;
import com.cydelix.mobile.android.core.presentation.signup.analytics.RegistrationAnalytics;
import com.cydelix.mobile.android.core.presentation.signup.events.EventBus;
import com.cydelix.mobile.android.core.presentation.signup.events.LoginStatusEvent;
import com.cydelix.mobile.android.core.presentation.signup.state.RegistrationState;
import com.cydelix.mobile.android.fr.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public class RegistrationViewModelImpl implements RegistrationViewModel {

    private final Context context;
    private final GoBackCommand navigator;
    private final DisplayLoginScreenCommand displayLoginScreenCommand;
    private final RegistrationService registrationService;
    private final EmailRegistrationService emailRegistrationService;
    private final SocialLoginService socialLoginService;
    private final SocialLoginLauncher googleLogin;
    private final SocialLoginLauncher facebookLogin;
    private final RegistrationAnalytics analytics;
    private final LegalNavigator linkNavigator;
    private final RemoteConfigSource remoteConfig;
    private final EventBus eventBus;
    /**
     * Receives only the form-step events from trackFormField and trackProviderSelected. Provider
     * start, success and failure events go to analytics instead.
     */
    private final OnboardingEvents tracker;

    /**
     * Package-private so the three field watchers in this package can read and replace it. The
     * value is seeded by createInitialState when the instance is created.
     */
    final ObservableValue<RegistrationState> state = new ObservableValue<>(createInitialState());
    /**
     * Busy flag for the social login path. It is set when a provider is launched or a login call
     * starts, and cleared on success, on failure and on every resume.
     */
    private final ObservableValue<Boolean> loading = new ObservableValue<>(false);
    /**
     * Holds a string resource id rather than text: 0 until a social login fails, then
     * generic_error_message. Form errors are shown through the state's errorMessage string
     * instead.
     */
    private final ObservableValue<Integer> errorMessage = new ObservableValue<>(0);
    /**
     * A View visibility constant that stays GONE until onScreenResumed reads the remote-config
     * flag.
     */
    private final ObservableValue<Integer> newsletterVisibility = new ObservableValue<>(View.GONE);

    /**
     * Given to doOnSubscribe in every Rx chain below, so it collects each request's subscription
     * until clear() is called.
     */
    private final DisposableBag disposables = new DisposableBag();

    /**
     * One watcher per field, created once and handed this instance, so each getter returns the
     * same object on every call.
     */
    private final TextWatcher emailWatcher = new EmailTextWatcher(this);
    private final TextWatcher firstNameWatcher = new FirstNameTextWatcher(this);
    private final TextWatcher passwordWatcher = new PasswordTextWatcher(this);
    private final String appId;

    public RegistrationViewModelImpl(
            Context context,
            GoBackCommand navigator,
            DisplayLoginScreenCommand displayLoginScreenCommand,
            RegistrationService registrationService,
            EmailRegistrationService emailRegistrationService,
            SocialLoginService socialLoginService,
            SocialLoginLauncher googleLogin,
            SocialLoginLauncher facebookLogin,
            RegistrationAnalytics analytics,
            EventBus eventBus,
            LegalNavigator linkNavigator,
            RemoteConfigSource remoteConfig,
            OnboardingEvents tracker,
            String appId) {
        this.context = context;
        this.navigator = navigator;
        this.displayLoginScreenCommand = displayLoginScreenCommand;
        this.registrationService = registrationService;
        this.emailRegistrationService = emailRegistrationService;
        this.socialLoginService = socialLoginService;
        this.googleLogin = googleLogin;
        this.facebookLogin = facebookLogin;
        this.analytics = analytics;
        this.eventBus = eventBus;
        this.linkNavigator = linkNavigator;
        this.remoteConfig = remoteConfig;
        this.tracker = tracker;
        this.appId = appId;
    }

    // Moves one registration step back; returns false when already on the first step.
    private boolean goBackStep() {
        RegistrationState state = this.state.get();
        int currentStep = state.getStep();
        switch (currentStep) {
            case 1: {
                this.state.set(state.toBuilder().setStep(0)
                        .setErrorMessage("")
                        .build());
                return true;
            }
            case 2: {
                this.state.set(state.toBuilder().setStep(1)
                        .setErrorMessage("")
                        .build());
                return true;
            }
            case 3: {
                this.state.set(state.toBuilder().setStep(2)
                        .setErrorMessage("")
                        .build());
                return true;
            }

            // Step 0, and any value outside 1 to 3, falls through here without touching the state.
            // Each backward move also clears the error text.
            default:
                return false;
        }
    }

    /**
     * Starting point: step 0, empty and invalid email, first name and password, all busy flags
     * off, and no error. Title and button text are resource ids.
     */
    private RegistrationState createInitialState() {
        return RegistrationState.builder()
                .setStep(0)
                .setEmailValid(false)
                .setFirstNameValid(false)
                .setPasswordValid(false)
                .setErrorMessage("")
                .setEmail("")
                .setFirstName("")
                .setPassword("")
                .setTitle(R.string.register_account_choice_title)
                .setButtonText(R.string.register_go_to_login_text)
                .setEmailChecking(false)
                .setLoading(false)
                .setEmailLoading(false)
                .build();
    }

    /**
     * Sends email and first name to registrationService and sets loading while the request runs.
     * Success jumps to step 3 with loading cleared. Failure goes to handleFieldError for the
     * "email" field with step 3 as the fallback target.
     */
    @SuppressLint("CheckResult")
    @Override
    public void submitRegistration() {
        RegistrationState state = this.state.get();

        this.state.set(state.toBuilder()
                .setErrorMessage("")
                .setLoading(true)
                .build());

        // The password is sent empty here; the real password is sent only by
        // submitEmailRegistration.
        ApiUser registerUser = new ApiUser()
                .withEmail(state.getEmail())
                .withFirstNameAndPassword(state.getFirstName(), "");

        registrationService.register(registerUser)
                .doOnSubscribe(disposables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // Builds from the snapshot read at the start of the method, not from the
                    // loading state set just before the request. The stored fields are therefore
                    // those present when submission began.
                    this.state.set(state.toBuilder()
                            .setLoading(false)
                            .setErrorMessage("")
                            .setStep(3)
                            .build());
                }, throwable -> {
                    // Example: an HttpError with a non-empty ApiError and no "email" field error
                    // still moves to step 3, while a non-blank email error is shown and leaves the
                    // step unchanged.
                    handleFieldError(throwable, "email", 3);
                });
    }

    @Override
    public void onEmailClicked() {
        // Moves to step 1 from whatever step is current and clears the error text; no validation
        // happens here.
        analytics.trackStart(AuthProvider.EMAIL);
        RegistrationState state = this.state.get();

        this.state.set(state.toBuilder()
                .setErrorMessage("")
                .setStep(1)
                .build());
    }

    @Override
    public void onGoogleClicked() {
        analytics.trackStart(AuthProvider.GOOGLE);
        loading.set(true);
        // Both handlers are installed again before every launch, so the launcher always reports
        // into this instance's callbacks. The error handler returns Unit.INSTANCE because the
        // launcher takes a Kotlin Function1.
        googleLogin.setResultHandler(socialLoginAction(SocialProvider.GOOGLE, "Failed to login Google"));
        googleLogin.setErrorHandler(error -> {
            handleSocialLoginError(error, AuthProvider.GOOGLE, "Failed to login Google");
            return kotlin.Unit.INSTANCE;
        });
        googleLogin.launch();
    }

    /**
     * Final email sign-up: sends email, first name and password with the newsletter and terms
     * flags always true, and shows emailLoading meanwhile. Success tracks the event, clears
     * emailLoading and posts LoginStatusEvent(true); the social path posts false instead.
     */
    @Override
    @SuppressLint("CheckResult")
    public void submitEmailRegistration() {
        RegistrationState state = this.state.get();

        this.state.set(state.toBuilder()
                .setErrorMessage("")
                .setEmailLoading(true)
                .build());

        ApiUser registerUser = new ApiUser()
                .withEmail(state.getEmail())
                .withFirstNameAndPassword(state.getFirstName(), state.getPassword())
                .withNewsletter(true)
                .withTermsAccepted(true);

        emailRegistrationService.register(registerUser)
                .doOnSubscribe(disposables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    analytics.trackSuccess(AuthProvider.EMAIL);

                    RegistrationState newState = state.toBuilder()
                            .setEmailLoading(false)
                            .setErrorMessage("")
                            .build();

                    this.state.set(newState);
                    eventBus.post(new LoginStatusEvent(true));
                }, throwable -> {
                    analytics.trackFailure(AuthProvider.EMAIL);
                    // Only an HttpError whose body has a non-blank "password" field error gets its
                    // own message. That case also clears all three busy flags. Every other
                    // failure, including errors on other fields, ends in the generic message.
                    if (throwable instanceof ServerException.HttpError) {
                        ServerException.HttpError error = (ServerException.HttpError) throwable;
                        String passwordError = error.getError().getFieldError("password");

                        if (!StringUtils.isBlank(passwordError)) {
                            RegistrationState newState = state.toBuilder()
                                    .setEmailChecking(false)
                                    .setLoading(false)
                                    .setEmailLoading(false)
                                    .setErrorMessage(passwordError)
                                    .build();
                            this.state.set(newState);
                            return;
                        }
                    }

                    showGenericError(state);
                });
    }

    @Override
    public TextWatcher getEmailWatcher() {
        return emailWatcher;
    }

    /**
     * Returns false only when goBackStep did nothing, which lets the caller fall back to the
     * default back behaviour.
     */
    @Override
    public boolean onBackPressed() {
        return goBackStep();
    }

    RegistrationState getState() {
        return state.get();
    }

    @Override
    public void removeNewsletterObserver(ValueObserver<Integer> sub) {
        newsletterVisibility.deleteObserver(sub);
    }

    @Override
    public void onBackClicked() {
        // At step 0 there is no earlier step, so the screen itself is left through the go-back
        // command.
        if (!goBackStep()) {
            navigator.execute();
        }
    }

    @Override
    public void onTermsClicked() {
        linkNavigator.open(LegalPageType.TERMS);
    }

    @Override
    public void onPrivacyClicked() {
        linkNavigator.open(LegalPageType.PRIVACY);
    }

    @Override
    public TextWatcher getPasswordWatcher() {
        return passwordWatcher;
    }

    /**
     * Sends an ApiUser carrying only the email to registrationService and sets emailChecking
     * meanwhile. Success moves to step 2. Failure is routed through handleFieldError for
     * "firstname", so an HTTP error with a non-empty body but no firstname error also moves to
     * step 2.
     */
    @Override
    @SuppressLint("CheckResult")
    public void checkEmailExists() {
        RegistrationState state = this.state.get();
        this.state.set(state.toBuilder()
                .setEmailChecking(true)
                .setErrorMessage("")
                .build());

        ApiUser registerUser = new ApiUser()
                .withEmail(state.getEmail());

        registrationService.register(registerUser)
                .doOnSubscribe(disposables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    this.state.set(state.toBuilder()
                            .setEmailChecking(false)
                            .setErrorMessage("")
                            .setStep(2)
                            .build());
                }, throwable -> {
                    handleFieldError(throwable, "firstname", 2);
                });
    }

    @Override
    public TextWatcher getFirstNameWatcher() {
        return firstNameWatcher;
    }

    @Override
    public void onScreenResumed() {
        // Every resume clears the social loading flag and all three busy flags in the state, then
        // re-reads the newsletter setting from remote config.
        loading.set(false);

        analytics.trackScreenView();

        RegistrationState newState = getState().toBuilder()
                .setLoading(false)
                .setEmailChecking(false)
                .setEmailLoading(false)
                .build();

        state.set(newState);

        // The remote flag means hidden: true gives GONE and false gives VISIBLE.
        int registerNewsletterVisibility = remoteConfig.getBoolean("login_register_screen_newsletter_text_hidden")
                ? View.GONE : View.VISIBLE;
        newsletterVisibility.set(registerNewsletterVisibility);
    }

    @Override
    public void removeStateObserver(ValueObserver<RegistrationState> sub) {
        state.deleteObserver(sub);
    }

    @Override
    public void onFacebookClicked() {
        analytics.trackStart(AuthProvider.FACEBOOK);
        loading.set(true);
        facebookLogin.setResultHandler(socialLoginAction(SocialProvider.FACEBOOK, "Failed to login Facebook"));
        facebookLogin.setErrorHandler(error -> {
            handleSocialLoginError(error, AuthProvider.FACEBOOK, "Failed to login Facebook");
            return kotlin.Unit.INSTANCE;
        });
        facebookLogin.launch();
    }

    @Override
    public void goToLogin() {
        displayLoginScreenCommand.execute();
    }

    @Override
    public void addStateObserver(ValueObserver<RegistrationState> sub) {
        state.addObserver(sub);
    }

    @Override
    public void clear() {
        // Only the loading observable loses all its observers here. Observers of state,
        // errorMessage and newsletterVisibility stay until removed through their remove methods.
        loading.deleteObservers();
        disposables.clear();
    }

    @Override
    public void removeLoadingObserver(ValueObserver<Boolean> sub) {
        loading.deleteObserver(sub);
    }

    @Override
    public void addErrorMessageObserver(ValueObserver<Integer> sub) {
        errorMessage.addObserver(sub);
    }

    @Override
    public void trackFormField(int step) {
        // Maps steps 0 to 3 to provider, name, email and password events. Any other step tracks
        // nothing.
        switch (step) {
            case 0:
                tracker.track("registration_provider");
                break;
            case 1:
                tracker.track("registration_name");
                break;
            case 2:
                tracker.track("registration_email");
                break;
            case 3:
                tracker.track("registration_password");
                break;
        }
    }

    @Override
    public void trackProviderSelected(Boolean isEmailVisible) {
        // Sends the same event name as trackFormField(0), whatever value isEmailVisible has.
        tracker.track("registration_provider");
    }

    /**
     * Builds from the state passed in, clears every busy flag and sets the localized generic error
     * text. The step is left unchanged.
     */
    private void showGenericError(RegistrationState state) {
        this.state.set(state.toBuilder()
                .setEmailChecking(false)
                .setLoading(false)
                .setEmailLoading(false)
                .setErrorMessage(context.getString(R.string.generic_error_message))
                .build());
    }

    @Override
    public void addLoadingObserver(ValueObserver<Boolean> sub) {
        loading.addObserver(sub);
    }

    @Override
    public void addNewsletterObserver(ValueObserver<Integer> sub) {
        newsletterVisibility.addObserver(sub);
    }

    @Override
    public void removeErrorMessageObserver(ValueObserver<Integer> sub) {
        errorMessage.deleteObserver(sub);
    }

    /**
     * Shared failure handling for the two step requests, building from the current state. If the
     * body is non-empty and has no error for the field, the failure is treated as passing, and the
     * flow advances to the given step with flags cleared. A non-blank field error is shown, and
     * the step stays. Anything else, such as a non-HTTP error or ApiError.EMPTY without a field
     * error, gets the generic message.
     */
    private void handleFieldError(Throwable throwable, String field, int step) {
        RegistrationState state = this.state.get();
        if (throwable instanceof ServerException.HttpError) {
            ServerException.HttpError error = (ServerException.HttpError) throwable;
            String fieldError = error.getError().getFieldError(field);

            if (!ApiError.EMPTY.equals(error.getError()) && StringUtils.isBlank(fieldError)) {
                this.state.set(state.toBuilder()
                        .setEmailChecking(false)
                        .setLoading(false)
                        .setEmailLoading(false)
                        .setErrorMessage("")
                        .setStep(step)
                        .build());
                return;
            } else if (!StringUtils.isBlank(fieldError)) {
                this.state.set(state.toBuilder()
                        .setEmailChecking(false)
                        .setLoading(false)
                        .setEmailLoading(false)
                        .setErrorMessage(fieldError)
                        .build());
                return;
            }
        }

        showGenericError(state);
    }

    private Function1<SocialLoginResult, kotlin.Unit> socialLoginAction(
            SocialProvider provider, String errorMessage) {
        // Result handler for a social launcher. It turns the provider's result into a login call
        // to socialLoginService and returns Unit.INSTANCE at once, while the outcome arrives
        // asynchronously through the subscription.
        return result -> {
            loading.set(true);
            socialLoginService.login(provider, result)
                    .doOnSubscribe(disposables)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> {
                                // On success the loading flag is cleared and a
                                // LoginStatusEvent(false) is posted. The errorMessage observable
                                // is left unchanged.
                                analytics.trackSuccess(AuthProvider.from(provider));
                                loading.set(false);
                                this.eventBus.post(new LoginStatusEvent(false));
                            },
                            throwable -> handleSocialLoginError(throwable, AuthProvider.from(provider), errorMessage)
                    );
            return Unit.INSTANCE;
        };
    }

    /**
     * Shared by launcher errors and failed login calls. It tracks the failure, clears loading,
     * publishes the generic error resource id and logs the throwable with the provider-specific
     * message.
     */
    private void handleSocialLoginError(Throwable throwable, AuthProvider provider, String errorMessage) {
        analytics.trackFailure(provider);
        loading.set(false);
        this.errorMessage.set(R.string.generic_error_message);
        Timber.e(throwable, errorMessage);
    }
}
