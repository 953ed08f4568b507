/*
 * Robolectric tests drive a new user's funnel in MainActivity by tapping shown buttons by their
 * label, then check the screen shown, the values saved in the "app" SharedPreferences, the
 * analytics events read back through getLoggedEventNames and getLastParams, and the Intent the
 * funnel starts for the first lesson. The activity field is shared by every helper and is replaced
 * at each launch, so a test must launch before it taps or reads views. The helpers are called in
 * order: questionnaire, then answerAll, then finish. Remote config defaults are cleared around
 * each test, so the product tour flag set by one test does not reach the others.
 */
package com.cydelix.mobile.android.core.presentation.funnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.learning.mobile.android.core.domain.event.LessonEvent;
import app.learning.mobile.android.core.domain.event.SessionType;
import app.mobile.client.android.core.domain.model.LessonItem;

import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity;
import com.cydelix.mobile.android.core.lessonplayer.trainer.LessonPlayerTest;
import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.di.LessonPlayerGraph;
import com.cydelix.mobile.android.core.presentation.funnel.screens.FunnelLanguageSelectionScreen;
import com.cydelix.mobile.android.core.presentation.funnel.screens.FunnelQuestionnaireScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import support.App;

/**
 * A new user's funnel as the user goes through it: welcome, get started, the learn language, the
 * questionnaire, the name, and the first lesson the funnel starts.
 */
@RunWith(RobolectricTestRunner.class)
public class FunnelTest {
    /**
     * The Robolectric application, used for both the analytics instance and the "app"
     * SharedPreferences that stored reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
    /**
     * Set by App.launch in each test or in questionnaire; tap, texts, title and finish all read
     * it, so they fail until a launch has happened.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before every test and before any activity is launched.
        App.synchronousBackground();
        // Empty defaults here and in tearDown keep the new_product_tour flag from
        // productTourFlagStartsTheTutorialAtTheChosenLevelElseTheEasyDemoLesson out of every other
        // test, whatever order JUnit runs them in.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    @After
    public void tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.emptyMap());
    }

    @Test
    public void languageSelectionSavesTheCombinationAndOpensTheQuestionnaire() {
        activity = App.launch(null).get();
        tap("Get started");
        assertTrue(App.screen(activity) instanceof FunnelLanguageSelectionScreen);
        assertEquals(Arrays.asList("English", "French", "German", "Spanish"), texts(R.id.funnel_languages));
        // Counts the events logged so far, so the check below looks only at events logged from the
        // French tap on: with 5 earlier events, subList(5, size) holds only the later ones.
        int events = analytics.getLoggedEventNames().size();
        tap("French");
        assertTrue(App.screen(activity) instanceof FunnelQuestionnaireScreen);
        // The combination is saved as a JSON string, so the learn language is checked as a
        // substring of it.
        assertTrue(stored("language_combination").contains("\"learnLanguage\":\"FRA\""));
        assertFalse(analytics.getLoggedEventNames().subList(events, analytics.getLoggedEventNames().size())
                .contains("funnel:display_language_changed"));
    }

    @Test
    public void aDisplayLanguageThatChangesWithThePickIsTracked() {
        Locale device = Locale.getDefault();
        // With a pt-BR device locale the funnel's labels are shown in Portuguese, so the Spanish
        // button is tapped by its Portuguese label, and picking it changes the display language
        // from pt to en.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            questionnaire("Espanhol");
        } finally {
            // The finally block restores the device locale even when a tap fails, so later tests
            // see the original locale.
            Locale.setDefault(device);
        }
        Bundle params = analytics.getLastParams("funnel:display_language_changed");
        assertEquals("pt", params.getString("old"));
        assertEquals("en", params.getString("new"));
        assertEquals("onboarding_language_selection", params.getString("screen"));
    }

    @Test
    public void questionnaireTracksEachAnswerGoesBackAndSavesTheName() {
        questionnaire("French");
        assertEquals("What is your goal?", title());
        tap("Learn the basics");
        assertEquals("goal", analytics.getLastParams("funnel:answer").getString("question"));
        // Answering the goal with "Learn the basics" leads to this follow-up question, and Back
        // returns to the goal.
        assertEquals("Should it help you get a promotion?", title());
        tap("Back");
        assertEquals("What is your goal?", title());
        // answerAll begins again from the goal question, which is where Back left the
        // questionnaire.
        answerAll("Learn the basics");
        assertEquals("family_travel", analytics.getLastParams("funnel:answer").getString("question"));
        // answerAll taps the answer at index 1 on each later page, so the last question,
        // family_travel, is logged with answer 1.
        assertEquals(1, analytics.getLastParams("funnel:answer").getInt("answer"));
        assertEquals("What is your first name?", title());

        // Continue with an empty name keeps the name page and saves no user.
        tap("Continue");
        assertEquals("What is your first name?", title());
        assertNull(stored("user"));

        ((EditText) activity.findViewById(R.id.funnel_questionnaire_name)).setText("Camille");
        tap("Continue");
        assertEquals("Camille, we are preparing your first lesson.", title());
        assertTrue(stored("user").contains("\"name\":\"Camille\""));
    }

    @Test
    public void theFunnelEndsInTheEasyDemoLesson() {
        questionnaire("French");
        answerAll("Learn the basics");
        Intent lesson = finish();
        assertEquals("fra-1-1", ((LessonItem) lesson.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL")).getUuid());
        assertEquals(SessionType.DEMO, lesson.getSerializableExtra("com.cydelix.mobile.android.session.type"));
        assertEquals("Greetings", lesson.getStringExtra("com.cydelix.mobile.android.lesson.title"));
        assertEquals("beginner", lesson.getStringExtra("proficiency"));
        Bundle started = analytics.getLastParams("funnel:lesson_started");
        assertEquals("beginner", started.getString("level"));
        // The demo lesson started for a beginner is logged with its item, trainer and lesson
        // counts: 4, 2 and 1.
        assertEquals(4, started.getInt("items"));
        assertEquals(2, started.getInt("trainers"));
        assertEquals(1, started.getInt("lesson"));

        // The demo plays without trainer events: only its start is published.
        TestObserver<LessonEvent> events = LessonPlayerGraph.lessonEvents();
        // setup() takes the trainer activity through create, start and resume with the funnel's
        // lesson Intent as its starting intent.
        CydelixTrainerActivity player = Robolectric.buildActivity(CydelixTrainerActivity.class, lesson).setup().get();
        App.idle();
        player.findViewById(R.id.trainer_continue_button).performClick();
        App.idle();
        assertEquals("Write the words", ((TextView) player.findViewById(R.id.trainer_title)).getText().toString());
        // After the first Continue only one lesson event has been published.
        assertEquals(1, events.values().size());

        // A retry of the mistakes is played at the same level.
        LessonPlayerTest.write(player, "bonjur", "bonjour", "merci");
        LessonPlayerTest.tapContinue(player);
        player.findViewById(R.id.lesson_end_purge_error_button).performClick();
        App.idle();
        player.findViewById(R.id.trainer_topbar_close).performClick();
        // The newest published event, the retry's, keeps the beginner level of the demo.
        assertEquals("beginner", events.values().get(events.values().size() - 1).getProficiency());
    }

    @Test
    public void productTourFlagStartsTheTutorialAtTheChosenLevelElseTheEasyDemoLesson() {
        // Only a default is set; tearDown clears it again.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("new_product_tour", true));
        questionnaire("French");
        answerAll("Improve what I already know");
        Intent tutorial = finish();
        assertEquals("fra-1-2", ((LessonItem) tutorial.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL")).getUuid());
        // The tutorial Intent carries no proficiency extra, unlike the demo lesson.
        assertNull(tutorial.getStringExtra("proficiency"));

        // German has no advanced tutorial: the easy demo lesson starts instead.
        questionnaire("German");
        answerAll("Improve what I already know");
        Intent fallback = finish();
        assertEquals("deu-1-1", ((LessonItem) fallback.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL")).getUuid());
        assertEquals("beginner", fallback.getStringExtra("proficiency"));
    }

    /** From a new start to the questionnaire, learning [language]; the product tour starts without the welcome screen. */
    private void questionnaire(String language) {
        activity = App.launch(null).get();
        // With the product tour on, the launch can land straight on the language selection, which
        // has no "Get started" button to tap.
        if (!(App.screen(activity) instanceof FunnelLanguageSelectionScreen)) {
            tap("Get started");
        }
        tap(language);
    }

    /** Answers the goal with [goal], the other questions with their second answer. */
    private void answerAll(String goal) {
        tap(goal);
        // Pages 1 to 4 are the four questions after the goal; on each the answer at index 1 is
        // tapped, and the name page follows.
        for (int page = 1; page < 5; page++) {
            tap(texts(R.id.funnel_questionnaire_answers).get(1));
        }
    }

    /** Gives the name and answers the lesson the funnel starts. */
    private Intent finish() {
        ((EditText) activity.findViewById(R.id.funnel_questionnaire_name)).setText("Camille");
        tap("Continue");
        // The funnel starts the lesson for a result, so the Intent is read from the next activity
        // started for result.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(intent);
        return intent;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.funnel_questionnaire_title)).getText().toString();
    }

    private String stored(String key) {
        // Returns null when the key has never been saved.
        return context.getSharedPreferences("app", Context.MODE_PRIVATE).getString(key, null);
    }

    private List<String> texts(int id) {
        // Every child of the group is cast to TextView, so the group must hold only text views;
        // their texts come back in child order.
        ViewGroup group = activity.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void tap(String label) {
        // Searches the whole window, not only the current screen, and asserts with the label as
        // its message when no button matches.
        View button = find(activity.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
        // Waits for the work the click queued before the test reads the result.
        App.idle();
    }

    /**
     * Depth-first in child order, returning the first shown Button whose text equals the label;
     * contentEquals compares any CharSequence, so styled text matches too.
     */
    private static View find(View view, String label) {
        if (view instanceof Button && view.isShown() && label.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
