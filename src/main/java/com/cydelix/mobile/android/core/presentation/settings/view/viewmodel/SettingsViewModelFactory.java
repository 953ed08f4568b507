/*
 * Creates SettingsViewModelImpl instances for dependency injection from thirty-five Providers, one
 * per constructor argument. create() and the constructor only store the Providers; nothing is
 * resolved until get(). get() calls each Provider once and passes the results positionally to a
 * new SettingsViewModelImpl. The fields, the constructor parameters, the create() parameters and
 * the arguments in get() all follow one order, and that order alone links each Provider to its
 * constructor slot.
 */
package com.cydelix.mobile.android.core.presentation.settings.view.viewmodel;

import android.content.Context;

import platform.kit.mobile.core.app.common.util.SchedulerProvider;
import app.course.content.ContentDownloadStrategy;
import platform.kit.mobile.core.app.data.info.BuildInfo;
import app.reminders.NotificationManagerWrapper;
import platform.kit.mobile.core.app.data.usecase.DownloadUseCase;
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase;
import platform.kit.mobile.core.app.data.usecase.LanguageUseCase;
import platform.kit.mobile.core.app.data.usecase.PremiumUseCase;
import platform.kit.mobile.core.app.data.usecase.RemindersUseCase;
import platform.kit.mobile.core.app.data.usecase.SettingsUseCase;
import platform.kit.mobile.core.app.data.usecase.VersionUseCase;
import app.core.repository.UserSource;
import platform.kit.mobile.core.app.presentation.data.DataDeleter;
import platform.kit.mobile.core.foundation.analytics.tracking.AnalyticsTracker;
import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.presentation.commands.display.DisplayScreenCommand;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.alerts.NoReturnDisplayAlertCommand;
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource;
import com.cydelix.mobile.android.core.presentation.config.TokenProvider;
import com.cydelix.mobile.android.core.presentation.notifications.reminders.FirebaseTokenSource;
import com.cydelix.mobile.android.core.presentation.notifications.reminders.ReminderScheduler;
import com.cydelix.mobile.android.core.presentation.notifications.NotificationsEvents;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayWelcomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;
import com.cydelix.mobile.android.core.presentation.purchase.commands.PurchaseCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayOnboardingScreenCommand;
import com.cydelix.mobile.android.core.presentation.session.Session;
import com.cydelix.mobile.android.core.presentation.reminders.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get() builds a separate view model, and whether two view models share a dependency
 * depends on how each Provider was bound, not on this class. No Provider is null-checked, so a
 * null Provider only fails when get() runs.
 */
public final class SettingsViewModelFactory implements Factory<SettingsViewModelImpl> {
    /**
     * The Context is resolved again on every get(), so each view model holds whatever Context its
     * binding returns at that moment.
     */
    private final Provider<Context> contextProvider;
    /**
     * Four providers share the Preference<Boolean> type: soundFeedback, strictMode and mobileDataDownload
     * are three of them. Swapping two of these still compiles but wires the wrong preference.
     */
    private final Provider<Preference<Integer>> micGainProvider;
    /**
     * First of the three Preference<Boolean> providers, feeding the third constructor argument.
     */
    private final Provider<Preference<Boolean>> soundFeedbackProvider;
    /**
     * Second Preference<Boolean>, feeding the fourth argument; in get() it must stay between
     * soundFeedbackProvider and mobileDataDownloadProvider.
     */
    private final Provider<Preference<Boolean>> strictModeProvider;
    /**
     * Last of the same-typed trio, feeding the fifth argument. A swap with either neighbour passes
     * the compiler and would only be noticed at runtime.
     */
    private final Provider<Preference<Boolean>> mobileDataDownloadProvider;
    /**
     * Only this generic provider carries ContentDownloadStrategy, so a misplaced argument here fails to
     * compile.
     */
    private final Provider<Preference<ContentDownloadStrategy>> downloadModeProvider;
    /**
     * Seventh argument; create() names the matching parameter userLocalStore, and only that
     * position connects the two.
     */
    private final Provider<LocaleProvider> userLocalStoreProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<PremiumUseCase> premiumProvider;
    private final Provider<LanguageUseCase> languageProvider;
    private final Provider<RemindersUseCase> remindersProvider;
    /**
     * Its type is RemoteConfigSource whatever the field name says. This and every later field
     * reaches its constructor slot by position and type, so read the declared type, not the name,
     * when rewiring.
     */
    private final Provider<RemoteConfigSource> notificationsProvider;
    /**
     * supportProvider yields a DisplayOnboardingScreenCommand and permissionsProvider a
     * DisplayWelcomeScreenCommand; they are the thirteenth and fourteenth arguments.
     */
    private final Provider<DisplayOnboardingScreenCommand> supportProvider;
    private final Provider<DisplayWelcomeScreenCommand> permissionsProvider;
    private final Provider<GoBackCommand> navigatorProvider;
    /**
     * Yields a GetLanguageCombinationUseCase, not a LocaleProvider; the LocaleProvider comes from
     * userLocalStoreProvider.
     */
    private final Provider<GetLanguageCombinationUseCase> localeProvider;
    private final Provider<VersionUseCase> versionProvider;
    private final Provider<FirebaseTokenSource> firebaseTokenProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    /**
     * analyticsProvider yields an AnalyticsTracker and loggerProvider a UserSource, arguments
     * twenty and twenty-one.
     */
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserSource> loggerProvider;
    private final Provider<DownloadUseCase> downloadManagerProvider;
    private final Provider<ReminderScheduler> reminderProvider;
    /**
     * Yields a PurchaseCommand, argument twenty-four.
     */
    private final Provider<PurchaseCommand> displayLanguageProvider;
    private final Provider<DataDeleter> deleteDataProvider;
    private final Provider<BuildInfo> buildInfoProvider;
    /**
     * Yields a DisplayScreenCommand, argument twenty-seven, and is separate from
     * mobileDataDownloadProvider's Preference<Boolean>.
     */
    private final Provider<DisplayScreenCommand> mobileDataProvider;
    private final Provider<ResourceProvider> resourceProvider;
    /**
     * Yields a TokenProvider, argument twenty-nine.
     */
    private final Provider<TokenProvider> dispatcherProvider;
    /**
     * The only Provider<String>, argument thirty. Since no other parameter has the same type
     * argument, moving it to another slot is a compile error.
     */
    private final Provider<String> versionNameProvider;
    /**
     * Yields OnboardingEvents, the same type LegalPageViewModelFactory injects as its tracker.
     */
    private final Provider<OnboardingEvents> legalPageTrackerProvider;
    private final Provider<SettingsUseCase> settingsProvider;
    /**
     * Yields NotificationsEvents, argument thirty-three.
     */
    private final Provider<NotificationsEvents> settingsTrackerProvider;
    /**
     * clockProvider yields a NotificationManagerWrapper and featureFlagProvider a
     * NoReturnDisplayAlertCommand; they are the last two arguments, thirty-four and thirty-five.
     */
    private final Provider<NotificationManagerWrapper> clockProvider;
    private final Provider<NoReturnDisplayAlertCommand> featureFlagProvider;

    /**
     * Stores the Providers without calling them, so building the factory never creates a
     * dependency. Because Provider<T> is invariant in T, swapping two parameters compiles only
     * when their type arguments are identical, which here means only the three Preference<Boolean>
     * ones.
     */
    public SettingsViewModelFactory(Provider<Context> contextProvider, Provider<Preference<Integer>> micGainProvider, Provider<Preference<Boolean>> soundFeedbackProvider, Provider<Preference<Boolean>> strictModeProvider, Provider<Preference<Boolean>> mobileDataDownloadProvider, Provider<Preference<ContentDownloadStrategy>> downloadModeProvider, Provider<LocaleProvider> userLocalStoreProvider, Provider<Session> sessionProvider, Provider<PremiumUseCase> premiumProvider, Provider<LanguageUseCase> languageProvider, Provider<RemindersUseCase> remindersProvider, Provider<RemoteConfigSource> notificationsProvider, Provider<DisplayOnboardingScreenCommand> supportProvider, Provider<DisplayWelcomeScreenCommand> permissionsProvider, Provider<GoBackCommand> navigatorProvider, Provider<GetLanguageCombinationUseCase> localeProvider, Provider<VersionUseCase> versionProvider, Provider<FirebaseTokenSource> firebaseTokenProvider, Provider<SchedulerProvider> schedulerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<UserSource> loggerProvider, Provider<DownloadUseCase> downloadManagerProvider, Provider<ReminderScheduler> reminderProvider, Provider<PurchaseCommand> displayLanguageProvider, Provider<DataDeleter> deleteDataProvider, Provider<BuildInfo> buildInfoProvider, Provider<DisplayScreenCommand> mobileDataProvider, Provider<ResourceProvider> resourceProvider, Provider<TokenProvider> dispatcherProvider, Provider<String> versionNameProvider, Provider<OnboardingEvents> legalPageTrackerProvider, Provider<SettingsUseCase> settingsProvider, Provider<NotificationsEvents> settingsTrackerProvider, Provider<NotificationManagerWrapper> clockProvider, Provider<NoReturnDisplayAlertCommand> featureFlagProvider) {
        // Each parameter is stored as-is in the field of the same name, one to one.
        this.contextProvider = contextProvider;
        this.micGainProvider = micGainProvider;
        this.soundFeedbackProvider = soundFeedbackProvider;
        this.strictModeProvider = strictModeProvider;
        this.mobileDataDownloadProvider = mobileDataDownloadProvider;
        this.downloadModeProvider = downloadModeProvider;
        this.userLocalStoreProvider = userLocalStoreProvider;
        this.sessionProvider = sessionProvider;
        this.premiumProvider = premiumProvider;
        this.languageProvider = languageProvider;
        this.remindersProvider = remindersProvider;
        this.notificationsProvider = notificationsProvider;
        this.supportProvider = supportProvider;
        this.permissionsProvider = permissionsProvider;
        this.navigatorProvider = navigatorProvider;
        this.localeProvider = localeProvider;
        this.versionProvider = versionProvider;
        this.firebaseTokenProvider = firebaseTokenProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.reminderProvider = reminderProvider;
        this.displayLanguageProvider = displayLanguageProvider;
        this.deleteDataProvider = deleteDataProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.mobileDataProvider = mobileDataProvider;
        this.resourceProvider = resourceProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.versionNameProvider = versionNameProvider;
        this.legalPageTrackerProvider = legalPageTrackerProvider;
        this.settingsProvider = settingsProvider;
        this.settingsTrackerProvider = settingsTrackerProvider;
        this.clockProvider = clockProvider;
        this.featureFlagProvider = featureFlagProvider;
    }

    @Override
    public SettingsViewModelImpl get() {
        // Java evaluates these arguments left to right, so the Providers are resolved in
        // declaration order on every call. If one Provider's get() throws, the later ones are
        // never called and no view model is created.
        return new SettingsViewModelImpl(
                this.contextProvider.get(),
                this.micGainProvider.get(),
                this.soundFeedbackProvider.get(),
                this.strictModeProvider.get(),
                this.mobileDataDownloadProvider.get(),
                this.downloadModeProvider.get(),
                this.userLocalStoreProvider.get(),
                this.sessionProvider.get(),
                this.premiumProvider.get(),
                this.languageProvider.get(),
                this.remindersProvider.get(),
                this.notificationsProvider.get(),
                this.supportProvider.get(),
                this.permissionsProvider.get(),
                this.navigatorProvider.get(),
                this.localeProvider.get(),
                this.versionProvider.get(),
                this.firebaseTokenProvider.get(),
                this.schedulerProvider.get(),
                this.analyticsProvider.get(),
                this.loggerProvider.get(),
                this.downloadManagerProvider.get(),
                this.reminderProvider.get(),
                this.displayLanguageProvider.get(),
                this.deleteDataProvider.get(),
                this.buildInfoProvider.get(),
                this.mobileDataProvider.get(),
                this.resourceProvider.get(),
                this.dispatcherProvider.get(),
                this.versionNameProvider.get(),
                this.legalPageTrackerProvider.get(),
                this.settingsProvider.get(),
                this.settingsTrackerProvider.get(),
                this.clockProvider.get(),
                this.featureFlagProvider.get()
        );
    }

    /**
     * A static entry point that forwards its thirty-five parameters unchanged, in the same order,
     * to the constructor.
     */
    public static SettingsViewModelFactory create(Provider<Context> contextProvider, Provider<Preference<Integer>> micGainProvider, Provider<Preference<Boolean>> soundFeedbackProvider, Provider<Preference<Boolean>> strictModeProvider, Provider<Preference<Boolean>> mobileDataDownloadProvider, Provider<Preference<ContentDownloadStrategy>> downloadModeProvider, Provider<LocaleProvider> userLocalStore, Provider<Session> sessionProvider, Provider<PremiumUseCase> premiumProvider, Provider<LanguageUseCase> languageProvider, Provider<RemindersUseCase> remindersProvider, Provider<RemoteConfigSource> notificationsProvider, Provider<DisplayOnboardingScreenCommand> supportProvider, Provider<DisplayWelcomeScreenCommand> permissionsProvider, Provider<GoBackCommand> navigatorProvider, Provider<GetLanguageCombinationUseCase> localeProvider, Provider<VersionUseCase> versionProvider, Provider<FirebaseTokenSource> firebaseTokenProvider, Provider<SchedulerProvider> schedulerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<UserSource> loggerProvider, Provider<DownloadUseCase> downloadManagerProvider, Provider<ReminderScheduler> reminderProvider, Provider<PurchaseCommand> displayLanguageProvider, Provider<DataDeleter> deleteDataProvider, Provider<BuildInfo> buildInfoProvider, Provider<DisplayScreenCommand> mobileDataProvider, Provider<ResourceProvider> resourceProvider, Provider<TokenProvider> dispatcherProvider, Provider<String> versionNameProvider, Provider<OnboardingEvents> legalPageTrackerProvider, Provider<SettingsUseCase> settingsProvider, Provider<NotificationsEvents> settingsTrackerProvider, Provider<NotificationManagerWrapper> clockProvider, Provider<NoReturnDisplayAlertCommand> featureFlagProvider) {
        // Adding a dependency means inserting it at the same index in the field list, the
        // constructor, create() and get(); a mismatch between Preference<Boolean> slots would
        // still compile.
        return new SettingsViewModelFactory(
                contextProvider,
                micGainProvider,
                soundFeedbackProvider,
                strictModeProvider,
                mobileDataDownloadProvider,
                downloadModeProvider,
                userLocalStore,
                sessionProvider,
                premiumProvider,
                languageProvider,
                remindersProvider,
                notificationsProvider,
                supportProvider,
                permissionsProvider,
                navigatorProvider,
                localeProvider,
                versionProvider,
                firebaseTokenProvider,
                schedulerProvider,
                analyticsProvider,
                loggerProvider,
                downloadManagerProvider,
                reminderProvider,
                displayLanguageProvider,
                deleteDataProvider,
                buildInfoProvider,
                mobileDataProvider,
                resourceProvider,
                dispatcherProvider,
                versionNameProvider,
                legalPageTrackerProvider,
                settingsProvider,
                settingsTrackerProvider,
                clockProvider,
                featureFlagProvider
        );
    }
}
