/*
 * Robolectric tests of the review tab and the two background jobs behind it, run as a logged-in
 * user with twelve French words due. Tests open the tab from the bottom navigation and tap views
 * of the current screen, idling after each tap; runJob calls a job's onRunJob directly. The flows
 * cover downloading what is due, a failed download, and starting flashcards in the lesson player.
 * The last flow runs a warm-up job, plays a written session, and has an upload job send its
 * answers to the backend.
 */
package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.factories.SendReviewVocabularyUpdatesJobScheduler;
import app.core.factories.WarmupReviewSessionsJobScheduler;
import app.learning.mobile.android.core.domain.event.SessionType;
import app.mobile.client.android.core.domain.model.LessonItem;

import com.cydelix.mobile.android.core.data.entities.lessonplayer.InteractionMode;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType;
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity;
import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.fr.R;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** The review tab and the review's background jobs, as the seeded account (12 French words due) uses them. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        App.synchronousBackground();
        App.loggedIn();
        activity = App.launch(null).get();
    }

    private void openReview() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_review);
        App.idle();
    }

    private View screen() {
        return App.screen(activity).getView();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        // Idling after the click lets the screen update before the caller reads it.
        screen().findViewById(id).performClick();
        App.idle();
    }

    /** Runs the background job of this tag as android-job does. */
    private static Job.Result runJob(String tag) throws Exception {
        // Takes the job for the tag from the component's job map and builds Job.Params through its
        // non-public constructor, with a request to start now and an empty Bundle. It then invokes
        // onRunJob by reflection. getDeclaredMethod looks only at the job's own class, so that
        // class must declare onRunJob itself.
        Job job = Components.app().jobs.get(tag).get();
        Constructor<Job.Params> params = Job.Params.class.getDeclaredConstructor(JobRequest.class, Bundle.class);
        params.setAccessible(true);
        Method run = job.getClass().getDeclaredMethod("onRunJob", Job.Params.class);
        run.setAccessible(true);
        return (Job.Result) run.invoke(job, params.newInstance(new JobRequest.Builder(tag).startNow().build(), new Bundle()));
    }

    @Test
    public void reviewTabShowsWhatIsDueAndDownloadsIt() {
        openReview();
        assertEquals("12 words to review", text(R.id.review_manager_due));
        // The vocabulary list stays empty until the download. Afterwards it holds one row per due
        // word, twelve, each shown as word and translation, and the download button is disabled.
        assertEquals(0, ((LinearLayout) screen().findViewById(R.id.review_manager_vocabulary)).getChildCount());
        tap(R.id.review_manager_download);
        LinearLayout vocabulary = screen().findViewById(R.id.review_manager_vocabulary);
        assertEquals(12, vocabulary.getChildCount());
        assertEquals("bonjour – hello", ((TextView) vocabulary.getChildAt(0)).getText().toString());
        assertEquals(context.getString(R.string.review_session_downloaded), text(R.id.review_manager_status));
        assertEquals(context.getString(R.string.review_downloaded), text(R.id.review_manager_download));
        assertFalse(screen().findViewById(R.id.review_manager_download).isEnabled());
        assertEquals(View.GONE, screen().findViewById(R.id.review_manager_error).getVisibility());
    }

    @Test
    public void downloadErrorIsShownUntilHidden() {
        // An auth entry with a token the backend refuses makes the download fail. The error panel
        // shows the message and the button stays enabled, until the hide button closes the panel.
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("auth", "{\"token\":\"expired\",\"userId\":\"demo\"}").commit();
        openReview();
        tap(R.id.review_manager_download);
        assertEquals(View.VISIBLE, screen().findViewById(R.id.review_manager_error).getVisibility());
        assertTrue(text(R.id.review_manager_error_message).endsWith("The session is not valid. Please log in."));
        assertEquals(context.getString(R.string.review_sessions_download_failed), text(R.id.review_manager_status));
        assertTrue(screen().findViewById(R.id.review_manager_download).isEnabled());
        tap(R.id.review_manager_error_hide);
        assertEquals(View.GONE, screen().findViewById(R.id.review_manager_error).getVisibility());
    }

    @Test
    public void flashcardsStartTheDownloadedReviewInTheLessonPlayer() {
        openReview();
        tap(R.id.review_manager_download);
        // Download, start, then pick flashcards. The started intent carries the REVIEW session
        // type and a LessonItem whose first item is a TABLE trainer; the word's audio lands under
        // media in the cache dir, and the start is logged to analytics.
        tap(R.id.review_manager_start);
        tap(R.id.review_content_type_flashcards);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionType.REVIEW, started.getSerializableExtra("com.cydelix.mobile.android.session.type"));
        LessonItem lesson = started.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL");
        assertEquals("review-fra-flashcard-0", lesson.getUuid());
        assertEquals(TrainerType.TABLE, lesson.getItems().get(0).getType());
        assertTrue(new File(context.getCacheDir(), "media/chien.wav").exists());
        assertTrue(FirebaseAnalytics.getInstance(context).getLoggedEventNames().contains("vocabulary_review_started"));
    }

    @Test
    public void warmedUpReviewIsWrittenAndItsAnswersUploaded() throws Exception {
        // The warm-up job alone prepares the session, so the tab shows it as downloaded with no
        // download tapped, and choosing writing gives WRITE items.
        assertEquals(Job.Result.SUCCESS, runJob(WarmupReviewSessionsJobScheduler.TAG));
        openReview();
        assertEquals(context.getString(R.string.review_downloaded), text(R.id.review_manager_download));
        tap(R.id.review_manager_start);
        tap(R.id.review_content_type_writing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InteractionMode.WRITE, ((LessonItem) started.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL"))
                .getItems().get(0).getInteractionMode());

        CydelixTrainerActivity player = Robolectric.buildActivity(CydelixTrainerActivity.class, started).setup().get();
        App.idle();
        // A review counts items, not pages.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.trainer_count).getVisibility());
        // The bar's maximum of four matches the four words answered and uploaded below.
        assertEquals(4, ((ProgressBar) player.findViewById(R.id.trainer_progressBar)).getMax());
        ViewGroup flipper = player.findViewById(R.id.trainer_flipper);
        // Answers are typed on the flipper's last page: child 1 is the text field and child 2 the
        // button clicked after each answer.
        ViewGroup page = (ViewGroup) flipper.getChildAt(flipper.getChildCount() - 1);
        // Five answers for four items: the upload records one error, against v-chat, so one of the
        // five answers is wrong.
        for (String answer : new String[]{"bonjour", "merci", "le chien", "le chat", "le chien"}) {
            ((EditText) page.getChildAt(1)).setText(answer);
            page.getChildAt(2).performClick();
            App.idle();
        }
        player.findViewById(R.id.trainer_continue_button).performClick();
        App.idle();
        // Finishing leaves four updated French items in the local store.
        assertEquals(4, Components.app().reviewModule.reviewDao.get().getUpdatedItems("fra").size());

        // The upload job sends them. The reviewUploads entry in backend-state.json lists the four
        // items with their error counts, and the local list of updated items is then empty.
        assertEquals(Job.Result.SUCCESS, runJob(SendReviewVocabularyUpdatesJobScheduler.TAG));
        JSONArray uploads = new JSONObject(new String(Files.readAllBytes(new File(context.getFilesDir(), "backend-state.json").toPath()), "UTF-8"))
                .getJSONArray("reviewUploads");
        assertEquals("[{\"id\":\"v-bonjour\",\"errors\":0},{\"id\":\"v-merci\",\"errors\":0},{\"id\":\"v-chat\",\"errors\":1},"
                + "{\"id\":\"v-chien\",\"errors\":0}]", uploads.getJSONObject(0).getJSONArray("items").toString());
        assertTrue(Components.app().reviewModule.reviewDao.get().getUpdatedItems("fra").isEmpty());

        // The three words answered right are no longer due: a new start counts nine.
        activity = App.launch(null).get();
        // The bottom navigation badge shows the new count as well as the tab.
        assertEquals("9", ((TextView) activity.findViewById(R.id.bottom_navigation_bar_badge_number_of_items)).getText().toString());
        openReview();
        assertEquals("9 words to review", text(R.id.review_manager_due));
    }
}
