/*
 * Fills the eight package-visible dependency fields of TutorialFragment from Dagger providers.
 * injectMembers calls each provider's get() once per call, in a fixed order, and passes each value
 * to a matching static setter. The setters can also be called directly to set one field at a time.
 * TutorialFragment triggers this from onViewCreated through AndroidSupportInjection.inject, so the
 * fields stay null until then. Whether get() returns a shared or a new instance depends on how
 * each provider is bound, not on this class.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer;

import app.core.common.presenter.Presenter;
import app.core.domain.lesson.LessonCompletion;
import app.core.domain.purge.PurgeErrorTracker;
import com.cydelix.mobile.android.core.lessonplayer.lessontracking.LessonEventTracker;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.f2prateek.rx.preferences2.Preference;

import dagger.MembersInjector;

import io.reactivex.subjects.Subject;

import javax.inject.Provider;

public final class LessonEndPageFragmentMembersInjector
        implements MembersInjector<TutorialFragment> {
    /**
     * Providers are stored rather than resolved here, so no value is fetched until injectMembers
     * runs.
     */
    private final Provider<PurgeErrorTracker> purgeErrorTracker;
    private final Provider<SessionScores> sessionScores;
    private final Provider<Subject<LessonCompletion>> lessonCompletedSubject;
    private final Provider<LessonEventTracker> eventTracker;
    private final Provider<Preference<Boolean>> soundEnabled;
    private final Provider<ApiLanguageCombination> languageCombination;
    private final Provider<ApiUser> user;
    private final Provider<Presenter> presenter;

    public LessonEndPageFragmentMembersInjector(Provider<PurgeErrorTracker> purgeErrorTracker,
            Provider<SessionScores> sessionScores, Provider<Subject<LessonCompletion>> lessonCompletedSubject,
            Provider<LessonEventTracker> eventTracker, Provider<Preference<Boolean>> soundEnabled,
            Provider<ApiLanguageCombination> languageCombination, Provider<ApiUser> user, Provider<Presenter> presenter) {
        this.purgeErrorTracker = purgeErrorTracker;
        this.sessionScores = sessionScores;
        this.lessonCompletedSubject = lessonCompletedSubject;
        this.eventTracker = eventTracker;
        this.soundEnabled = soundEnabled;
        this.languageCombination = languageCombination;
        this.user = user;
        this.presenter = presenter;
    }

    @Override
    public void injectMembers(TutorialFragment instance) {
        // Every field is set before the method returns, so code in TutorialFragment that runs
        // after injection may read any of them.
        injectPurgeErrorTracker(instance, purgeErrorTracker.get());
        injectSessionScores(instance, sessionScores.get());
        injectLessonCompletedSubject(instance, lessonCompletedSubject.get());
        injectEventTracker(instance, eventTracker.get());
        injectSoundEnabled(instance, soundEnabled.get());
        injectLanguageCombination(instance, languageCombination.get());
        injectUser(instance, user.get());
        injectPresenter(instance, presenter.get());
    }

    /**
     * Each setter assigns the field directly with no null check, so a null from a provider leaves
     * that field null; this works only because the fields are package-private and this class
     * shares their package.
     */
    public static void injectPurgeErrorTracker(TutorialFragment instance, PurgeErrorTracker p) {
        instance.purgeErrorTracker = p;
    }

    public static void injectSessionScores(TutorialFragment instance, SessionScores s) {
        instance.sessionScores = s;
    }

    public static void injectLessonCompletedSubject(
            TutorialFragment instance, Subject<LessonCompletion> l) {
        instance.lessonCompletedSubject = l;
    }

    public static void injectEventTracker(TutorialFragment instance, LessonEventTracker e) {
        instance.eventTracker = e;
    }

    public static void injectSoundEnabled(TutorialFragment instance, Preference<Boolean> s) {
        instance.soundEnabled = s;
    }

    public static void injectLanguageCombination(TutorialFragment instance,
                                                 ApiLanguageCombination l) {
        instance.languageCombination = l;
    }

    public static void injectUser(TutorialFragment instance, ApiUser u) {
        instance.user = u;
    }

    public static void injectPresenter(TutorialFragment instance, Presenter p) {
        instance.presenter = p;
    }

}
