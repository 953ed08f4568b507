package com.cydelix.mobile.android.core.lessonplayer.trainer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.core.lesson.LessonPlayerSource;
import app.demo.lesson.LessonPlayerArgs;
import app.demo.lesson.StartLessonPlayerCommandImpl;
import app.ui.base.host.FragmentActivityHost;

import backend.InProcessBackend;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.fr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {

    @Before
    public void setUp() {
        App.synchronousBackground();
    }

    /** Starts the player as a screen of the app does: the lesson from the backend, through the start command. */
    static ActivityController<CydelixTrainerActivity> start(LessonPlayerSource source) {
        App.loggedIn();
        MainActivity main = App.launch(null).get();
        new StartLessonPlayerCommandImpl().execute(LessonPlayerArgs.builder()
                .lesson(new InProcessBackend(main).lesson("fra-cafe"))
                .callingContext(new FragmentActivityHost(App.screen(main)))
                .source(source).courseUuid("fra-course").lessonId("fra-cafe").includeId("fra-cafe")
                .lessonNotCompletedYet(true).build());
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        ActivityController<CydelixTrainerActivity> player = Robolectric.buildActivity(CydelixTrainerActivity.class, intent).setup();
        App.idle();
        return player;
    }

    @Test
    public void playsTutorial() {
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON).get();
        assertEquals("New words", ((TextView) player.findViewById(R.id.trainer_title)).getText().toString());
        assertEquals("1", ((TextView) player.findViewById(R.id.trainer_count_current)).getText().toString());
        assertEquals("3", ((TextView) player.findViewById(R.id.trainer_count_total)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.trainer_continue_button).getVisibility());
    }
}
