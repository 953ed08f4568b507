package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ReviewSession;
import com.cydelix.mobile.android.core.data.entities.ReviewType;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Review sessions are addressed by course id, both languages and a ReviewType. The repository
 * turns these four values into one store key.
 */
public interface ReviewSessionSource {

    /**
     * Fetches the first vocabulary page and then up to {@code amountOfRequests - 1} further pages of the same
     * size, stores the resulting {@link ReviewSession}s locally and emits them.
     *
     * @param amountOfRequests supposed to be 1 or greater.
     */
    Observable<ReviewSession> fetchReviewSessions(int amountOfRequests, String courseId, String fromLanguage, String toLanguage, ReviewType reviewType);

    /**
     * Returns a {@link ReviewSession} built from the local store and a freshly fetched vocabulary.
     */
    Single<ReviewSession> startReviewSession(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType);

    /**
     * Returns whether there are pending updates.
     */
    Single<Boolean> hasPendingUpdates(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType);

    /**
     * Returns whether a review can be started.
     */
    Single<Boolean> isReviewAvailable(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType);

    /**
     * Clears the locally stored review sessions.
     */
    Completable clearReviewSessions();

    /**
     * Uploads the updated vocabulary items of the given course, grouped by language pair and review type, and
     * hands each uploaded group back to the local database.
     */
    Completable clearSessions(String courseId);
}
