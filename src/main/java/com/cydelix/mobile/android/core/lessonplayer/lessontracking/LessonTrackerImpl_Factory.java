/*
 * Supplies LessonTrackerImpl instances for dagger injection. The constructor or the static create
 * method stores six providers, and get() reads each provider once per call and passes the values
 * to the tracker's protected constructor. It can call that constructor because it sits in the same
 * package.
 */
package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import app.common.time.TrackingSettings;
import app.mobile.client.android.core.common.util.LessonContext;
import app.mobile.client.android.core.common.util.ProgressStore;
import app.core.repository.AuthRepository;
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase;

import com.cydelix.mobile.android.core.common.tracking.Tracker;

import javax.inject.Provider;

/**
 * Builds LessonTrackerImpl from six providers. Each get() creates a new instance and pulls a fresh
 * value from every provider.
 */
public final class LessonTrackerImpl_Factory implements dagger.internal.Factory<LessonTrackerImpl> {
    /**
     * Providers are stored but not called until get(), so a binding only has to yield a value when
     * a tracker is built.
     */
    private final Provider<GetLanguageCombinationUseCase> languageCombinationUseCaseProvider;
    private final Provider<AuthRepository> userRepositoryProvider;
    /**
     * trackerProvider supplies the Tracker that receives every finished event, while the other
     * five values are handed on to the BaseLessonTracker constructor.
     */
    private final Provider<Tracker> trackerProvider;
    private final Provider<ProgressStore> progressStoreProvider;
    private final Provider<LessonContext> contextProvider;
    private final Provider<TrackingSettings> settingsProvider;

    /**
     * No provider is checked for null here, so a null provider only fails when get() calls it.
     */
    public LessonTrackerImpl_Factory(Provider<GetLanguageCombinationUseCase> languageCombinationUseCaseProvider,
                                   Provider<AuthRepository> userRepositoryProvider,
                                   Provider<Tracker> trackerProvider,
                                   Provider<ProgressStore> progressStoreProvider, Provider<LessonContext> contextProvider, Provider<TrackingSettings> settingsProvider) {
        this.languageCombinationUseCaseProvider = languageCombinationUseCaseProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.trackerProvider = trackerProvider;
        this.progressStoreProvider = progressStoreProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Takes the providers in the same order as the constructor, which is also the order get()
     * passes their values on.
     */
    public static LessonTrackerImpl_Factory create(Provider<GetLanguageCombinationUseCase> languageCombinationUseCaseProvider, Provider<AuthRepository> userRepositoryProvider, Provider<Tracker> trackerProvider, Provider<ProgressStore> progressStoreProvider, Provider<LessonContext> contextProvider, Provider<TrackingSettings> settingsProvider) {
        return new LessonTrackerImpl_Factory(languageCombinationUseCaseProvider, userRepositoryProvider, trackerProvider, progressStoreProvider, contextProvider, settingsProvider);
    }

    @Override
    public LessonTrackerImpl get() {
        // The argument order must match the LessonTrackerImpl constructor: use case, auth
        // repository, tracker, progress store, lesson context, settings.
        return new LessonTrackerImpl(languageCombinationUseCaseProvider.get(), userRepositoryProvider.get(), trackerProvider.get(), progressStoreProvider.get(), contextProvider.get(), settingsProvider.get());
    }
}
