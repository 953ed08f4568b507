/*
 * Robolectric tests of a unit's lesson list, each reached from the courses tab of a logged-in
 * MainActivity by clicking the unit's title. setUp launches the activity and selects the courses
 * tab. open() clicks a unit and returns the new screen's view, which row(), text() and download()
 * then read or act on. Every action is followed by App.idle() before anything is asserted. The
 * tests cover the header and its completion, a lesson finished in the player, downloading the
 * whole course, starting a lesson, deep links, and a failed load followed by a retry.
 */
package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.mobile.client.android.core.domain.model.LessonItem;

import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity;
import com.cydelix.mobile.android.core.lessonplayer.trainer.LessonPlayerTest;
import com.cydelix.mobile.android.core.presentation.MainActivity;
import com.cydelix.mobile.android.core.presentation.course.screens.CourseListScreen;
import com.cydelix.mobile.android.fr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import support.App;

/** The lesson list of a unit, opened from the course list as the seeded account (one French lesson finished). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        App.synchronousBackground();
        App.loggedIn();
        // The controller is kept so a test can drive the activity's lifecycle, as the player test
        // does with pause, stop, restart and resume.
        controller = App.launch(null);
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.action_courses);
        App.idle();
    }

    private View open(String unit) {
        // Clicks the view carrying the unit's title on the current screen, then returns the view
        // of whichever screen that click opened.
        CoursesTest.withText(App.screen(activity).getView(), unit).performClick();
        App.idle();
        return App.screen(activity).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The lesson row at this place of the list (the header is row 0). */
    private View row(View screen, int position) {
        // The class runs on a 1200dp-high screen so the list can lay out every row.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // itemView read would then throw.
        RecyclerView list = screen.findViewById(R.id.lesson_list_lessons);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void download(View screen) {
        ((Toolbar) screen.findViewById(R.id.lesson_list_toolbar)).getMenu().performIdentifierAction(R.id.lesson_list_download, 0);
        App.idle();
    }

    @Test
    public void lessonListShowsTheCourseItsNumberedLessonsAndItsCompletion() {
        View screen = open("Hello");
        assertEquals("Hello", ((Toolbar) screen.findViewById(R.id.lesson_list_toolbar)).getTitle());
        assertEquals("Greet people", text(screen, R.id.lesson_list_course_description));
        assertEquals("1/2 lessons completed", text(screen, R.id.lesson_list_lesson_count));
        assertEquals(ContextCompat.getColor(context, R.color.teal), ((TextView) screen.findViewById(R.id.lesson_list_lesson_count)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.lesson_list_course).getBackground()).getColor());
        // One of the two lessons is finished, so the count reads "1/2" and the bar shows 1 of 2 as
        // 50.
        assertEquals(50, ((ProgressBar) screen.findViewById(R.id.lesson_list_completion)).getProgress());
        // Row 0 holds the header text, so lesson number 1 sits in row 1.
        assertEquals(context.getString(R.string.lesson_list_header), ((TextView) row(screen, 0)).getText().toString());
        assertEquals("1", text(row(screen, 1), R.id.lesson_number));
        assertEquals("Greetings", text(row(screen, 1), R.id.lesson_title));
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.lesson_completed).getVisibility());
        assertTrue(((ImageView) row(screen, 1).findViewById(R.id.lesson_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals("At the café", text(row(screen, 2), R.id.lesson_title));
        assertEquals(View.GONE, row(screen, 2).findViewById(R.id.lesson_completed).getVisibility());

        // Back returns to the course list so the second unit can be opened from it.
        activity.onBackPressed();
        App.idle();
        screen = open("Getting around");
        // With nothing finished, the count reads as a plain "1 lesson" in grey instead of teal,
        // and the bar is at 0. The download item is hidden, and the only row is locked and
        // disabled.
        assertEquals("1 lesson", text(screen, R.id.lesson_list_lesson_count));
        assertEquals(ContextCompat.getColor(context, R.color.space_grey_w15),
                ((TextView) screen.findViewById(R.id.lesson_list_lesson_count)).getCurrentTextColor());
        assertEquals(0, ((ProgressBar) screen.findViewById(R.id.lesson_list_completion)).getProgress());
        assertFalse(((Toolbar) screen.findViewById(R.id.lesson_list_toolbar)).getMenu().findItem(R.id.lesson_list_download).isVisible());
        assertEquals(context.getString(R.string.lesson_list_item_locked), text(row(screen, 1), R.id.lesson_download_state));
        assertFalse(row(screen, 1).isEnabled());
    }

    @Test
    public void lessonFinishedInThePlayerCountsWhenTheListShowsAgain() {
        View screen = open("Hello");
        // Clicking the second, unfinished lesson starts the player; the intent it started is used
        // below to build that player.
        row(screen, 2).performClick();
        App.idle();
        // Pausing and stopping MainActivity before the player runs, then restarting and resuming
        // it, matches leaving the list and coming back. The counts are read afterwards on the same
        // screen view captured before.
        controller.pause().stop();
        CydelixTrainerActivity player = Robolectric.buildActivity(CydelixTrainerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        App.idle();
        // The LessonPlayerTest helpers walk the lesson to its end in order: continue, write two
        // answers, continue, deny the microphone, continue, then the end screen's continue button.
        LessonPlayerTest.tapContinue(player);
        LessonPlayerTest.write(player, "le café", "le pain");
        LessonPlayerTest.tapContinue(player);
        LessonPlayerTest.answerMicrophone(player, PackageManager.PERMISSION_DENIED);
        LessonPlayerTest.tapContinue(player);
        player.findViewById(R.id.lesson_end_continue_button).performClick();
        controller.restart().resume();
        App.idle();
        assertEquals("2/2 lessons completed", text(screen, R.id.lesson_list_lesson_count));
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.lesson_completed).getVisibility());
    }

    @Test
    public void wholeCourseDownloadsAndItsRowsFollow() {
        View screen = open("Hello");
        Toolbar toolbar = screen.findViewById(R.id.lesson_list_toolbar);
        // Before the download the item offers to download all; afterwards its title says all are
        // downloaded and both rows show the downloaded state.
        assertEquals(context.getString(R.string.lesson_list_download_all), toolbar.getMenu().findItem(R.id.lesson_list_download).getTitle());
        download(screen);
        assertEquals(context.getString(R.string.lesson_list_downloaded_all), toolbar.getMenu().findItem(R.id.lesson_list_download).getTitle());
        assertEquals(context.getString(R.string.lesson_downloaded), text(row(screen, 1), R.id.lesson_download_state));
        assertEquals(context.getString(R.string.lesson_downloaded), text(row(screen, 2), R.id.lesson_download_state));
        // One file is checked on disk: lesson.json under a path holding fra-1-2, the id that the
        // next test shows belongs to the lesson in row 2.
        assertTrue(new File(context.getFilesDir(), "lessons/demo/fra/fra-1/fra-1-2/lesson.json").exists());
    }

    @Test
    public void lessonRowStartsTheLessonOnceDownloaded() {
        View screen = open("Hello");
        // One click on the row both starts the player, with the LessonItem in the TUTORIAL extra,
        // and leaves the row showing the downloaded state.
        row(screen, 2).performClick();
        App.idle();
        LessonItem lesson = shadowOf(activity).getNextStartedActivity().getParcelableExtra("com.cydelix.mobile.android.TUTORIAL");
        assertEquals("fra-1-2", lesson.getUuid());
        assertEquals(context.getString(R.string.lesson_downloaded), text(row(screen, 2), R.id.lesson_download_state));
    }

    @Test
    public void lessonLinksOpenTheCourseListAndTheLessonList() {
        // newIntent hands each deep link to the running activity. The lessons link with learn=FRA
        // shows the course list, and the lesson link with course=fra-2 opens the list of "Getting
        // around"; back from there lands on the course list.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://lessons?learn=FRA")));
        assertTrue(App.screen(activity) instanceof CourseListScreen);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cydelix://lesson?learn=FRA&course=fra-2")));
        assertEquals("Getting around", ((Toolbar) App.screen(activity).getView().findViewById(R.id.lesson_list_toolbar)).getTitle());
        activity.onBackPressed();
        assertTrue(App.screen(activity) instanceof CourseListScreen);
    }

    @Test
    public void loadErrorShowsRetryReloadsAndBackGoesToTheCourseList() {
        // The saved auth entry is set aside and removed so loading the lessons fails, then put
        // back before the retry. commit() writes synchronously, so each change is in place before
        // the next step.
        String auth = context.getSharedPreferences("app", Context.MODE_PRIVATE).getString("auth", null);
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().remove("auth").commit();
        View screen = open("Hello");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lesson_list_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lesson_list_lessons).getVisibility());

        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("auth", auth).commit();
        screen.findViewById(R.id.lesson_list_retry).performClick();
        App.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.lesson_list_error).getVisibility());
        assertEquals("Greetings", text(row(screen, 1), R.id.lesson_title));

        ((ViewGroup) screen.findViewById(R.id.lesson_list_toolbar)).getChildAt(0).performClick();
        App.idle();
        // The toolbar's first child, clicked above, takes the app back to the course list.
        assertTrue(App.screen(activity) instanceof CourseListScreen);
    }
}
