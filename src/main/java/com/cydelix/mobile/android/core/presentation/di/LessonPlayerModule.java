/*
 * Builds the lesson player's share of the app graph from the app component. The constructor sets
 * up memoized trackers and stores, then registers an activity factory whose injector is this
 * module's inject method, so every CydelixTrainerActivity is filled in there. inject reads
 * preferences, the learner's languages and the user at the time of injection, blocking for the
 * last two. It also gives the activity a fragment injector that sends TutorialFragment to the end
 * page injector. The same score keeper, event subject and trackers reach both the activity and
 * that end page.
 */
package com.cydelix.mobile.android.core.presentation.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.core.domain.lesson.LessonCompletion;
import app.core.domain.purge.PurgeErrorTracker;
import app.demo.lesson.StartLessonPlayerCommand;
import app.demo.lesson.StartLessonPlayerCommandImpl;
import app.learning.mobile.android.common.media.audio.AudioProvider;
import app.learning.mobile.android.core.domain.event.LessonEvent;
import app.learning.mobile.android.core.lessonplayer.page.PageState;
import app.learning.mobile.android.core.lessonplayer.util.LanguageMapper;
import app.learning.mobile.android.core.lessonplayer.util.ProgressStore;
import app.learning.mobile.android.core.lessonplayer.viewmodel.TrainerViewModel;
import app.learning.mobile.android.core.platform.analytics.session.SessionTracker;
import app.media.player.SoundPlayerFactory;
import app.mobile.client.android.core.common.util.LessonContext;
import app.ui.base.presenter.PresenterFactory;
import app.ui.base.viewmodel.MapViewModelFactoryFactory;
import com.cydelix.mobile.android.core.lessonplayer.lessontracking.LessonEventTracker;
import com.cydelix.mobile.android.core.lessonplayer.lessontracking.LessonTrackerImpl_Factory;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity;
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivityMembersInjector;
import com.cydelix.mobile.android.core.lessonplayer.trainer.LessonEndPageFragmentMembersInjector;
import com.cydelix.mobile.android.core.lessonplayer.trainer.SessionScores;
import com.cydelix.mobile.android.core.lessonplayer.trainer.SessionScoresImpl;
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialFragment;
import com.cydelix.mobile.android.core.presentation.notifications.NotificationsEvents;
import com.cydelix.mobile.android.core.presentation.notifications.NotificationsEventsTracker;
import com.f2prateek.rx.preferences2.Preference;

import java.util.Collections;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The lesson player's part of the app graph: the player activity with its end page, the one session score keeper
 * they share, the lesson event and completion streams, the lesson trackers and the command that starts the player.
 */
final class LessonPlayerModule {
    /** One for the app: the player and its end page read the same scores. */
    final Provider<SessionScores> sessionScores = DoubleCheck.provider(SessionScoresImpl::new);
    /** What the player publishes as lessons start, are aborted and finish, and as end pages complete them. */
    final Provider<Subject<LessonEvent>> lessonEvents = DoubleCheck.provider(PublishSubject::create);
    /**
     * One subject for the app; the end page injector gets this provider, so every end page
     * publishes completions to the same stream.
     */
    final Provider<Subject<LessonCompletion>> lessonCompletions = DoubleCheck.provider(PublishSubject::create);
    final Provider<LessonEventTracker> lessonEventTracker;
    final Provider<NotificationsEvents> notificationsEvents;
    /**
     * No DoubleCheck here: each get makes a new command.
     */
    final Provider<StartLessonPlayerCommand> startLessonPlayerCommand = StartLessonPlayerCommandImpl::new;
    private final DaggerAppComponent app;
    /**
     * Not memoized: every get wraps the app preferences in a new LessonContext, so each tracker
     * built below gets its own.
     */
    private final Provider<LessonContext> lessonContext;
    private final Provider<SessionTracker> sessionTracker;
    /**
     * Backed by the private shared preferences file lesson_progress; only inject hands this store
     * to the activity, while the trackers take app.progressStore().
     */
    private final Provider<ProgressStore> progressStore;

    LessonPlayerModule(DaggerAppComponent app) {
        this.app = app;
        lessonContext = () -> new LessonContext(app.preferences.get());
        // The factory receives providers, not values, so the language use case, auth, tracker and
        // settings are resolved when the tracker is first requested; DoubleCheck then keeps that
        // one tracker.
        lessonEventTracker = DoubleCheck.provider(LessonTrackerImpl_Factory.create(app.getLanguageCombinationUseCase,
                app.authRepository, app.tracker, app::progressStore, lessonContext, app.trackingSettings)::get);
        notificationsEvents = DoubleCheck.provider(() -> new NotificationsEventsTracker(app.tracker.get(),
                app.getLanguageCombinationUseCase.get(), app.authRepository.get(), app.progressStore(), lessonContext.get(),
                app.trackingSettings.get()));
        sessionTracker = DoubleCheck.provider(() -> new SessionTracker(app.tracker.get(), app.getLanguageCombinationUseCase.get(),
                app.authRepository.get(), app.progressStore(), lessonContext.get(), app.trackingSettings.get()));
        progressStore = DoubleCheck.provider(() -> new ProgressStore(
                app.application.getSharedPreferences("lesson_progress", Context.MODE_PRIVATE)));
        // The factory ignores the activity it is handed and returns this::inject as the injector,
        // so each trainer activity that is injected runs inject anew.
        app.activities.put(CydelixTrainerActivity.class,
                () -> (AndroidInjector.Factory<CydelixTrainerActivity>) activity -> this::inject);
    }

    private void inject(CydelixTrainerActivity activity) {
        // Each get returns a preference for sound_enabled, true when unset; the end page and the
        // activity both read it through this provider.
        Provider<Preference<Boolean>> soundEnabled = () -> app.rxPreferences.get().getBoolean("sound_enabled", true);
        // languageCombination() and user() are wrapped in lambdas, so the end page gets values
        // looked up when it is injected rather than now; a new PurgeErrorTracker is built each
        // time one is requested.
        LessonEndPageFragmentMembersInjector endPageInjector = new LessonEndPageFragmentMembersInjector(
                () -> new PurgeErrorTracker(app.tracker.get(), app.getLanguageCombinationUseCase.get(),
                        app.authRepository.get(), app.progressStore(), lessonContext.get(), app.trackingSettings.get()),
                sessionScores, lessonCompletions, lessonEventTracker, soundEnabled,
                () -> languageCombination(), () -> user(),
                PresenterFactory.create(app.getLanguageCombinationUseCase, app.authRepository, app::progressStore,
                        lessonContext, app.trackingSettings, app.tracker)::get);
        // Only TutorialFragment has an entry, and it is injected by the end page injector; the map
        // keyed by class name is empty.
        DispatchingAndroidInjector<Fragment> fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(
                Collections.singletonMap(TutorialFragment.class,
                        () -> (AndroidInjector.Factory<TutorialFragment>) fragment -> endPageInjector::injectMembers),
                Collections.emptyMap());
        // Preferences are read once here, with their defaults. DoubleCheck.lazy defers the
        // tracker, view model factory, image loader, page state and audio provider until first
        // use, then reuses each for this activity. The trainer view model factory starts from an
        // empty map. The same memoized session tracker fills two parameters.
        CydelixTrainerActivityMembersInjector.injectMembers(activity,
                app.rxPreferences.get().getBoolean("dev_navigation", false),
                app.rxPreferences.get().getBoolean("speech_enabled", true),
                soundEnabled.get(),
                app.rxPreferences.get().getBoolean("microphone_granted", false),
                app.settingsModule.strictMode.get(),
                DoubleCheck.lazy(lessonEventTracker),
                DoubleCheck.lazy(MapViewModelFactoryFactory.<TrainerViewModel>create(Collections::emptyMap)::get),
                DoubleCheck.lazy(app.coursesModule.imageLoaderFactory),
                DoubleCheck.lazy(PageState::new),
                DoubleCheck.lazy(() -> new AudioProvider(SoundPlayerFactory.create(app.backend::get).get())),
                progressStore.get(),
                sessionTracker.get(),
                new LanguageMapper(),
                languageCombination(),
                sessionTracker.get(),
                lessonEvents.get(),
                sessionScores.get(),
                user(),
                lessonIncludeId -> app.backend.get().classifiedErrors(lessonIncludeId),
                fragmentInjector);
    }

    /** The learner's languages; none stored gives an empty combination. */
    private ApiLanguageCombination languageCombination() {
        // Blocks the calling thread until the use case's result arrives, and any error yields the
        // empty combination.
        return app.getLanguageCombinationUseCase.get().get().onErrorReturnItem(new ApiLanguageCombination()).blockingGet();
    }

    /**
     * Blocks for the current user; when the source completes with none, a new empty ApiUser is
     * returned.
     */
    private ApiUser user() {
        return app.userSource.get().current().blockingGet(new ApiUser());
    }
}
