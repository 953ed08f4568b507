/*
 * Declares the settings screen presenter: observe methods that the view's ValueObserver classes
 * register with, plus commands the view calls for user actions and lifecycle events.
 */
package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel;

import android.view.MenuItem;

import androidx.core.util.Pair;

import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.content.legal.model.LegalPageType;
import app.ui.base.Presenter;

import com.cydelix.mobile.android.core.presentation.settings.view.SettingsView;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.DownloadModeState;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.PremiumState;

import java.util.List;
import java.util.Locale;

public interface SettingsViewModel extends Presenter {
    boolean onOptionsItemSelected(MenuItem menuItem);

    /**
     * Five methods take ValueObserver<String> (build version, display language text, Firebase
     * token, reminders body and title), so passing the wrong observer still compiles. Only the
     * method chosen decides which value an observer receives.
     */
    void observeBuildVersion(ValueObserver<String> observer);

    void observeDeleteDataEnabled(ValueObserver<Boolean> observer);

    void observeDeleteDataToast(ValueObserver<Boolean> observer);

    void observeDisplayLanguageText(ValueObserver<String> observer);

    /**
     * DisplayLanguageButtonObserver and RemindersNotificationOffObserver expect their Integer to
     * be a View visibility constant, which they pass unchanged to setVisibility.
     */
    void observeDisplayLanguageVisibility(ValueObserver<Integer> observer);

    /**
     * SettingsItemsObserver unboxes the pair's Integer, so the value sent for it must not be null.
     */
    void observeDisplayLanguages(ValueObserver<Pair<List<SettingsView.SettingsItem>, Integer>> observer);

    void observeDownloadMode(ValueObserver<DownloadModeState> observer);

    void observeFirebaseToken(ValueObserver<String> observer);

    void observeMicGain(ValueObserver<Integer> observer);

    void observeMobileDataDownload(ValueObserver<Boolean> observer);

    void observeNotificationsOff(ValueObserver<Integer> observer);

    void observePremium(ValueObserver<PremiumState> observer);

    void observeRemindersBody(ValueObserver<String> observer);

    void observeRemindersTitle(ValueObserver<String> observer);

    void observeRemindersVisibility(ValueObserver<Integer> observer);

    void observeSoundFeedback(ValueObserver<Boolean> observer);

    void observeStrictMode(ValueObserver<Boolean> observer);

    void onScreenResumed();

    void onBackPressed();

    void openLegalPage(LegalPageType legalPageType);

    void dispose();

    void openSupport();
    void openPremiumPage();
    void showLogoutDialog();
    void showDeleteDataDialog();
    void openNotificationSettings();
    void setSoundFeedback(boolean enabled);
    void setStrictMode(boolean enabled);
    void setMobileDataDownload(boolean enabled);
    void openLanguagePicker();
    void refreshPremium();
    void setLocale(Locale locale);
    void restartApp();
    void openMailClient();
}
