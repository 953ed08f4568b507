/*
 * Drives the lesson player the way a learner does: launch the main activity logged in, open "At
 * the café" from the courses tab, and build CydelixTrainerActivity from the intent the app
 * started. Static helpers, some public for other tests, tap views, type answers, answer the
 * microphone request and record, and idle the app after each action so the screen settles before
 * the next check. setUp records every media source the shadow player is asked about and every
 * player shadow created, which the sound and cleanup tests inspect. The seeded lesson has a cards
 * page, a writing page and a speaking page, then an end page.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.domain.lesson.LessonCompletion;
import app.learning.mobile.android.core.domain.event.LessonEvent;
import app.learning.mobile.android.core.domain.event.LessonEventType;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.di.CoursesTest;
import com.cydelix.mobile.android.core.presentation.di.LessonPlayerGraph;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.observers.TestObserver;

import com.cydelix.mobile.android.core.lessonplayer.views.AudioRecordBar;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {
    /**
     * One entry per data source the shadow media player looked up, which counts the sounds played.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Every media player shadow created during a test, checked later to have been released.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        App.synchronousBackground();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each source reports a 200 ms duration and no preparation delay, so playback ends
            // soon after the looper moves forward.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        // The create listener catches players the code makes, so each can be checked even though
        // the test never holds them.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
    }

    /** Logs in as the seeded account and starts the app, as the learner does. */
    static MainActivity launch() {
        App.loggedIn();
        // The seeded account must be logged in before launch for the course list to be available.
        return App.launch(null).get();
    }

    /** Opens "At the café" from the course list, and the player with the intent that the app sent. */
    static ActivityController<CydelixTrainerActivity> start(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_courses);
        // Idling lets the tab switch finish before the list is searched for the course title.
        App.idle();
        CoursesTest.withText(App.screen(main).getView(), "At the café").performClick();
        App.idle();
        // The course list starts the player through an intent; it is captured rather than followed
        // so the player can be built and set up here with that exact intent.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // setup runs create, start and resume, so the first page is on screen when the controller
        // is returned.
        ActivityController<CydelixTrainerActivity> player = Robolectric.buildActivity(CydelixTrainerActivity.class, intent).setup();
        App.idle();
        return player;
    }

    static ActivityController<CydelixTrainerActivity> start() {
        return start(launch());
    }

    static Bundle sent(String event) {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLastParams(event);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        App.idle();
    }

    public static void tapContinue(CydelixTrainerActivity player) {
        // Asserts the button is visible first, so a page not yet finished fails here instead of
        // silently doing nothing.
        assertEquals(View.VISIBLE, player.findViewById(R.id.trainer_continue_button).getVisibility());
        tap(player, R.id.trainer_continue_button);
    }

    static View page(CydelixTrainerActivity player) {
        ViewGroup flipper = player.findViewById(R.id.trainer_flipper);
        // The flipper's last child is taken as the page on screen.
        return flipper.getChildAt(flipper.getChildCount() - 1);
    }

    /** Types the answers on the writing page shown. */
    public static void write(CydelixTrainerActivity player, String... answers) {
        // Each answer is typed into child 1 and sent with child 2, then idled, so the page has
        // judged one answer before the next is typed.
        WriteAnswer page = (WriteAnswer) page(player);
        for (String answer : answers) {
            ((EditText) page.getChildAt(1)).setText(answer);
            page.getChildAt(2).performClick();
            App.idle();
        }
    }

    /** Cards, then the writing page with one known mistake (la pain), then the speaking page. */
    static void toSpeakingPage(CydelixTrainerActivity player) {
        // Passes the cards, then answers café with extra space and a capital, pain wrongly as "la
        // pain" and then rightly, and continues to speaking.
        tapContinue(player);
        write(player, "Le  Café", "la pain", "le pain");
        tapContinue(player);
    }

    public static void answerMicrophone(CydelixTrainerActivity player, int result) {
        // Asserts that the player actually asked for RECORD_AUDIO before the answer is fed back.
        assertEquals(Manifest.permission.RECORD_AUDIO, Shadows.shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        // The result goes to the player with request code 351 and the given grant or denial.
        player.onRequestPermissionsResult(351, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{result});
        App.idle();
    }

    static void record(CydelixTrainerActivity player, int answer) {
        // The audio button is tapped twice before the confirmation answer is chosen.
        tap(player, R.id.audiorecordbar_audiobutton);
        tap(player, R.id.audiorecordbar_audiobutton);
        tap(player, answer);
    }

    @Test
    public void playsTheServedLessonToItsEndPageWithItsEvents() {
        // Subscribed before the player starts so the completion sent from the end page is caught.
        TestObserver<LessonCompletion> completions = LessonPlayerGraph.lessonCompletions();
        CydelixTrainerActivity player = start().get();
        assertEquals("New words", text(player, R.id.trainer_title));
        assertEquals("1", text(player, R.id.trainer_count_current));
        assertEquals("3", text(player, R.id.trainer_count_total));
        tapContinue(player);
        // An extra space and a capital letter still count as solved in the default loose mode.
        write(player, "Le  Café");
        assertEquals("solved", sent("lesson:trainer_item:attempted").getString("attempt_result"));
        write(player, "la pain");
        Bundle attempt = sent("lesson:trainer_item:attempted");
        assertEquals("v-pain", attempt.getString("trainer_item_uuid"));
        assertEquals("article", attempt.getString("error_class"));
        assertEquals("loose", attempt.getString("typo_mode"));
        // This attempt reports dictation as 1, and the dictated event carries the typed answer.
        assertEquals(1, attempt.getInt("has_dictation"));
        assertEquals("la pain", sent("lesson:trainer_item:dictated").getString("dictated_text"));
        write(player, "le pain");
        tapContinue(player);
        assertEquals("Say it", text(player, R.id.trainer_title));
        assertEquals("3", text(player, R.id.trainer_count_current));
        answerMicrophone(player, PackageManager.PERMISSION_GRANTED);
        // The first spoken item is confirmed yes; the next recording is confirmed no and then
        // skipped.
        record(player, R.id.audiorecordbar_confirmation_yes);
        record(player, R.id.audiorecordbar_confirmation_no);
        tap(player, R.id.audiorecordbar_skip);
        assertEquals("v-merci", sent("lesson:trainer_item:attempted:speech").getString("trainer_item_uuid"));
        tapContinue(player);

        // 4 of 6: both cards, café and the first spoken item count; pain, first answered wrongly,
        // and the spoken item answered no and skipped do not.
        assertEquals("4/6", text(player, R.id.tvScore));
        assertEquals("Très bien, Camille !", text(player, R.id.tvResponseMessage));
        assertEquals(View.VISIBLE, player.findViewById(R.id.lesson_end_purge_error_button).getVisibility());
        // The completion seen on the stream holds the same 4 correct items as the end page.
        assertEquals(4, completions.values().get(0).getSummary().getCorrectItems());
        assertEquals("fra-1-2", sent("lesson:completed").getString("content_uuid"));
        tap(player, R.id.lesson_end_continue_button);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(player).getResultCode());
        Intent result = Shadows.shadowOf(player).getResultIntent();
        // The result extras repeat the end page: 6 items in all, 6 done, 4 correct.
        assertEquals(6, result.getIntExtra("com.cydelix.mobile.android.trainer.items.all", 0));
        assertEquals(6, result.getIntExtra("com.cydelix.mobile.android.trainer.items.done", 0));
        assertEquals(4, result.getIntExtra("com.cydelix.mobile.android.trainer.items.correct", 0));
        // Opening and viewing the lesson are logged at some point during the run.
        assertTrue(FirebaseAnalytics.getInstance(player).getLoggedEventNames().containsAll(List.of("lesson:opened", "lesson:viewed")));
    }

    @Test
    public void tappedCardPlaysItsSoundAndLetsGoOfItsFile() throws IOException {
        CydelixTrainerActivity player = start().get();
        ((ViewGroup) page(player)).getChildAt(0).performClick();
        App.idle();
        // Exactly one sound was prepared for the one tap.
        assertEquals(1, played.size());
        assertEquals("v-cafe", sent("lesson:trainer_item:interacted").getString("trainer_item_uuid"));
        // After playback no descriptor of this process still points at the card's sound file.
        assertTrue(openFiles().stream().noneMatch(file -> file.endsWith("cafe.wav")));
    }

    /** The files this process holds open (Linux). */
    private static List<String> openFiles() throws IOException {
        List<String> files = new ArrayList<>();
        // Each entry under /proc/self/fd is a symlink to what that descriptor has open.
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    files.add(Files.readSymbolicLink(descriptor).toString());
                } catch (IOException closedWhileListed) {
                    // the listing's own descriptor
                }
            }
        }
        return files;
    }

    @Test
    public void speakingPageLetsGoOfItsPlayersMicrophoneAndTimers() throws InterruptedException {
        // Timer threads that exist before the test are left out, so only those the player starts
        // are waited for.
        Set<Thread> timersBefore = timerThreads();
        ActivityController<CydelixTrainerActivity> controller = start();
        CydelixTrainerActivity player = controller.get();
        toSpeakingPage(player);
        answerMicrophone(player, PackageManager.PERMISSION_GRANTED);
        tap(player, R.id.audiorecordbar_audiobutton);
        tap(player, R.id.audiorecordbar_audiobutton);
        // Moving the main looper one second passes the 200 ms playback, after which every created
        // player must have reached END.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(players.stream().allMatch(played -> played.getState() == ShadowMediaPlayer.State.END));

        tap(player, R.id.audiorecordbar_confirmation_yes);
        tap(player, R.id.audiorecordbar_audiobutton);
        // The recorder is read from the AudioRecordBar's private field while a recording runs; the
        // bar is child 1 of the speaking page.
        ShadowMediaRecorder recorder = Shadows.shadowOf(
                (MediaRecorder) ReflectionHelpers.getField((AudioRecordBar) ((ViewGroup) page(player)).getChildAt(1), "recorder"));
        // The page is closed while recording, then the lifecycle runs through destroy; the
        // recorder must be released by the end.
        tap(player, R.id.trainer_topbar_close);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        for (Thread timer : timerThreads()) {
            if (!timersBefore.contains(timer)) {
                // Each timer thread the test started gets up to five seconds to finish and must
                // then be dead.
                timer.join(5000);
                assertFalse(timer.isAlive());
            }
        }
    }

    private static Set<Thread> timerThreads() {
        // Threads of java.util.Timer are named with the "Timer-" prefix.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void strictModeSetInTheSettingsTakesTheExactSolutionOnly() {
        // Strict mode is switched on through the profile tab's first info action and the settings
        // screen, then the lesson opens from the same main activity.
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_profile);
        App.idle();
        ((ViewGroup) App.screen(main).getView().findViewById(R.id.info_actions)).getChildAt(0).performClick();
        App.idle();
        App.screen(main).getView().findViewById(R.id.settings_strict_mode).performClick();
        CydelixTrainerActivity player = start(main).get();
        tapContinue(player);
        // Loose mode accepted "Le  Café"; in strict mode a casing difference like this one is
        // unsolved.
        write(player, "le Café");
        Bundle attempt = sent("lesson:trainer_item:attempted");
        assertEquals("unsolved", attempt.getString("attempt_result"));
        assertEquals("strict", attempt.getString("typo_mode"));
    }

    @Test
    public void closeAbortsTheLesson() {
        // Subscribed before the player starts so its whole event stream is seen.
        TestObserver<LessonEvent> events = LessonPlayerGraph.lessonEvents();
        CydelixTrainerActivity player = start().get();
        tap(player, R.id.trainer_topbar_close);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(player).getResultCode());
        // The last lesson event emitted is ABORTED, and the canceled result goes back to the
        // caller.
        assertEquals(LessonEventType.ABORTED, events.values().get(events.values().size() - 1).getType());
    }

    @Test
    public void retryPlaysTheMistakesOnly() {
        CydelixTrainerActivity player = start().get();
        toSpeakingPage(player);
        answerMicrophone(player, PackageManager.PERMISSION_GRANTED);
        // Both spoken items are confirmed yes, so pain is the only mistake left.
        record(player, R.id.audiorecordbar_confirmation_yes);
        record(player, R.id.audiorecordbar_confirmation_yes);
        tapContinue(player);
        tap(player, R.id.lesson_end_purge_error_button);

        assertEquals("Write the words", text(player, R.id.trainer_title));
        // The retry round holds just that one writing item.
        assertEquals("1", text(player, R.id.trainer_count_total));
        write(player, "le pain");
        tapContinue(player);
        assertEquals("1/1", text(player, R.id.tvScore));
        // With no mistakes in the retry round the purge button is gone.
        assertEquals(View.GONE, player.findViewById(R.id.lesson_end_purge_error_button).getVisibility());
        tap(player, R.id.lesson_end_continue_button);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(player).getResultCode());
    }

    @Test
    public void closingARetryRoundEndsIt() {
        CydelixTrainerActivity player = start().get();
        Bundle extras = new Bundle();
        // The extras hold a JSON array with lesson item 1 under the purge key, the form
        // onPurgeErrorsClicked reads.
        extras.putString("com.cydelix.mobile.android.purge.error", "[" + player.getTutorial().getItems().get(1).toJson() + "]");
        player.onPurgeErrorsClicked(extras);
        App.idle();
        tap(player, R.id.trainer_topbar_close);
        // Closing a retry round returns RESULT_OK, unlike closing the first round, which cancels.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(player).getResultCode());
    }

    @Test
    public void recreatedPlayerKeepsPageScoreProgressAndTheAttemptInProgress() {
        ActivityController<CydelixTrainerActivity> controller = start();
        tapContinue(controller.get());
        // "le cafe" is not accepted even in loose mode, so café stays failed and the two card
        // points are all that count.
        write(controller.get(), "le cafe");
        // The activity is destroyed and rebuilt with its saved state, so page, score and progress
        // must come back from that state.
        controller.recreate();
        App.idle();
        CydelixTrainerActivity player = controller.get();
        assertEquals("Write the words", text(player, R.id.trainer_title));
        assertEquals("2", text(player, R.id.trainer_count_current));
        assertEquals(2, player.getScoreKeeper().getCorrectItems());
        assertEquals(2, ((ProgressBar) player.findViewById(R.id.trainer_progressBar)).getProgress());
        write(player, "le café");
        // The correct retry after recreation does not raise the count, since café was already
        // answered wrongly.
        assertEquals(2, player.getScoreKeeper().getCorrectItems());
    }

    @Test
    public void reopenedLessonResumesWhereItWasLeft() {
        MainActivity main = launch();
        ActivityController<CydelixTrainerActivity> left = start(main);
        tapContinue(left.get());
        // The first player is only paused, not finished; opening the lesson again must resume on
        // the writing page.
        left.pause();
        CydelixTrainerActivity player = start(main).get();
        assertEquals("Write the words", text(player, R.id.trainer_title));
        assertEquals("2", text(player, R.id.trainer_count_current));
        assertEquals(2, ((ProgressBar) player.findViewById(R.id.trainer_progressBar)).getProgress());
        // The two card points carry over to the reopened player.
        assertEquals(2, player.getScoreKeeper().getCorrectItems());
    }

    @Test
    public void deniedMicrophoneLeavesSpeakingUnscored() {
        CydelixTrainerActivity player = start().get();
        toSpeakingPage(player);
        answerMicrophone(player, PackageManager.PERMISSION_DENIED);
        // When the microphone is denied, the speaking page shows this message as its first child.
        assertEquals("Speaking needs the microphone.", ((TextView) ((ViewGroup) page(player)).getChildAt(0)).getText().toString());
        // All 6 items are done, but only the cards and café are correct; both spoken items stay
        // unscored.
        assertEquals(6, player.getScoreKeeper().getDoneItems());
        assertEquals(3, player.getScoreKeeper().getCorrectItems());
        tapContinue(player);
    }
}
