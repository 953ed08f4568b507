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
     * The field names do not match their types: this one holds the language-combination use case,
     * and the next holds the auth repository.
     */
    private final Provider<GetLanguageCombinationUseCase> lessonRepositoryProvider;
    private final Provider<AuthRepository> courseRepositoryProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<ProgressStore> sessionProvider;
    private final Provider<LessonContext> contextProvider;
    private final Provider<TrackingSettings> settingsProvider;

    public LessonTrackerImpl_Factory(Provider<GetLanguageCombinationUseCase> lessonRepositoryProvider,
                                   Provider<AuthRepository> courseRepositoryProvider,
                                   Provider<Tracker> trackerProvider,
                                   Provider<ProgressStore> sessionProvider, Provider<LessonContext> contextProvider, Provider<TrackingSettings> settingsProvider) {
        this.lessonRepositoryProvider = lessonRepositoryProvider;
        this.courseRepositoryProvider = courseRepositoryProvider;
        this.trackerProvider = trackerProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * provider and provider2 supply the lesson context and the tracking settings, in that order.
     */
    public static LessonTrackerImpl_Factory create(Provider<GetLanguageCombinationUseCase> lessonRepositoryProvider, Provider<AuthRepository> courseRepositoryProvider, Provider<Tracker> trackerProvider, Provider<ProgressStore> sessionProvider, Provider<LessonContext> provider, Provider<TrackingSettings> provider2) {
        return new LessonTrackerImpl_Factory(lessonRepositoryProvider, courseRepositoryProvider, trackerProvider, sessionProvider, provider, provider2);
    }

    @Override
    public LessonTrackerImpl get() {
        // The argument order must match the LessonTrackerImpl constructor: use case, auth
        // repository, tracker, progress store, lesson context, settings.
        return new LessonTrackerImpl(lessonRepositoryProvider.get(), courseRepositoryProvider.get(), trackerProvider.get(), sessionProvider.get(), contextProvider.get(), settingsProvider.get());
    }
}
