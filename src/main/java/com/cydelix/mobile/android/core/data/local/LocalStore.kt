package com.cydelix.mobile.android.core.data.local

import app.data.progress.store.ReviewDao
import app.data.review.sessions.ReviewSessionResolver
import com.cydelix.mobile.android.core.data.entities.ReviewSession
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The review sessions on this device, in one [file]: the sessions downloaded for each key, and every session by its
 * lesson id (also one started fresh from the backend, kept as the resolver's updater), so that it can be played.
 * What was answered and not uploaded yet is in the [dao].
 */
class LocalStore(private val file: File, private val dao: ReviewDao) : ReviewSessionResolver.Updater {

    fun save(key: ReviewSessionKey, sessions: List<ReviewSession>): Completable = Completable.fromAction {
        edit { keys, all ->
            keys.put(key.id, JSONArray(sessions.map { it.lessonId }))
            sessions.forEach { all.put(it.lessonId, it.toJson()) }
        }
    }

    fun isReviewAvailable(key: ReviewSessionKey): Single<Boolean> = getCachedConcepts(key).map { it.isNotEmpty() }

    /** The sessions downloaded for the key. */
    fun getCachedConcepts(key: ReviewSessionKey): Single<List<ReviewSession>> = Single.fromCallable {
        read().let { store ->
            val ids = store.getJSONObject(KEYS).optJSONArray(key.id) ?: JSONArray()
            (0 until ids.length()).mapNotNull { store.getJSONObject(SESSIONS).optJSONObject(ids.getString(it)) }.map { ReviewSession.fromJson(it) }
        }
    }

    /** The key's items answered and not uploaded yet. */
    fun getCachedItems(key: ReviewSessionKey) = Single.fromCallable {
        dao.getUpdatedItems(key.courseId)
            .filter { it.fromLanguage == key.fromLanguage && it.toLanguage == key.toLanguage && it.reviewType == key.reviewType }
    }

    fun hasPendingUpdates(key: ReviewSessionKey) = getCachedItems(key).blockingGet().isNotEmpty()

    fun clear(): Completable = Completable.fromAction { synchronized(this) { file.delete() } }

    fun session(lessonId: String): ReviewSession? = read().getJSONObject(SESSIONS).optJSONObject(lessonId)?.let { ReviewSession.fromJson(it) }

    override fun update(session: ReviewSession): Completable = Completable.fromAction { edit { _, all -> all.put(session.lessonId, session.toJson()) } }

    @Synchronized
    private fun read() = if (file.exists()) JSONObject(file.readText()) else JSONObject().put(KEYS, JSONObject()).put(SESSIONS, JSONObject())

    @Synchronized
    private fun edit(change: (keys: JSONObject, sessions: JSONObject) -> Unit) {
        val store = read()
        change(store.getJSONObject(KEYS), store.getJSONObject(SESSIONS))
        file.parentFile?.mkdirs()
        file.writeText(store.toString())
    }

    private companion object {
        const val KEYS = "keys"
        const val SESSIONS = "sessions"
    }
}
