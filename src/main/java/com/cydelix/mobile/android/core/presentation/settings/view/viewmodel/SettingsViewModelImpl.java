/*
 * Backs the settings screen: the view registers observers through the observe methods, and
 * onScreenResumed fills the observable values from preferences, string resources, the reminder
 * notification channel and the current locale, then starts three asynchronous lookups for the
 * language list, the notification token and the premium state. Each lookup runs on the io
 * scheduler, delivers on the ui scheduler and is handed to one shared disposable bag. User actions
 * write a preference, run a navigation or purchase command, start an activity through the context,
 * or show a confirmation dialog whose positive button starts a deletion or a logout.
 * openLanguagePicker and openMailClient read what those lookups stored, so their content depends
 * on the lookups having delivered. dispose drops every observer and clears the bag.
 */
package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import app.core.repository.UserSource;
import app.course.content.ContentDownloadStrategy;
import app.course.content.LearningReminder;
import app.reminders.NotificationManagerWrapper;

import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.alerts.NoReturnDisplayAlertCommand;
import com.cydelix.mobile.android.core.presentation.commands.display.DisplayScreenCommand;
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenMode;
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenParams;
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource;
import com.cydelix.mobile.android.core.presentation.config.TokenProvider;
import com.cydelix.mobile.android.core.presentation.legal.screens.LegalPageScreen;
import com.cydelix.mobile.android.core.presentation.notifications.NotificationsEvents;
import com.cydelix.mobile.android.core.presentation.notifications.Status;
import com.cydelix.mobile.android.core.presentation.notifications.reminders.FirebaseTokenSource;
import com.cydelix.mobile.android.core.presentation.notifications.reminders.ReminderScheduler;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayOnboardingScreenCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayWelcomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;
import com.cydelix.mobile.android.core.presentation.purchase.commands.PurchaseCommand;
import com.cydelix.mobile.android.core.presentation.reminders.ReminderTexts;
import com.cydelix.mobile.android.core.presentation.reminders.ResourceProvider;
import com.cydelix.mobile.android.core.presentation.session.Session;
import com.cydelix.mobile.android.core.presentation.settings.view.SettingsView;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.DownloadModeState;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.PremiumState;
import com.cydelix.mobile.android.fr.R;
import com.f2prateek.rx.preferences2.Preference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import platform.kit.mobile.core.app.common.util.SchedulerProvider;
import platform.kit.mobile.core.app.common.util.disposables.DisposableBag;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.content.legal.model.LegalPageType;
import platform.kit.mobile.core.app.data.info.BuildInfo;
import platform.kit.mobile.core.app.data.usecase.DownloadUseCase;
import platform.kit.mobile.core.app.data.usecase.LanguageUseCase;
import platform.kit.mobile.core.app.data.usecase.PremiumUseCase;
import platform.kit.mobile.core.app.data.usecase.RemindersUseCase;
import platform.kit.mobile.core.app.data.usecase.SettingsUseCase;
import platform.kit.mobile.core.app.data.usecase.VersionUseCase;
import platform.kit.mobile.core.app.presentation.data.DataDeleter;
import platform.kit.mobile.core.foundation.analytics.tracking.AnalyticsTracker;

import timber.log.Timber;

/**
 * The settings screen's values and actions. The switches and the microphone gain are the app's preferences; each
 * value is read again when the screen shows (onScreenResumed) and told to its observers.
 */
public class SettingsViewModelImpl implements SettingsViewModel {
    /**
     * Used to build the two dialogs, read string resources for the support links and reminder
     * texts, and start activities, so it must be able to host an AlertDialog.
     */
    private final Context context;
    private final Preference<Integer> micGainPreference;
    private final Preference<Boolean> soundFeedbackPreference;
    private final Preference<Boolean> strictModePreference;
    private final Preference<Boolean> mobileDataDownloadPreference;
    private final Preference<ContentDownloadStrategy> downloadModePreference;
    private final LocaleProvider localeProvider;
    private final Session session;
    private final PremiumUseCase premiumUseCase;
    private final LanguageUseCase languageUseCase;
    private final RemindersUseCase remindersUseCase;
    private final DisplayWelcomeScreenCommand displayWelcomeScreenCommand;
    private final GoBackCommand goBackCommand;
    private final GetLanguageCombinationUseCase getLanguageCombinationUseCase;
    private final SchedulerProvider schedulerProvider;
    private final UserSource userSource;
    private final PurchaseCommand purchaseCommand;
    private final DataDeleter dataDeleter;
    private final DisplayScreenCommand displayScreenCommand;
    private final ResourceProvider resourceProvider;
    private final TokenProvider tokenProvider;
    private final String versionName;
    private final NotificationsEvents notificationsEvents;
    private final NotificationManagerWrapper notificationManagerWrapper;
    private final NoReturnDisplayAlertCommand displayAndroidSettingsPageCommand;
    /**
     * Every subscription started here is handed to this bag through doOnSubscribe, so that dispose
     * can end the work still running when the screen goes away.
     */
    private final DisposableBag disposables = new DisposableBag();

    private final ObservableValue<String> buildVersion = new ObservableValue<>();
    private final ObservableValue<Boolean> deleteDataEnabled = new ObservableValue<>();
    private final ObservableValue<Boolean> deleteDataToast = new ObservableValue<>();
    private final ObservableValue<String> displayLanguageText = new ObservableValue<>();
    private final ObservableValue<Integer> displayLanguageVisibility = new ObservableValue<>();
    /**
     * The language choices paired with the index of the one to show as selected; set only by
     * openLanguagePicker.
     */
    private final ObservableValue<Pair<List<SettingsView.SettingsItem>, Integer>> displayLanguages = new ObservableValue<>();
    private final ObservableValue<DownloadModeState> downloadMode = new ObservableValue<>();
    private final ObservableValue<String> firebaseToken = new ObservableValue<>();
    private final ObservableValue<Integer> micGain = new ObservableValue<>();
    private final ObservableValue<Boolean> mobileDataDownload = new ObservableValue<>();
    /**
     * Holds a View visibility, not a flag: GONE when the reminder channel is enabled and VISIBLE
     * when it is not, so the view can show its hint directly.
     */
    private final ObservableValue<Integer> notificationsOff = new ObservableValue<>();
    private final ObservableValue<PremiumState> premium = new ObservableValue<>();
    private final ObservableValue<String> remindersBody = new ObservableValue<>();
    private final ObservableValue<String> remindersTitle = new ObservableValue<>();
    private final ObservableValue<Integer> remindersVisibility = new ObservableValue<>(View.VISIBLE);
    private final ObservableValue<Boolean> soundFeedback = new ObservableValue<>();
    private final ObservableValue<Boolean> strictMode = new ObservableValue<>();
    /**
     * Gathers the observable values so that dispose can remove the observers of all of them in one
     * loop; a new ObservableValue must be added here too, or its observers outlive the screen.
     */
    private final List<ObservableValue<?>> values = Arrays.asList(buildVersion, deleteDataEnabled, deleteDataToast,
            displayLanguageText, displayLanguageVisibility, displayLanguages, downloadMode, firebaseToken, micGain,
            mobileDataDownload, notificationsOff, premium, remindersBody, remindersTitle, remindersVisibility, soundFeedback,
            strictMode);
    /**
     * Filled by the language-combination lookup in onScreenResumed and read by openLanguagePicker;
     * stays empty until that lookup succeeds.
     */
    private final List<SettingsView.SettingsItem> languageItems = new ArrayList<>();

    /**
     * The factory's slots that no setting uses (remote config, onboarding, version, token source, analytics,
     * downloads, reminder scheduler, build info, onboarding events, settings) are taken and not kept.
     */
    SettingsViewModelImpl(Context context, Preference<Integer> micGain, Preference<Boolean> soundFeedback,
                          Preference<Boolean> strictMode, Preference<Boolean> mobileDataDownload,
                          Preference<ContentDownloadStrategy> downloadMode, LocaleProvider localeProvider, Session session,
                          PremiumUseCase premiumUseCase, LanguageUseCase languageUseCase, RemindersUseCase remindersUseCase,
                          RemoteConfigSource remoteConfig, DisplayOnboardingScreenCommand displayOnboardingScreenCommand,
                          DisplayWelcomeScreenCommand displayWelcomeScreenCommand, GoBackCommand goBackCommand,
                          GetLanguageCombinationUseCase getLanguageCombinationUseCase, VersionUseCase versionUseCase,
                          FirebaseTokenSource firebaseTokenSource, SchedulerProvider schedulerProvider,
                          AnalyticsTracker analyticsTracker, UserSource userSource, DownloadUseCase downloadUseCase,
                          ReminderScheduler reminderScheduler, PurchaseCommand purchaseCommand, DataDeleter dataDeleter,
                          BuildInfo buildInfo, DisplayScreenCommand displayScreenCommand, ResourceProvider resourceProvider,
                          TokenProvider tokenProvider, String versionName, OnboardingEvents onboardingEvents,
                          SettingsUseCase settingsUseCase, NotificationsEvents notificationsEvents,
                          NotificationManagerWrapper notificationManagerWrapper,
                          NoReturnDisplayAlertCommand displayAndroidSettingsPageCommand) {
        // Only stores the collaborators; nothing is read or subscribed until onScreenResumed.
        this.context = context;
        this.micGainPreference = micGain;
        this.soundFeedbackPreference = soundFeedback;
        this.strictModePreference = strictMode;
        this.mobileDataDownloadPreference = mobileDataDownload;
        this.downloadModePreference = downloadMode;
        this.localeProvider = localeProvider;
        this.session = session;
        this.premiumUseCase = premiumUseCase;
        this.languageUseCase = languageUseCase;
        this.remindersUseCase = remindersUseCase;
        this.displayWelcomeScreenCommand = displayWelcomeScreenCommand;
        this.goBackCommand = goBackCommand;
        this.getLanguageCombinationUseCase = getLanguageCombinationUseCase;
        this.schedulerProvider = schedulerProvider;
        this.userSource = userSource;
        this.purchaseCommand = purchaseCommand;
        this.dataDeleter = dataDeleter;
        this.displayScreenCommand = displayScreenCommand;
        this.resourceProvider = resourceProvider;
        this.tokenProvider = tokenProvider;
        this.versionName = versionName;
        this.notificationsEvents = notificationsEvents;
        this.notificationManagerWrapper = notificationManagerWrapper;
        this.displayAndroidSettingsPageCommand = displayAndroidSettingsPageCommand;
    }

    @Override
    public void onScreenResumed() {
        // The synchronous values come first, so the view has them at once; the three lookups below
        // fill their values later on the ui scheduler.
        buildVersion.set(versionName);
        micGain.set(micGainPreference.get());
        soundFeedback.set(soundFeedbackPreference.get());
        strictMode.set(strictModePreference.get());
        // The mobile-data switch applies to automatic downloads only.
        mobileDataDownload.set(downloadModePreference.get() != ContentDownloadStrategy.MANUAL);
        downloadMode.set(new DownloadModeState(mobileDataDownloadPreference.get()));
        remindersTitle.set(resourceProvider.getString(R.string.reminders_title));
        remindersBody.set(remindersText());
        // The channel name is resolved from its string resource and used both for the enabled
        // check and as the tracked channel.
        String channel = notificationManagerWrapper.channelName(R.string.reminder_channel_name);
        boolean notificationsOn = notificationManagerWrapper.isChannelEnabled(channel);
        // Each resume tracks the permission check once, as AUTHORIZED or DENIED, before the hint's
        // visibility is set from the same answer.
        notificationsEvents.trackPermissionChecked(notificationsOn ? Status.AUTHORIZED : Status.DENIED, channel);
        notificationsOff.set(notificationsOn ? View.GONE : View.VISIBLE);
        Locale locale = localeProvider.getLocale();
        displayLanguageText.set(languageName(locale));
        // The combination is fetched off the main thread; the items are rebuilt from it and the
        // language row's visibility decided on the ui scheduler.
        getLanguageCombinationUseCase.get()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposables)
                .subscribe(combination -> {
                    // Cleared before refilling, so that each resume replaces the list instead of
                    // appending a second copy of every language.
                    languageItems.clear();
                    for (Locale language : languageUseCase.getDisplayLanguages(combination)) {
                        languageItems.add(new SettingsView.SettingsItem(languageName(language), language));
                    }
                    // The row shows only when there is a real choice: with the languages French
                    // and English it is VISIBLE, with a single language it is GONE.
                    displayLanguageVisibility.set(languageItems.size() > 1 ? View.VISIBLE : View.GONE);
                }, error -> {
                    Timber.e(error, "failed to get the language combination");
                    // On failure the list keeps whatever it held before, but the row is hidden, so
                    // the picker cannot be opened from it.
                    displayLanguageVisibility.set(View.GONE);
                });
        // The token is stored for openMailClient, which puts it into the support mail; a failure
        // is only logged and the held value stays as it was.
        tokenProvider.getToken()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposables)
                .subscribe(firebaseToken::set, error -> Timber.e(error, "failed to get the notification token"));
        // Premium is also refreshed on each resume, so a purchase made on another screen shows
        // when the user comes back.
        refreshPremium();
    }

    /** The premium section is hidden while it is not known whether the learner has bought the full product. */
    @Override
    public void refreshPremium() {
        // A known answer shows the section with the full or free text, e.g. paid true gives
        // PremiumState(false, the settings_premium_full string).
        premiumUseCase.isPremium()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposables)
                .subscribe(paid -> premium.set(new PremiumState(false,
                                resourceProvider.getString(paid ? R.string.settings_premium_full : R.string.settings_premium_free))),
                        error -> {
                            Timber.e(error, "failed to get the premium state");
                            // On error the section is hidden with empty details, so no purchase
                            // entry shows without a known state.
                            premium.set(new PremiumState(true, ""));
                        });
    }

    @Override
    public void openPremiumPage() {
        // Opens the purchase screen in full-screen mode; the premium text changes only on the next
        // refreshPremium.
        purchaseCommand.show(new ScreenParams(ScreenMode.FULL_SCREEN));
    }

    @Override
    public void setSoundFeedback(boolean enabled) {
        // Only the preference is written; the observable value is refreshed from it on the next
        // onScreenResumed.
        soundFeedbackPreference.set(enabled);
    }

    @Override
    public void setStrictMode(boolean enabled) {
        strictModePreference.set(enabled);
    }

    @Override
    public void setMobileDataDownload(boolean enabled) {
        // The flag is always stored, but the strategy changes only when it is automatic:
        // AUTOMATIC_WIFI with enabled true becomes AUTOMATIC_MOBILE, while MANUAL stays MANUAL and
        // keeps only the stored flag.
        mobileDataDownloadPreference.set(enabled);
        if (downloadModePreference.get() != ContentDownloadStrategy.MANUAL) {
            downloadModePreference.set(enabled ? ContentDownloadStrategy.AUTOMATIC_MOBILE : ContentDownloadStrategy.AUTOMATIC_WIFI);
        }
    }

    @Override
    public void openLanguagePicker() {
        // Defaults to the first item when none matches the current locale; items are compared by
        // language code only, so a region difference still counts as a match.
        int selected = 0;
        for (int i = 0; i < languageItems.size(); i++) {
            // When several items share the language, the last one wins, since the loop does not
            // stop at the first match.
            if (languageItems.get(i).locale.getLanguage().equals(localeProvider.getLocale().getLanguage())) {
                selected = i;
            }
        }
        // A copy is handed out, so a later clear and refill of languageItems does not change a
        // list the view already holds; an empty list gives index 0.
        displayLanguages.set(Pair.create(new ArrayList<>(languageItems), selected));
    }

    @Override
    public void setLocale(Locale locale) {
        // The shown name changes only after the new display language has been stored; on error it
        // is logged and the old name stays.
        languageUseCase.setDisplayLanguage(locale)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposables)
                .subscribe(() -> displayLanguageText.set(languageName(locale)),
                        error -> Timber.e(error, "failed to change the display language"));
    }

    @Override
    public void restartApp() {
        // The app's own launch intent starts it again from its entry activity.
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes the existing
        // task's activities, so the app restarts with an empty back stack.
        context.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void openNotificationSettings() {
        // Leaves the app for the system's settings page, where the reminder channel can be turned
        // back on; the hint is updated on the next resume.
        displayAndroidSettingsPageCommand.execute();
    }

    @Override
    public void showDeleteDataDialog() {
        // Nothing is deleted unless the positive button is pressed; cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.settings_delete_downloaded_data_question)
                .setPositiveButton(R.string.settings_delete_downloaded_data, (dialog, which) -> dataDeleter.delete()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .doOnSubscribe(disposables)
                        .subscribe(() -> deleteDataToast.set(true), error -> Timber.e(error, "failed to delete downloaded data")))
                .setNegativeButton(R.string.button_label_cancel, null)
                .show();
    }

    /** Logging out forgets the login and the user, and goes back to the welcome screen. */
    @Override
    public void showLogoutDialog() {
        // The steps run in order: the user is cleared only after the session has ended, and the
        // welcome screen opens only after both complete; if either fails, the error is logged and
        // the user stays on this screen.
        new AlertDialog.Builder(context)
                .setMessage(R.string.settings_logout_question)
                .setPositiveButton(R.string.settings_logout, (dialog, which) -> session.end()
                        .andThen(userSource.clearUser())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .doOnSubscribe(disposables)
                        .subscribe(displayWelcomeScreenCommand::execute, error -> Timber.e(error, "failed to log out")))
                .setNegativeButton(R.string.button_label_cancel, null)
                .show();
    }

    @Override
    public void openLegalPage(LegalPageType legalPageType) {
        // Shows the legal page of the given type through the screen command.
        displayScreenCommand.execute(LegalPageScreen.create(legalPageType));
    }

    @Override
    public void openSupport() {
        // Opens the support address from a string resource through the guarded startActivity, so a
        // device with no app for it only logs.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.settings_support_url))));
    }

    /** A mail to support, with the version and the notification token that help to answer it. */
    @Override
    public void openMailClient() {
        // ACTION_SENDTO with a mailto address limits the choice to mail apps; the body holds the
        // version name, a line break, then the last token stored by onScreenResumed.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.settings_support_email)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_contact))
                .putExtra(Intent.EXTRA_TEXT, versionName + "\n" + firebaseToken.get()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's up button; it acts like back and returns true to
        // consume the click, while other items return false for the caller to handle.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        goBackCommand.execute();
    }

    @Override
    public void dispose() {
        // Removes the view's observers from every value listed in values, so nothing set after
        // this reaches a gone view.
        for (ObservableValue<?> value : values) {
            value.deleteObservers();
        }
        // Clearing the bag ends the lookups, deletion or logout still in flight.
        disposables.clear();
    }

    @Override
    public void observeBuildVersion(ValueObserver<String> observer) {
        // Each observe method only adds the observer to the matching value; the value is filled by
        // onScreenResumed or by an action.
        buildVersion.addObserver(observer);
    }

    @Override
    public void observeDeleteDataEnabled(ValueObserver<Boolean> observer) {
        deleteDataEnabled.addObserver(observer);
    }

    @Override
    public void observeDeleteDataToast(ValueObserver<Boolean> observer) {
        deleteDataToast.addObserver(observer);
    }

    @Override
    public void observeDisplayLanguageText(ValueObserver<String> observer) {
        displayLanguageText.addObserver(observer);
    }

    @Override
    public void observeDisplayLanguageVisibility(ValueObserver<Integer> observer) {
        displayLanguageVisibility.addObserver(observer);
    }

    @Override
    public void observeDisplayLanguages(ValueObserver<Pair<List<SettingsView.SettingsItem>, Integer>> observer) {
        displayLanguages.addObserver(observer);
    }

    @Override
    public void observeDownloadMode(ValueObserver<DownloadModeState> observer) {
        downloadMode.addObserver(observer);
    }

    @Override
    public void observeFirebaseToken(ValueObserver<String> observer) {
        firebaseToken.addObserver(observer);
    }

    @Override
    public void observeMicGain(ValueObserver<Integer> observer) {
        micGain.addObserver(observer);
    }

    @Override
    public void observeMobileDataDownload(ValueObserver<Boolean> observer) {
        mobileDataDownload.addObserver(observer);
    }

    @Override
    public void observeNotificationsOff(ValueObserver<Integer> observer) {
        notificationsOff.addObserver(observer);
    }

    @Override
    public void observePremium(ValueObserver<PremiumState> observer) {
        premium.addObserver(observer);
    }

    @Override
    public void observeRemindersBody(ValueObserver<String> observer) {
        remindersBody.addObserver(observer);
    }

    @Override
    public void observeRemindersTitle(ValueObserver<String> observer) {
        remindersTitle.addObserver(observer);
    }

    @Override
    public void observeRemindersVisibility(ValueObserver<Integer> observer) {
        remindersVisibility.addObserver(observer);
    }

    @Override
    public void observeSoundFeedback(ValueObserver<Boolean> observer) {
        soundFeedback.addObserver(observer);
    }

    @Override
    public void observeStrictMode(ValueObserver<Boolean> observer) {
        strictMode.addObserver(observer);
    }

    /** Each reminder on its own line: its habit, time and days. */
    private String remindersText() {
        // Each reminder becomes one line of its time name, a colon and its schedule; lines are
        // joined with a break placed before every line but the first.
        StringBuilder text = new StringBuilder();
        for (LearningReminder reminder : remindersUseCase.getReminders()) {
            text.append(text.length() == 0 ? "" : "\n").append(ReminderTexts.INSTANCE.reminderTimeName(reminder, context))
                    .append(": ").append(ReminderTexts.INSTANCE.scheduleDescription(reminder, context));
        }
        // With no reminders the resource text for none is shown instead of an empty body; e.g. two
        // reminders give "Morning: …" and "Evening: …" on two lines.
        return text.length() == 0 ? resourceProvider.getString(R.string.settings_reminders_none) : text.toString();
    }

    /** A language's name in itself, e.g. "Français". */
    private static String languageName(Locale locale) {
        // The name is given in the language itself, e.g. Spanish yields "español", then its first
        // letter is uppercased by that locale's rules, giving "Español".
        String name = locale.getDisplayLanguage(locale);
        // An empty name, as for a locale with no known language, is returned as it is, since
        // substring would fail on it.
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    private void startActivity(Intent intent) {
        try {
            // Opening a link or a mail app can fail when no app handles the intent; the error is
            // caught and logged as a warning so the screen does not crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No app opens %s", intent);
        }
    }
}
