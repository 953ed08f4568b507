package app.data.review.sessions

import com.cydelix.mobile.android.core.data.entities.ReviewSession
import com.cydelix.mobile.android.core.data.entities.vocabulary.VocabularyItem
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/** Picks the review session to play. */
object ReviewSessionResolver {

    /** Keeps a session started fresh from the backend, so that it can be played. */
    interface Updater {
        fun update(session: ReviewSession): Completable
    }

    /**
     * With sessions downloaded, the first of them that has an item not answered since the last upload, else the first;
     * without, the [fresh] one, kept by the [updater].
     */
    @JvmStatic
    fun resolve(updater: Updater, available: Single<Boolean>, fresh: Single<ReviewSession>, concepts: Single<List<ReviewSession>>,
                items: Single<List<VocabularyItem>>): Single<ReviewSession> = available.flatMap { downloaded ->
        if (downloaded) {
            Single.zip(concepts, items, BiFunction<List<ReviewSession>, List<VocabularyItem>, ReviewSession> { sessions, answered ->
                val done = answered.map { it.vocabularyId }.toSet()
                sessions.firstOrNull { session -> session.vocabularyIds.any { it !in done } } ?: sessions.first()
            })
        } else {
            fresh.flatMap { updater.update(it).toSingleDefault(it) }
        }
    }
}
