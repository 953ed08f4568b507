/*
 * Builds CourseRepository and LessonDownloader by hand over the app's in-process backend, then
 * checks the course overview, the active unit, the fallback to a stored copy and the status of
 * lesson downloads. setUp logs in and writes a French language combination into the app shared
 * preferences. Each repository takes the app's language combination use case, and learn rewrites
 * that stored combination between calls. Lessons are finished through the app's lessonRepository,
 * so repositories built afterwards see the new progress.
 */
package com.cydelix.mobile.android.core.presentation.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.common.time.TrackingSettings;
import app.core.content.LessonRequest;
import app.course.content.CourseRepository;
import app.course.realm.LearnLanguageStore;
import app.ui.domain.download.DownloadEventType;

import backend.InProcessBackend;

import com.cydelix.mobile.android.core.data.local.LessonLocalStore;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shared.mobile.core.lib.common.domain.download.LessonDownloader;
import shared.mobile.core.lib.common.domain.download.LessonStatus;
import shared.mobile.core.lib.common.domain.model.Course;
import shared.mobile.core.lib.common.domain.model.CourseOverview;
import support.App;

/** The course content of the seeded account (learning French, one lesson finished) and its lesson downloads. */
@RunWith(RobolectricTestRunner.class)
public class CourseContentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final InProcessBackend backend = Components.backend();

    @Before
    public void setUp() {
        App.synchronousBackground();
        App.loggedIn();
        learn("FRA");
    }

    private void learn(String language) {
        // Uses commit rather than apply, so the value is written synchronously before the next
        // repository reads it. The JSON holds the locale en and the learn language code that is
        // given.
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString("language_combination", "{\"locale\":\"en\",\"learnLanguage\":\"" + language + "\"}").commit();
    }

    /**
     * Makes a new repository on each call; handing in the same LearnLanguageStore lets calls share
     * its stored copy.
     */
    private CourseRepository repository(LearnLanguageStore store) {
        return new CourseRepository(backend, Components.app().authRepository.get(), Components.app().getLanguageCombinationUseCase.get(),
                store, new TrackingSettings());
    }

    private LessonDownloader downloader() {
        // The backend is passed in two constructor positions, and lessons are stored under lessons
        // in the app's files directory.
        return new LessonDownloader(backend, new LessonLocalStore(new File(context.getFilesDir(), "lessons")), backend);
    }

    private void finish(String unit, String lesson) {
        // Blocks until the lesson is recorded as finished for the demo user, with a request for
        // the locale en and the learn language FRA.
        Components.app().lessonRepository.get().finishLesson("demo", "fra", unit, lesson, "", new LessonRequest("en", "FRA", null)).blockingAwait();
    }

    /** The active unit is the first with a lesson to do, else the last; lessons of locked units are locked. */
    @Test
    public void activeUnitFollowsTheFinishedLessons() {
        CourseOverview overview = repository(new LearnLanguageStore()).overview().blockingGet();
        Course hello = overview.getCourses().get(0);
        // In the seeded state the first unit is active, its first lesson is completed and its
        // second is unlocked, while the first lesson of the next unit is locked.
        assertTrue(hello.isActive() && hello.getLessons().get(0).isCompleted() && !hello.getLessons().get(1).isLocked());
        assertTrue(overview.getCourses().get(1).getLessons().get(0).isLocked());

        // Finishing fra-1-2 leaves fra-1 with nothing to do, so course(null), which answers the
        // active unit, moves on to fra-2.
        finish("fra-1", "fra-1-2");
        assertEquals("fra-2", repository(new LearnLanguageStore()).course(null).blockingGet().getId());
        finish("fra-2", "fra-2-1");
        // After fra-2-1 is finished, the active unit is still fra-2.
        assertEquals("fra-2", repository(new LearnLanguageStore()).course(null).blockingGet().getId());
    }

    @Test
    public void storedCopyServesWhenTheBackendFails() {
        LearnLanguageStore store = new LearnLanguageStore();
        // Fills the shared store with the French overview while the backend still answers.
        repository(store).overview().blockingGet();
        learn("ITA");
        // With Italian set, the overview ends in an error, because the store holds only the French
        // copy.
        repository(store).overview().test().assertError(Throwable.class);
        // Deleting the user makes the backend fail for French as well, so the French title that
        // follows can only come from the store.
        backend.deleteUser("demo").blockingAwait();
        learn("FRA");
        assertEquals("French", repository(store).overview().blockingGet().getTitle());
    }

    /** A failed download is an error until tried again; a stored lesson counts as downloaded in the next run of the app. */
    @Test
    public void downloadStatusOfEachLessonAsItsEvents() {
        CourseOverview overview = repository(new LearnLanguageStore()).overview().blockingGet();
        Course hello = overview.getCourses().get(0);
        Course locked = overview.getCourses().get(1);
        LessonDownloader downloader = downloader();

        // Downloading the first lesson of the locked unit emits DOWNLOADING and then FAILED; the
        // unit then reports DOWNLOAD_ERROR and isDownloading answers false.
        assertEquals(Arrays.asList(LessonStatus.DOWNLOADING, LessonStatus.FAILED), downloader.download(locked.getLessons().get(0)).toList().blockingGet());
        assertEquals(DownloadEventType.DOWNLOAD_ERROR, downloader.observe(locked).blockingFirst().getValue());
        assertFalse(downloader.isDownloading(locked).blockingGet());

        // Stores the unlocked second lesson on disk, so that a new downloader, like one in a new
        // run of the app, can find it.
        downloader.download(hello.getLessons().get(1)).blockingSubscribe();
        // The fresh downloader reports DOWNLOAD_CANCELLED and then DOWNLOAD_FINISHED for the unit,
        // the second coming from the stored lesson.
        assertEquals(Arrays.asList(DownloadEventType.DOWNLOAD_CANCELLED, DownloadEventType.DOWNLOAD_FINISHED),
                downloader().observe(hello).map(event -> event.getValue()).toList().blockingGet());
    }
}
