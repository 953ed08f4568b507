package com.cydelix.mobile.android.core.data.local

import com.cydelix.mobile.android.core.data.entities.LessonFetchRequest
import io.reactivex.Single
import org.json.JSONObject
import java.io.File

/**
 * The lessons stored on the device for use without the backend: each lesson's learning data as a JSON
 * file `<user>/<course>/<unit>/<lesson>.json` under [directory].
 */
class LessonLocalStore(private val directory: File) {

    fun loadLearningData(userId: String, courseId: String, request: LessonFetchRequest): Single<JSONObject> =
        Single.fromCallable { JSONObject(file(userId, courseId, request).readText()) }

    fun file(userId: String, courseId: String, request: LessonFetchRequest) =
        File(directory, "$userId/$courseId/${request.unitId}/${request.lessonId}.json")
}
