package shared.mobile.core.lib.common.domain.download

import io.reactivex.Completable
import shared.mobile.core.lib.common.domain.model.Course

/** Starts or stops the download of a whole unit. */
fun interface CourseDownloadUseCase {
    fun execute(course: Course): Completable
}
