/*
 * Checks the parameters that LessonEventTracker sends to analytics. setUp runs background work
 * synchronously, logs in the seeded user, launches the app and only then takes the tracker from
 * LessonPlayerGraph. It also parses lesson fra-1-2 from the backend into a LessonItem. The tests
 * call tracker methods and then read, for each event name, the parameters of its most recent
 * logging.
 */
package com.cydelix.mobile.android.core.lessonplayer.lessontracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.mobile.client.android.core.domain.model.LessonItem;
import app.mobile.client.android.core.domain.model.trainer.Trainer2;

import com.cydelix.mobile.android.core.presentation.di.Components;
import com.cydelix.mobile.android.core.presentation.di.LessonPlayerGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class LessonTrackerImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LessonEventTracker tracker;
    private LessonItem lesson;

    @Before
    public void setUp() {
        App.synchronousBackground();
        App.loggedIn();
        App.launch(null);
        tracker = LessonPlayerGraph.lessonEventTracker();
        // blockingGet waits for the backend response, so the lesson is parsed before any test
        // runs.
        lesson = LessonItem.fromJson(Components.backend().fetchLearningData("demo", "fra", "fra-1", "fra-1-2", null, "FRA").blockingGet());
    }

    private Bundle sent(String event) {
        return FirebaseAnalytics.getInstance(context).getLastParams(event);
    }

    @Test
    public void lessonEventsCarryLessonUserAndLanguages() {
        // Lesson items 1 and 2 are the trainers the attempts below pass, each with one of its own
        // items.
        Trainer2 write = lesson.getItems().get(1);
        Trainer2 speak = lesson.getItems().get(2);
        tracker.trackLessonStarted("French", "c1", "o1", "fra-1-2", "inc", 2, 9);
        tracker.trackLessonRestarted("French", "c1", "o1", "fra-1-2", "inc", 2, 9);
        tracker.trackTrainerAttempt("Au café", "inc", "fra-1-2", lesson, write.getItemGroups().get(0).getItems().get(1), write,
                "write", "lesson", 2, 3, "la pain", "le pain", 1, false, false, "article", null);
        tracker.trackSpeechAttempt("Au café", "inc", "fra-1-2", lesson, speak.getItemGroups().get(0).getItems().get(0), speak,
                "speak", "lesson", 3, 3, "self_assessment", 100, "", "", "", null, "bonjour", 1, true);
        tracker.trackTrainerInteraction("Au café", "inc", "fra-1-2", lesson, null, null, "card", "lesson", 1, 3, "le chat", "the cat", "tap");
        tracker.trackTrainerDictation("Au café", "inc", "fra-1-2", lesson, null, null, "write", "lesson", 2, 3, "le chat", "the cat",
                "le chat", "le cha", 1, "d1");

        // sent returns only the latest parameters per event name, so each event is checked once
        // after all the calls.
        assertEquals("French", sent("lesson:started").getString("course_title"));
        assertEquals(9, sent("lesson:restarted").getInt("number_of_lessons_in_course"));
        Bundle attempt = sent("lesson:trainer_item:attempted");
        // The user id and learn language are not among the attempt call's arguments; the tracker
        // adds them.
        assertEquals("demo", attempt.getString("user_id"));
        assertEquals("FRA", attempt.getString("learn_language"));
        // The trainer type and typo mode likewise come from outside the call, here "cube" and the
        // default "loose".
        assertEquals("cube", attempt.getString("trainer_type"));
        assertEquals("write", attempt.getString("interaction_mode"));
        assertEquals(2, attempt.getInt("item_position_in_trainer"));
        assertEquals("loose", attempt.getString("typo_mode"));
        assertEquals("article", attempt.getString("error_class"));
        // has_dictation is sent as an int; this attempt reports 0.
        assertEquals(0, attempt.getInt("has_dictation"));
        // The speech attempt goes under its own event name with trainer type CubeSpeak.
        assertEquals("CubeSpeak", sent("lesson:trainer_item:attempted:speech").getString("trainer_type"));
        assertEquals("card", sent("lesson:trainer_item:interacted").getString("trainer_type"));
        assertEquals("le cha", sent("lesson:trainer_item:dictated").getString("dictated_text"));
    }

    @Test
    public void completionNeedsBothIds() {
        List<String> before = FirebaseAnalytics.getInstance(context).getLoggedEventNames();
        // With an empty content id nothing is logged, so the list of event names stays as it was.
        tracker.trackLessonCompleted("", "fra-1-2");
        assertEquals(before, FirebaseAnalytics.getInstance(context).getLoggedEventNames());
        tracker.trackLessonCompleted("inc", "fra-1-2");
        // With both ids present the event carries the content id.
        assertEquals("inc", sent("lesson:completed").getString("content_uuid"));
    }
}
