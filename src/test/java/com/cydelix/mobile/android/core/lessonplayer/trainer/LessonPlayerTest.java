package com.cydelix.mobile.android.core.lessonplayer.trainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.domain.lesson.LessonCompletion;
import app.core.lesson.LessonPlayerSource;
import app.demo.lesson.LessonPlayerArgs;
import app.demo.lesson.StartLessonPlayerCommandImpl;
import app.learning.mobile.android.core.domain.event.LessonEvent;
import app.learning.mobile.android.core.domain.event.LessonEventType;
import app.ui.base.host.FragmentActivityHost;

import backend.InProcessBackend;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.di.LessonPlayerGraph;
import com.cydelix.mobile.android.fr.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        App.synchronousBackground();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    /** Starts the player as a screen of the app does: the lesson from the backend, through the start command. */
    static ActivityController<CydelixTrainerActivity> start(LessonPlayerSource source) {
        return start(source, false);
    }

    static ActivityController<CydelixTrainerActivity> start(LessonPlayerSource source, boolean resume) {
        App.loggedIn();
        MainActivity main = App.launch(null).get();
        new StartLessonPlayerCommandImpl().execute(LessonPlayerArgs.builder()
                .lesson(new InProcessBackend(main).lesson("fra-cafe"))
                .callingContext(new FragmentActivityHost(App.screen(main)))
                .source(source).courseUuid("fra-course").lessonId("fra-cafe").includeId("fra-cafe")
                .lessonNotCompletedYet(true).loadSavedProgress(resume).build());
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        ActivityController<CydelixTrainerActivity> player = Robolectric.buildActivity(CydelixTrainerActivity.class, intent).setup();
        App.idle();
        return player;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        App.idle();
    }

    static void tapContinue(CydelixTrainerActivity player) {
        assertEquals(View.VISIBLE, player.findViewById(R.id.trainer_continue_button).getVisibility());
        tap(player, R.id.trainer_continue_button);
    }

    static View page(CydelixTrainerActivity player) {
        ViewGroup flipper = player.findViewById(R.id.trainer_flipper);
        return flipper.getChildAt(flipper.getChildCount() - 1);
    }

    /** Types the answers on the writing page shown. */
    static void write(CydelixTrainerActivity player, String... answers) {
        WriteAnswer page = (WriteAnswer) page(player);
        for (String answer : answers) {
            ((EditText) page.getChildAt(1)).setText(answer);
            page.getChildAt(2).performClick();
            App.idle();
        }
    }

    /** Cards, then the writing page with one mistake (le pain), then the speaking page. */
    static void toSpeakingPage(CydelixTrainerActivity player) {
        tapContinue(player);
        write(player, "Le  Chat", "la pain", "le pain");
        tapContinue(player);
    }

    static void answerMicrophone(CydelixTrainerActivity player, int result) {
        assertEquals(Manifest.permission.RECORD_AUDIO, Shadows.shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        player.onRequestPermissionsResult(351, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{result});
        App.idle();
    }

    static void record(CydelixTrainerActivity player, int answer) {
        tap(player, R.id.audiorecordbar_audiobutton);
        tap(player, R.id.audiorecordbar_audiobutton);
        tap(player, answer);
    }

    @Test
    public void playsLessonToItsEndPage() {
        TestObserver<LessonCompletion> completions = LessonPlayerGraph.lessonCompletions();
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON).get();
        assertEquals("New words", text(player, R.id.trainer_title));
        assertEquals("1", text(player, R.id.trainer_count_current));
        assertEquals("3", text(player, R.id.trainer_count_total));
        toSpeakingPage(player);
        assertEquals("Say it", text(player, R.id.trainer_title));
        assertEquals("3", text(player, R.id.trainer_count_current));
        answerMicrophone(player, PackageManager.PERMISSION_GRANTED);
        record(player, R.id.audiorecordbar_confirmation_yes);
        record(player, R.id.audiorecordbar_confirmation_no);
        tap(player, R.id.audiorecordbar_skip);
        tapContinue(player);

        assertEquals("4/6", text(player, R.id.tvScore));
        assertEquals("Très bien, Camille !", text(player, R.id.tvResponseMessage));
        assertEquals(View.VISIBLE, player.findViewById(R.id.lesson_end_purge_error_button).getVisibility());
        assertEquals(4, completions.values().get(0).getSummary().getCorrectItems());
        tap(player, R.id.lesson_end_continue_button);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(player).getResultCode());
        Intent result = Shadows.shadowOf(player).getResultIntent();
        assertEquals(6, result.getIntExtra("com.cydelix.mobile.android.trainer.items.all", 0));
        assertEquals(6, result.getIntExtra("com.cydelix.mobile.android.trainer.items.done", 0));
        assertEquals(4, result.getIntExtra("com.cydelix.mobile.android.trainer.items.correct", 0));
        assertTrue(FirebaseAnalytics.getInstance(player).getLoggedEventNames().containsAll(List.of("lesson:opened",
                "lesson:trainer_item:dictated", "lesson:trainer_item:attempted", "lesson:trainer_item:attempted:speech",
                "lesson:completed", "lesson:viewed")));
    }

    @Test
    public void tappedCardPlaysItsSound() {
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON).get();
        ((ViewGroup) page(player)).getChildAt(1).performClick();
        App.idle();
        assertEquals(1, played.size());
        assertTrue(FirebaseAnalytics.getInstance(player).getLoggedEventNames().contains("lesson:trainer_item:interacted"));
    }

    @Test
    public void reviewCountsItemsWithoutPageCounter() {
        CydelixTrainerActivity player = start(LessonPlayerSource.REVIEW).get();
        ProgressBar progress = player.findViewById(R.id.trainer_progressBar);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.trainer_count).getVisibility());
        assertEquals(6, progress.getMax());
        assertEquals(2, progress.getProgress());
    }

    @Test
    public void demoSendsNoTrainerEvents() {
        TestObserver<LessonEvent> events = LessonPlayerGraph.lessonEvents();
        CydelixTrainerActivity player = start(LessonPlayerSource.DEMO).get();
        tapContinue(player);
        assertEquals("Write the words", text(player, R.id.trainer_title));
        assertEquals(1, events.values().size());
    }

    @Test
    public void closeAbortsTheLesson() {
        TestObserver<LessonEvent> events = LessonPlayerGraph.lessonEvents();
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON).get();
        tap(player, R.id.trainer_topbar_close);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(player).getResultCode());
        assertEquals(LessonEventType.ABORTED, events.values().get(events.values().size() - 1).getType());
    }

    @Test
    public void retryPlaysTheMistakesOnly() {
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON).get();
        toSpeakingPage(player);
        answerMicrophone(player, PackageManager.PERMISSION_GRANTED);
        record(player, R.id.audiorecordbar_confirmation_yes);
        record(player, R.id.audiorecordbar_confirmation_yes);
        tapContinue(player);
        tap(player, R.id.lesson_end_purge_error_button);

        assertEquals("Write the words", text(player, R.id.trainer_title));
        assertEquals("1", text(player, R.id.trainer_count_total));
        write(player, "le pain");
        tapContinue(player);
        assertEquals("1/1", text(player, R.id.tvScore));
        assertEquals(View.GONE, player.findViewById(R.id.lesson_end_purge_error_button).getVisibility());
        tap(player, R.id.lesson_end_continue_button);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(player).getResultCode());
    }

    @Test
    public void closingARetryRoundEndsIt() {
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON).get();
        Bundle extras = new Bundle();
        extras.putString("com.cydelix.mobile.android.purge.error", "[" + player.getTutorial().getItems().get(1).toJson() + "]");
        player.onPurgeErrorsClicked(extras);
        App.idle();
        tap(player, R.id.trainer_topbar_close);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(player).getResultCode());
    }

    @Test
    public void recreatedPlayerKeepsPageScoreAndProgress() {
        ActivityController<CydelixTrainerActivity> controller = start(LessonPlayerSource.LESSON);
        tapContinue(controller.get());
        controller.recreate();
        App.idle();
        CydelixTrainerActivity player = controller.get();
        assertEquals("Write the words", text(player, R.id.trainer_title));
        assertEquals("2", text(player, R.id.trainer_count_current));
        assertEquals(2, player.getScoreKeeper().getCorrectItems());
        assertEquals(2, ((ProgressBar) player.findViewById(R.id.trainer_progressBar)).getProgress());
    }

    @Test
    public void resumesWhereTheLessonWasLeft() {
        ActivityController<CydelixTrainerActivity> left = start(LessonPlayerSource.LESSON);
        tapContinue(left.get());
        left.pause();
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON, true).get();
        assertEquals("Write the words", text(player, R.id.trainer_title));
        assertEquals("2", text(player, R.id.trainer_count_current));
        assertEquals(2, ((ProgressBar) player.findViewById(R.id.trainer_progressBar)).getProgress());
        assertEquals(2, player.getScoreKeeper().getCorrectItems());
    }

    @Test
    public void deniedMicrophoneLeavesSpeakingUnscored() {
        CydelixTrainerActivity player = start(LessonPlayerSource.LESSON).get();
        toSpeakingPage(player);
        answerMicrophone(player, PackageManager.PERMISSION_DENIED);
        assertEquals("Speaking needs the microphone.", ((TextView) ((ViewGroup) page(player)).getChildAt(0)).getText().toString());
        assertEquals(6, player.getScoreKeeper().getDoneItems());
        assertEquals(3, player.getScoreKeeper().getCorrectItems());
        tapContinue(player);
    }
}
