/*
 * Dagger-style factory that assembles a ScreenPresenter from six injected dependencies. Each
 * dependency is held as a Provider and only resolved inside get(), so every call builds a new
 * presenter and asks each provider again. Whether the dependencies themselves are shared between
 * presenters depends on how those providers are scoped. create() is the static entry point that
 * mirrors the constructor.
 */
package app.ui.base.presenter;

import app.mobile.client.android.core.common.util.LessonContext;
import app.mobile.client.android.core.common.util.ProgressStore;
import app.core.repository.AuthRepository;
import app.common.time.TrackingSettings;
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase;

import com.cydelix.mobile.android.core.common.tracking.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ScreenPresenter> {
    /**
     * Providers are stored rather than instances, so resolution waits until a presenter is
     * requested.
     */
    private final Provider<GetLanguageCombinationUseCase> languageCombinationUseCaseProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<ProgressStore> progressStoreProvider;

    private final Provider<LessonContext> lessonContextProvider;

    private final Provider<TrackingSettings> trackingSettingsProvider;

    private final Provider<Tracker> trackerProvider;

    public PresenterFactory(
            Provider<GetLanguageCombinationUseCase> languageCombinationUseCaseProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<ProgressStore> progressStoreProvider,
            Provider<LessonContext> lessonContextProvider,
            Provider<TrackingSettings> trackingSettingsProvider,
            Provider<Tracker> trackerProvider) {
        this.languageCombinationUseCaseProvider = languageCombinationUseCaseProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.progressStoreProvider = progressStoreProvider;
        this.lessonContextProvider = lessonContextProvider;
        this.trackingSettingsProvider = trackingSettingsProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public ScreenPresenter get() {
        // All six types differ, so an argument that does not match the ScreenPresenter
        // constructor's order shows up as a compile error rather than a silent swap.
        return new ScreenPresenter(
                languageCombinationUseCaseProvider.get(), authRepositoryProvider.get(), progressStoreProvider.get(),
                lessonContextProvider.get(), trackingSettingsProvider.get(), trackerProvider.get());
    }

    public static PresenterFactory create(
            Provider<GetLanguageCombinationUseCase> languageCombinationUseCaseProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<ProgressStore> progressStoreProvider,
            Provider<LessonContext> lessonContextProvider,
            Provider<TrackingSettings> trackingSettingsProvider,
            Provider<Tracker> trackerProvider) {
        // Arguments are forwarded in the same order the constructor declares them.
        return new PresenterFactory(languageCombinationUseCaseProvider, authRepositoryProvider,
                progressStoreProvider, lessonContextProvider, trackingSettingsProvider, trackerProvider);
    }
}
