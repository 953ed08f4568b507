package com.cydelix.mobile.android.core.presentation.di;

import app.core.domain.lesson.LessonCompletion;
import app.learning.mobile.android.core.domain.event.LessonEvent;
import app.shared.mobile.android.core.ui.component.ComponentContext;

import io.reactivex.observers.TestObserver;

import org.robolectric.RuntimeEnvironment;

/** What the app's lesson player publishes, as a test observes it. */
public final class LessonPlayerStreams {
    private LessonPlayerStreams() {
    }

    private static LessonPlayerModule module() {
        return ((DaggerAppComponent) ComponentContext.getComponent(RuntimeEnvironment.getApplication())).lessonPlayerModule;
    }

    public static TestObserver<LessonEvent> lessonEvents() {
        return module().lessonEvents.get().test();
    }

    public static TestObserver<LessonCompletion> lessonCompletions() {
        return module().lessonCompletions.get().test();
    }
}
