/*
 * Drives the courses tab of a logged-in MainActivity and reads the course list by the text it
 * shows. It checks the units that open and close, the download labels of lessons, the launch of
 * the lesson player, locked lessons that lead to purchase, the recording of a finished lesson, and
 * the cancelling of a download. Views are found by walking the current screen's view tree with
 * withText. A row's state label is taken as the second child of the parent that holds the lesson
 * name, so the helpers depend on that row layout. App.idle follows the taps so that work they post
 * runs before the next read.
 */
package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.domain.lesson.LessonCompletion;
import app.core.domain.lesson.LessonStatus;
import app.learning.mobile.android.core.domain.event.SessionType;
import app.mobile.client.android.core.domain.model.LessonItem;

import com.cydelix.mobile.android.core.data.entities.ApiStatistics;
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary;
import com.cydelix.mobile.android.core.data.entities.InteractionType;
import com.cydelix.mobile.android.core.data.entities.ProficiencyLevel;
import com.cydelix.mobile.android.core.domain.events.SessionContext;
import com.cydelix.mobile.android.core.domain.events.SessionResult;

import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.purchase.screens.PurchaseScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** The course list of the courses tab, as the seeded account (learning French, one lesson finished) uses it. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        App.synchronousBackground();
        App.loggedIn();
        activity = App.launch(null).get();
    }

    /** The view that shows this text, or null. */
    public static View withText(View view, String text) {
        // Walks the tree depth-first: a matching TextView is returned before any children are
        // searched, and the first match in child order wins. contentEquals compares the characters
        // whatever CharSequence type the view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition ends the walk at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The label beside a lesson (its download state) in the course list. */
    private String stateOf(String lesson) {
        // If the lesson name is not shown, withText answers null and getParent throws a
        // NullPointerException.
        ViewGroup row = (ViewGroup) withText(App.screen(activity).getView(), lesson).getParent();
        // Child 1 of the row is the state label, for example Downloaded, Download or Full product.
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    private void tap(String text) {
        withText(App.screen(activity).getView(), text).performClick();
        App.idle();
    }

    private void openCourses() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_courses);
        App.idle();
    }

    @Test
    public void courseListShowsTheUnitsWithTheActiveOneOpenAndItsLessonsProgress() {
        // Downloads every lesson of unit fra-1 before the list opens, so both of its lessons show
        // Downloaded.
        Components.app().coursesModule.courseRepository.get().course("fra-1")
                .flatMapCompletable(unit -> Components.app().coursesModule.lessonDownloader.get().downloadCourse(unit)).blockingAwait();
        openCourses();
        View screen = App.screen(activity).getView();
        assertEquals("French", ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.course_list_toolbar)).getTitle());
        assertEquals("Downloaded", stateOf("Greetings"));
        assertEquals("Downloaded", stateOf("At the café"));
        // Getting around is listed, but its lesson In town is not shown, because its unit is
        // closed when the list opens.
        assertTrue(withText(screen, "Getting around") != null);
        assertNull(withText(screen, "In town"));
        assertEquals(R.id.action_courses, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).getSelectedItemId());
    }

    @Test
    public void unitsOpenAndClose() {
        openCourses();
        ViewGroup unit = (ViewGroup) withText(App.screen(activity).getView(), "Getting around").getParent();
        // Child 1 of the unit row opens the unit, after which its locked lesson In town shows the
        // label Full product.
        unit.getChildAt(1).performClick();
        assertEquals("Full product", stateOf("In town"));
        tap(context.getString(R.string.course_list_unit_close));
        // After the close label is tapped, Greetings from the first unit is no longer shown.
        assertNull(withText(App.screen(activity).getView(), "Greetings"));
    }

    @Test
    public void lessonOpensInThePlayerAndALockedOneOpensThePurchaseScreen() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        openCourses();
        tap("At the café");
        assertEquals("course_list", analytics.getLastParams("lesson_clicked").getString("source"));
        // Robolectric records the activity started by the tap. Its LessonItem extra holds fra-1-2
        // with three items.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity", started.getComponent().getClassName());
        LessonItem lesson = started.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL");
        assertEquals("fra-1-2", lesson.getUuid());
        assertEquals(3, lesson.getItems().size());

        ((ViewGroup) withText(App.screen(activity).getView(), "Getting around").getParent()).getChildAt(1).performClick();
        // Getting around has just been opened, so In town is there to tap. Being locked, it logs
        // unavailable_lesson_clicked and shows the purchase screen.
        tap("In town");
        assertEquals("course_list", analytics.getLastParams("unavailable_lesson_clicked").getString("source"));
        assertTrue(App.screen(activity) instanceof PurchaseScreen);
    }

    @Test
    public void completedLessonFromTheCourseListIsRecordedAsFinished() {
        openCourses();
        tap("At the café");
        // Pushes a FINISHED completion for fra-1-2 into the lesson player module's completions
        // after the lesson was opened from the list.
        Components.app().lessonPlayerModule.lessonCompletions.get().onNext(new LessonCompletion("fra", "fra-1-2", "fra-1-2",
                LessonStatus.FINISHED, "At the café", null, new ApiUpdatedVocabulary(java.util.Collections.emptyList()),
                ProficiencyLevel.DEFAULT, new SessionResult(new SessionContext(SessionType.LESSON, 0, 2, 2), 4, 4, 4, 4, 0, 0, 0),
                new ApiStatistics(), InteractionType.UNKNOWN));
        // The backend lists fra-1-2 among the demo user's completed lessons.
        assertTrue(Components.backend().getCompletedLessons("demo").blockingGet().contains("fra-1-2"));
    }

    @Test
    public void lessonDownloadsWithItsMediaAndItsStateFollows() {
        openCourses();
        ((ViewGroup) withText(App.screen(activity).getView(), "Greetings").getParent()).getChildAt(1).performClick();
        // Tapping the state label of Greetings starts its download, and idle lets it finish before
        // the label is read.
        App.idle();
        assertEquals("Downloaded", stateOf("Greetings"));
        File lesson = new File(context.getFilesDir(), "lessons/demo/fra/fra-1/fra-1-1");
        assertTrue(new File(lesson, "lesson.json").exists());
        // The lesson is stored under the path for user, language, unit and lesson, with its JSON
        // and its image beside it.
        assertTrue(new File(lesson, "fra.png").exists());
    }

    @Test
    public void runningDownloadIsCancelledAndALockedOneOpensThePurchaseScreen() {
        Deque<Runnable> background = new ArrayDeque<>();
        // Every io scheduler becomes one built on the queue's add, so background work waits in
        // submission order until the test runs it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(background::add));
        openCourses();
        while (!background.isEmpty()) background.poll().run();
        App.idle();
        ((ViewGroup) withText(App.screen(activity).getView(), "Greetings").getParent()).getChildAt(1).performClick();
        // Running one queued task starts the download, which leaves the row showing the cancel
        // label.
        background.poll().run();
        App.idle();
        assertEquals(context.getString(R.string.lesson_download_cancel), stateOf("Greetings"));
        tap(context.getString(R.string.lesson_download_cancel));
        // pollLast runs the newest task first, the one queued by the cancel tap, before the rest
        // are drained.
        background.pollLast().run();
        while (!background.isEmpty()) background.poll().run();
        App.idle();
        assertEquals("Download", stateOf("Greetings"));
        // After the cancel, the label is back to Download and no lesson.json was written.
        assertTrue(!new File(context.getFilesDir(), "lessons/demo/fra/fra-1/fra-1-1/lesson.json").exists());

        ((ViewGroup) withText(App.screen(activity).getView(), "Getting around").getParent()).getChildAt(1).performClick();
        // Full product is the state label of the locked lesson In town, and tapping it opens the
        // purchase screen rather than a download.
        tap("Full product");
        assertTrue(App.screen(activity) instanceof PurchaseScreen);
    }
}
