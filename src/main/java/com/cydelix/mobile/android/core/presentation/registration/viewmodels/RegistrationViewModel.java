/*
 * Contract for the registration screen presenter. It pairs add and remove calls for four
 * observable values: the full RegistrationState, a loading flag, an error message id and a
 * newsletter visibility. It exposes one TextWatcher per form field, back handling, provider
 * selection, the network submit steps, legal links and event tracking. clear releases what the
 * presenter holds and is meant for when the screen goes away.
 */
package com.cydelix.mobile.android.core.presentation.registration.viewmodels;

import android.text.TextWatcher;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import app.ui.base.Presenter;

import com.cydelix.mobile.android.core.presentation.signup.state.RegistrationState;

public interface RegistrationViewModel extends Presenter {

    void onBackClicked();

    void removeNewsletterObserver(ValueObserver<Integer> sub);

    void removeLoadingObserver(ValueObserver<Boolean> sub);

    void removeErrorMessageObserver(ValueObserver<Integer> sub);

    void addLoadingObserver(ValueObserver<Boolean> sub);

    void addErrorMessageObserver(ValueObserver<Integer> sub);

    void removeStateObserver(ValueObserver<RegistrationState> sub);

    void addStateObserver(ValueObserver<RegistrationState> sub);

    void clear();

    void onFacebookClicked();

    void onGoogleClicked();

    void onEmailClicked();

    void onTermsClicked();

    void onPrivacyClicked();

    TextWatcher getFirstNameWatcher();

    boolean onBackPressed();

    void checkEmailExists();

    TextWatcher getEmailWatcher();

    void submitRegistration();

    void submitEmailRegistration();

    TextWatcher getPasswordWatcher();

    void addNewsletterObserver(ValueObserver<Integer> sub);

    void onScreenResumed();

    void goToLogin();

    void trackFormField(int step);

    void trackProviderSelected(Boolean isEmailVisible);
}
