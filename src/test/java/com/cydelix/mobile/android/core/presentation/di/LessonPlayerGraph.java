/*
 * Gives tests the lesson player's objects from the application's Dagger component. module() casts
 * the component to DaggerAppComponent and reads its lessonPlayerModule, and each accessor calls
 * get() on one of that module's providers. The two stream accessors return a new TestObserver
 * subscribed at the moment of the call.
 */
package com.cydelix.mobile.android.core.presentation.di;

import app.core.domain.lesson.LessonCompletion;
import app.learning.mobile.android.core.domain.event.LessonEvent;
import com.cydelix.mobile.android.core.lessonplayer.lessontracking.LessonEventTracker;
import app.shared.mobile.android.core.ui.component.ComponentContext;

import com.cydelix.mobile.android.core.presentation.notifications.NotificationsEvents;

import io.reactivex.observers.TestObserver;

import org.robolectric.RuntimeEnvironment;

/** The lesson player's parts of the app graph, as a test reaches them. */
public final class LessonPlayerGraph {
    /**
     * Never instantiated; every member is static.
     */
    private LessonPlayerGraph() {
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

    public static LessonEventTracker lessonEventTracker() {
        return module().lessonEventTracker.get();
    }

    public static NotificationsEvents notificationsEvents() {
        return module().notificationsEvents.get();
    }
}
