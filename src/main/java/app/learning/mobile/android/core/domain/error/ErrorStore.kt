package app.learning.mobile.android.core.domain.error

import com.cydelix.mobile.android.core.data.entities.lessonplayer.ClassifiedErrorData
import io.reactivex.Single

/** The known wrong answers of a lesson, by its include id. */
interface ErrorStore {
    fun get(lessonIncludeId: String): Single<ClassifiedErrorData>
}
