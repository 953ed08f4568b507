package com.cydelix.mobile.android.core.data.local

import com.cydelix.mobile.android.core.data.entities.LessonFetchRequest
import io.reactivex.Single
import org.json.JSONObject
import java.io.File

/**
 * The lessons stored on the device for use without the backend: each lesson in a folder
 * `<user>/<course>/<unit>/<lesson>` under [directory], with its learning data (`lesson.json`) and its media.
 */
class LessonLocalStore(private val directory: File) {

    fun loadLearningData(userId: String, courseId: String, request: LessonFetchRequest): Single<JSONObject> =
        Single.fromCallable { JSONObject(File(folder(userId, courseId, request), LEARNING_DATA).readText()) }

    /** The learning data is written last, so a lesson whose media did not all arrive is not stored. */
    fun save(userId: String, courseId: String, request: LessonFetchRequest, learningData: JSONObject, media: List<File>) {
        val folder = folder(userId, courseId, request).apply { mkdirs() }
        media.forEach { it.copyTo(File(folder, it.name), true) }
        File(folder, LEARNING_DATA).writeText(learningData.toString())
    }

    fun contains(userId: String, courseId: String, request: LessonFetchRequest) =
        File(folder(userId, courseId, request), LEARNING_DATA).exists()

    fun delete(userId: String, courseId: String, request: LessonFetchRequest) {
        folder(userId, courseId, request).deleteRecursively()
    }

    private fun folder(userId: String, courseId: String, request: LessonFetchRequest) =
        File(directory, "$userId/$courseId/${request.unitId}/${request.lessonId}")

    private companion object {
        const val LEARNING_DATA = "lesson.json"
    }
}
