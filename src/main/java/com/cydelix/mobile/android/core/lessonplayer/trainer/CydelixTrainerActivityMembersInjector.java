/*
 * Copies each injected dependency into the field of the same name on a CydelixTrainerActivity, so
 * the activity gets its preference flags, trackers, stores, score keeper and fragment injector
 * from one static call. The class keeps no state and cannot be instantiated. injectMembers only
 * assigns values, with no null checks and no other logic. Some dependencies arrive wrapped in
 * dagger.Lazy, so the activity holds a handle that builds the object on the first get() rather
 * than at injection time.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer;

import androidx.fragment.app.Fragment;

import app.imageloader.ImageLoaderFactory;
import app.learning.mobile.android.common.media.audio.AudioProvider;
import app.learning.mobile.android.core.domain.error.ErrorStore;
import app.learning.mobile.android.core.domain.event.LessonEvent;
import app.learning.mobile.android.core.lessonplayer.page.PageState;
import app.learning.mobile.android.core.lessonplayer.util.LanguageMapper;
import app.learning.mobile.android.core.lessonplayer.util.ProgressStore;
import app.learning.mobile.android.core.lessonplayer.viewmodel.TrainerViewModel;
import app.learning.mobile.android.core.platform.analytics.session.SessionTracker;
import app.ui.base.viewmodel.ViewModelFactory;
import com.cydelix.mobile.android.core.lessonplayer.lessontracking.LessonEventTracker;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.f2prateek.rx.preferences2.Preference;

import dagger.Lazy;
import dagger.android.DispatchingAndroidInjector;

import io.reactivex.subjects.Subject;

/**
 * Writes CydelixTrainerActivity's package-private fields, in their declaration order. It must stay in
 * the same package as the activity.
 */
public final class CydelixTrainerActivityMembersInjector {
    /**
     * Private, so the class is used only through its static method.
     */
    private CydelixTrainerActivityMembersInjector() {
    }

    /**
     * Each argument goes to the field of the same name. sessionTracker and analyticsTracker are
     * both SessionTracker, so swapping them at a call site still compiles but crosses the two
     * fields.
     */
    public static void injectMembers(
            CydelixTrainerActivity instance,
            Preference<Boolean> devModeFlag,
            Preference<Boolean> speechEnabledFlag,
            Preference<Boolean> soundEnabledFlag,
            Preference<Boolean> microphoneGranted,
            Preference<Boolean> strictModeFlag,
            Lazy<LessonEventTracker> lessonEventTracker,
            Lazy<ViewModelFactory<TrainerViewModel>> viewModelFactory,
            Lazy<ImageLoaderFactory> imageLoaderFactory,
            Lazy<PageState> pageStateProvider,
            Lazy<AudioProvider> audioProvider,
            ProgressStore progressStore,
            SessionTracker sessionTracker,
            LanguageMapper languageMapper,
            ApiLanguageCombination languageCombination,
            SessionTracker analyticsTracker,
            Subject<LessonEvent> eventSubject,
            SessionScores scoreKeeper,
            ApiUser user,
            ErrorStore errorStore,
            DispatchingAndroidInjector<Fragment> androidInjector) {
        instance.devModeFlag = devModeFlag;
        instance.speechEnabledFlag = speechEnabledFlag;
        instance.soundEnabledFlag = soundEnabledFlag;
        instance.microphoneGranted = microphoneGranted;
        instance.strictModeFlag = strictModeFlag;
        // A dagger.Lazy creates its value on the first get() and returns that same instance on
        // each later call.
        instance.lessonEventTracker = lessonEventTracker;
        instance.viewModelFactory = viewModelFactory;
        instance.imageLoaderFactory = imageLoaderFactory;
        instance.pageStateProvider = pageStateProvider;
        instance.audioProvider = audioProvider;
        // From here on the values are plain instances, so each already exists when this call runs.
        instance.progressStore = progressStore;
        instance.sessionTracker = sessionTracker;
        instance.languageMapper = languageMapper;
        instance.languageCombination = languageCombination;
        // This is a second SessionTracker, kept in its own field apart from sessionTracker.
        instance.analyticsTracker = analyticsTracker;
        instance.eventSubject = eventSubject;
        // TutorialStateProvider.answered records each item's errors here, and TrainerController
        // saves and restores the scores through it, so every page played relies on this field.
        instance.scoreKeeper = scoreKeeper;
        instance.user = user;
        instance.errorStore = errorStore;
        instance.androidInjector = androidInjector;
    }
}
