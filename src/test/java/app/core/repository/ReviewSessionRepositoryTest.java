/*
 * Tests the review session repository against the in-process backend's review API, logged in as
 * the seeded demo account. Answers are kept in a ReviewDao and sessions in a LocalStore, both as
 * JSON files under the app's files folder. The one store fills both store slots of the factory,
 * and the DAO is shared by the store and the repository, so answers the test inserts into the DAO
 * are the ones the repository sees as answered or pending. The tests cover paged fetching and
 * availability, the session a review starts with, and the upload of pending answers.
 */
package app.core.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.data.progress.store.ReviewDao;

import com.cydelix.mobile.android.core.data.entities.ReviewSession;
import com.cydelix.mobile.android.core.data.entities.ReviewType;
import com.cydelix.mobile.android.core.data.entities.vocabulary.VocabularyItem;
import com.cydelix.mobile.android.core.data.local.LocalStore;
import com.cydelix.mobile.android.core.presentation.di.Components;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/** The review sessions of the seeded account's French course (12 items due, 4 a page) through the backend's review API. */
@RunWith(RobolectricTestRunner.class)
public class ReviewSessionRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ReviewDao dao;
    private LocalStore store;
    private ReviewSessionSource repository;

    @Before
    public void setUp() {
        App.synchronousBackground();
        // The token is read once at login and passed to every reviewSessionApi the provider
        // creates.
        String token = Components.backend().login("demo@example.com", "demo1234").blockingGet().getToken();
        dao = new ReviewDao(new File(context.getFilesDir(), "test/updates.json"));
        store = new LocalStore(new File(context.getFilesDir(), "test/sessions.json"), dao);
        repository = ReviewSessionRepositoryFactory.create(() -> Components.backend().reviewSessionApi(token), () -> store, () -> store, () -> dao).get();
    }

    private List<ReviewSession> fetch(int pages, String courseId, ReviewType type) {
        return repository.fetchReviewSessions(pages, courseId, "ENG", "FRA", type).toList().blockingGet();
    }

    private static List<String> ids(List<ReviewSession> sessions) {
        List<String> ids = new ArrayList<>();
        sessions.forEach(session -> ids.add(session.getLessonId()));
        return ids;
    }

    private VocabularyItem answered(String id, ReviewType type, int errors) {
        return new VocabularyItem(id, "fra", "ENG", "FRA", type, errors);
    }

    @Test
    public void vocabularyIsFetchedPageByPageAndStoredPerKey() {
        // Two pages of four items give two sessions, whose ids end in each page's first item
        // index: 0 and 4.
        assertEquals(List.of("review-fra-flashcard-0", "review-fra-flashcard-4"), ids(fetch(2, "fra", ReviewType.FLASHCARD)));
        // More pages than the 12 items fill: the page past them has no trainers and is dropped.
        assertEquals(List.of("review-fra-write-0", "review-fra-write-4", "review-fra-write-8"), ids(fetch(5, "fra", ReviewType.WRITE)));
        assertEquals(4, fetch(1, "fra", ReviewType.WRITE).get(0).getVocabularyIds().size());
        assertTrue(repository.isReviewAvailable("fra", "ENG", "FRA", ReviewType.FLASHCARD).blockingGet());
        // Availability depends on the direction of the language pair: FRA to ENG has no stored
        // sessions.
        assertFalse(repository.isReviewAvailable("fra", "FRA", "ENG", ReviewType.FLASHCARD).blockingGet());
        // A course without due vocabulary gives no session.
        assertEquals(List.of(), fetch(3, "deu", ReviewType.WRITE));
        assertFalse(repository.isReviewAvailable("deu", "ENG", "FRA", ReviewType.WRITE).blockingGet());
        // Clearing the stored sessions turns availability false for the course.
        repository.clearReviewSessions().blockingAwait();
        assertFalse(repository.isReviewAvailable("fra", "ENG", "FRA", ReviewType.FLASHCARD).blockingGet());
    }

    @Test
    public void reviewStartsWithTheFirstStoredSessionNotAnsweredElseAFreshOne() {
        fetch(3, "fra", ReviewType.WRITE);
        assertEquals("review-fra-write-0", repository.startReviewSession("fra", "ENG", "FRA", ReviewType.WRITE).blockingGet().getLessonId());
        List<VocabularyItem> firstPage = new ArrayList<>();
        // Recording every vocabulary id of the first session as answered in the DAO makes the next
        // start skip that session and pick review-fra-write-4.
        store.session("review-fra-write-0").getVocabularyIds().forEach(id -> firstPage.add(answered(id, ReviewType.WRITE, 0)));
        dao.insert(firstPage);
        assertEquals("review-fra-write-4", repository.startReviewSession("fra", "ENG", "FRA", ReviewType.WRITE).blockingGet().getLessonId());

        // No FLASHCARD session is stored yet, so starting one fetches a fresh session and stores
        // it; afterwards no flashcard review counts as available.
        ReviewSession fresh = repository.startReviewSession("fra", "ENG", "FRA", ReviewType.FLASHCARD).blockingGet();
        assertEquals("review-fra-flashcard-0", fresh.getLessonId());
        assertNotNull(store.session(fresh.getLessonId()));
        assertFalse(repository.isReviewAvailable("fra", "ENG", "FRA", ReviewType.FLASHCARD).blockingGet());
    }

    @Test
    public void answersAreUploadedPerLanguagesAndReviewTypeOnce() throws Exception {
        assertFalse(repository.hasPendingUpdates("fra", "ENG", "FRA", ReviewType.WRITE).blockingGet());
        dao.insert(List.of(answered("v-chat", ReviewType.WRITE, 2), answered("v-chien", ReviewType.WRITE, 0),
                answered("v-chat", ReviewType.FLASHCARD, 1), new VocabularyItem("v-hallo", "deu", "ENG", "DEU", ReviewType.WRITE, 0)));
        // A new answer replaces the one not uploaded yet.
        dao.insert(List.of(answered("v-chat", ReviewType.WRITE, 1)));
        assertTrue(repository.hasPendingUpdates("fra", "ENG", "FRA", ReviewType.WRITE).blockingGet());

        // The second clearSessions finds nothing pending, so the backend records just two uploads,
        // one per review type of fra.
        repository.clearSessions("fra").blockingAwait();
        repository.clearSessions("fra").blockingAwait();
        // The in-process backend keeps its state in backend-state.json, and its reviewUploads
        // array shows what was sent.
        JSONArray uploads = new JSONObject(new String(Files.readAllBytes(new File(context.getFilesDir(), "backend-state.json").toPath()), "UTF-8"))
                .getJSONArray("reviewUploads");
        assertEquals(2, uploads.length());
        // The test does not rely on upload order; the WRITE upload is found by its reviewType.
        JSONObject write = uploads.getJSONObject(0).getString("reviewType").equals("WRITE") ? uploads.getJSONObject(0) : uploads.getJSONObject(1);
        assertEquals("demo", write.getString("userId"));
        assertEquals("fra", write.getString("courseId"));
        // The replacing v-chat answer carries 1 error and now comes after v-chien.
        assertEquals("[{\"id\":\"v-chien\",\"errors\":0},{\"id\":\"v-chat\",\"errors\":1}]", write.getJSONArray("items").toString());
        assertFalse(repository.hasPendingUpdates("fra", "ENG", "FRA", ReviewType.WRITE).blockingGet());
        // The deu answer belongs to another course, so clearing fra leaves it pending.
        assertEquals(1, dao.getUpdatedItems("deu").size());
    }
}
