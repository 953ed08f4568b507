/*
 * Tests the lesson repository against an in-process backend in two ways: a tutorial looked up by
 * language pair and proficiency, and a stale lesson falling back to its cached copy. setUp builds
 * the repository through its provider factory from several parts: the backend (passed twice), a
 * local lesson store in the app's files folder, an in-memory cache keyed by CachedLesson's key, a
 * LessonMapper, and a clock that always returns one shared Date.
 */
package app.core.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.time.TrackingSettings;
import app.core.content.LessonRequest;
import app.core.content.converter.LessonMapper;
import app.data.cache.entity.CachedLesson;
import app.data.memory.LessonCache;

import backend.InProcessBackend;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.data.entities.Proficiency;
import com.cydelix.mobile.android.core.data.local.LessonLocalStore;
import com.cydelix.mobile.android.core.domain.http.ServerException;
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider;
import com.cydelix.mobile.android.core.presentation.di.Components;

import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonRepositoryTest {
    /**
     * The clock hands out this same Date object, so setTime on it moves the repository's time
     * forward without building a new clock.
     */
    private final Date now = new Date(1_000_000_000L);
    private InProcessBackend backend;
    private LessonRepository repository;

    @Before
    public void setUp() {
        backend = Components.backend();
        TrackingSettings clock = new TrackingSettings() {
            @Override
            public Date now() {
                return now;
            }
        };
        repository = LessonRepositoryProviderFactory.create(() -> backend, () -> backend,
                () -> new LessonLocalStore(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lessons")),
                () -> new LessonCache<String, CachedLesson>(CachedLesson::getKey), LessonMapper::new, () -> clock).get();
    }

    @Test
    public void tutorialOfTheProficiencyOrAnError() {
        assertEquals("fra-1-2", repository.getTutorial("ENG", "FRA", Proficiency.ADVANCED).blockingGet().getUuid());
        assertEquals("deu-1-1", repository.getTutorial("ENG", "DEU", Proficiency.EASY).blockingGet().getUuid());
        // A pair and proficiency with no tutorial fails with an HTTP 404 error rather than giving
        // an empty result.
        Throwable error = repository.getTutorial("ENG", "DEU", Proficiency.ADVANCED).test().errors().get(0);
        assertEquals(404, ((ServerException.HttpError) error).getCode());
    }

    /** A stale copy is fetched again; when that fails, the cached copy serves, and without one the error does. */
    @Test
    public void staleLessonFallsBackToTheCachedCopy() {
        // Registering a fresh user gives the lesson calls a user id the backend knows.
        ApiAuth auth = backend.register(AuthProvider.EMAIL, "Lea", "lea@example.com", "secret1", new ApiUser()).blockingGet();
        LessonRequest request = new LessonRequest("ENG", "FRA", null);
        assertEquals("Greetings", repository.loadLesson(auth.getUserId(), "fra", "fra-1", "fra-1-1", request).blockingGet().getTitle());
        assertTrue(repository.isLessonCached(auth.getUserId(), "fra", "fra-1", request, "fra-1-1").blockingGet());

        // Deleting the user makes later backend fetches for it fail, and moving the clock two
        // hours on makes the cached fra-1-1 copy stale, so the next load must fall back to it.
        backend.deleteUser(auth.getUserId()).blockingAwait();
        now.setTime(now.getTime() + 2 * 60 * 60 * 1000L);
        assertEquals("Greetings", repository.loadLesson(auth.getUserId(), "fra", "fra-1", "fra-1-1", request).blockingGet().getTitle());
        // fra-1-2 was never loaded, so no cached copy exists and the backend's HTTP error reaches
        // the caller.
        repository.loadLesson(auth.getUserId(), "fra", "fra-1", "fra-1-2", request).test().assertError(ServerException.HttpError.class);
    }
}
