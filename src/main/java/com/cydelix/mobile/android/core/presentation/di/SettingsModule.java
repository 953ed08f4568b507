package com.cydelix.mobile.android.core.presentation.di;

import android.content.pm.PackageManager;

import app.course.content.ContentDownloadStrategy;
import app.course.content.mapping.ContentDownloadStrategyConverter;

import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment;
import com.cydelix.mobile.android.core.presentation.commands.display.DisplayScreenCommand;
import com.cydelix.mobile.android.core.presentation.config.TokenProviderImpl;
import com.cydelix.mobile.android.core.presentation.profile.screens.ProfileScreen;
import com.cydelix.mobile.android.core.presentation.reminders.permissions.MicrophonePermissions;
import com.cydelix.mobile.android.core.presentation.session.Session;
import com.cydelix.mobile.android.core.presentation.settings.screen.MicrophoneSettingsSceen;
import com.cydelix.mobile.android.core.presentation.settings.screen.SettingsScreen;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.SettingsViewModel;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.SettingsViewModelFactory;
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.MicrophoneSettingsViewModel;
import com.cydelix.mobile.android.core.presentation.settings.viewmodel.MicrophoneSettingsViewModelFactory;
import com.f2prateek.rx.preferences2.Preference;

import java.io.File;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

import platform.kit.mobile.core.app.common.util.SchedulerProvider;
import platform.kit.mobile.core.app.data.usecase.LanguageUseCase;
import platform.kit.mobile.core.app.data.usecase.PremiumUseCase;
import platform.kit.mobile.core.app.data.usecase.RemindersUseCase;
import platform.kit.mobile.core.app.presentation.data.DataDeleter;

/**
 * The settings and the microphone settings: their preferences (the sound feedback one is the lesson player's),
 * the learner's session, the deletion of downloaded data, and in each activity the profile tab that leads to the
 * settings, their view models and fragments.
 */
final class SettingsModule {
    final Provider<Preference<Integer>> micGain;
    final Provider<Preference<Boolean>> soundFeedback;
    final Provider<Preference<Boolean>> strictMode;
    final Provider<Preference<Boolean>> mobileDataDownload;
    final Provider<Preference<ContentDownloadStrategy>> downloadMode;
    final Provider<Session> session;
    final Provider<DataDeleter> dataDeleter;
    private final DaggerAppComponent app;

    SettingsModule(DaggerAppComponent app) {
        this.app = app;
        micGain = () -> app.rxPreferences.get().getInteger("mic_gain", 50);
        soundFeedback = () -> app.rxPreferences.get().getBoolean("sound_enabled", true);
        strictMode = () -> app.rxPreferences.get().getBoolean("strict_mode", false);
        mobileDataDownload = () -> app.rxPreferences.get().getBoolean("mobile_data_download", false);
        downloadMode = () -> app.rxPreferences.get().getObject("download_mode", ContentDownloadStrategy.AUTOMATIC_WIFI,
                new ContentDownloadStrategyConverter());
        session = DoubleCheck.provider(() -> new Session(app.authRepository.get(), app.sessionEvents.get()));
        // What the app downloads: lessons (the course list's local store), media and the content cache.
        dataDeleter = DoubleCheck.provider(() -> new DataDeleter(new File(app.application.getFilesDir(), "lessons"),
                new File(app.application.getCacheDir(), "media"), new File(app.application.getCacheDir(), "content")));
    }

    void install(DaggerAppComponent.MainActivityGraph graph) {
        Provider<DisplayScreenCommand> displayScreenCommand = () -> screen -> graph.pathManager.get().openScreen(screen);
        graph.profileCommand = () -> () -> graph.pathManager.get().openScreen(ProfileScreen.create(), true);

        // The slots that no setting uses are given nothing (see SettingsViewModelImpl).
        graph.viewModels.put(SettingsViewModel.class, SettingsViewModelFactory.create(
                () -> graph.activity,
                micGain, soundFeedback, strictMode, mobileDataDownload, downloadMode,
                app::getLocaleProvider,
                session,
                () -> new PremiumUseCase(app.authRepository.get(), app.googlePlayVerifier.get()),
                () -> new LanguageUseCase(app.languageCombinationSource.get()),
                () -> new RemindersUseCase(app.reminderStore.get()),
                app.remoteConfig,
                graph.displayOnboardingScreenCommand,
                graph.displayWelcomeScreenCommand,
                graph.goBackCommand,
                app.getLanguageCombinationUseCase,
                () -> null,
                () -> null,
                SchedulerProvider::new,
                () -> null,
                app.userSource,
                () -> null,
                () -> null,
                graph.purchaseCommand,
                dataDeleter,
                () -> null,
                displayScreenCommand,
                app.remindersModule.resourceProvider,
                TokenProviderImpl::new,
                this::versionName,
                app.onboardingEvents,
                () -> null,
                app.lessonPlayerModule.notificationsEvents,
                app.remindersModule.notificationManagerWrapper,
                graph.displayAndroidSettingsPageCommand)::get);
        graph.viewModels.put(MicrophoneSettingsViewModel.class,
                MicrophoneSettingsViewModelFactory.create(MicrophonePermissions::new, micGain, graph.goBackCommand)::get);

        graph.fragments.put(ProfileScreen.class, () -> (AndroidInjector.Factory<ProfileScreen>) screen -> instance ->
                instance.displayScreenCommand = displayScreenCommand.get());
        graph.fragments.put(SettingsScreen.class, () -> (AndroidInjector.Factory<SettingsScreen>) screen -> instance -> {
            instance.viewModelFactory = graph.viewModelFactory.get();
            instance.displayScreenCommand = displayScreenCommand.get();
            instance.remindersScreenCommand = graph.remindersScreenCommand.get();
        });
        graph.fragments.put(MicrophoneSettingsSceen.class, () -> (AndroidInjector.Factory<DataBindingBaseFragment<?, ?>>) screen ->
                instance -> instance.viewModelFactory = graph.viewModelFactory.get());
    }

    private String versionName() {
        try {
            return app.application.getPackageManager().getPackageInfo(app.application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
