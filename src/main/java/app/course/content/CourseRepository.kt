package app.course.content

import app.common.time.TrackingSettings
import app.core.repository.AuthRepository
import app.course.content.mapping.mapLearnLanguage
import app.course.content.mapping.toDomainLearnLanguage
import app.course.content.mapping.toRealmLearnLanguage
import app.course.realm.LearnLanguageStore
import app.data.api.ContentService
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.Completable
import io.reactivex.Single
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview

/**
 * The course of the learner's learn language: fetched from the backend into the local store and read
 * back from there, or, when the backend can't be reached, the copy stored last.
 */
class CourseRepository(
    private val contentService: ContentService,
    private val authRepository: AuthRepository,
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    private val store: LearnLanguageStore,
    private val clock: TrackingSettings
) {

    fun overview(): Single<CourseOverview> = authRepository.get().toSingle().flatMap { auth ->
        getLanguageCombinationUseCase.get().flatMap { combination ->
            val learnLanguage = combination.learnLanguage
            contentService.getLearnLanguage(auth.userId, learnLanguage, combination.locale)
                .doOnSuccess { store.put(it.mapLearnLanguage(combination.locale, learnLanguage, auth.userId, it.contentVersion).toRealmLearnLanguage(clock)) }
                .ignoreElement()
                .onErrorResumeNext { if (stored(auth.userId, learnLanguage) == null) Completable.error(it) else Completable.complete() }
                .andThen(contentService.getCompletedLessons(auth.userId).onErrorReturnItem(emptyList()))
                .map { completed -> stored(auth.userId, learnLanguage)!!.toDomainLearnLanguage().courseOverviews.first().withProgress(completed) }
        }
    }

    /** The course with this id, else the active one. */
    fun course(courseId: String?): Single<Course> =
        overview().map { overview -> overview.courses.firstOrNull { it.id == courseId } ?: overview.courses.first { it.isActive } }

    private fun stored(userId: String, learnLanguage: String) =
        store.find { it.userUuid == userId && it.learnLanguageAlpha3 == learnLanguage }

    /**
     * Lessons of locked courses are locked; the active course is the first with a lesson not yet
     * completed, else the last one.
     */
    private fun CourseOverview.withProgress(completed: List<String>): CourseOverview {
        val marked = courses.map { course ->
            course.copy(lessons = course.lessons.map { it.copy(isLocked = course.locked, isCompleted = it.id in completed) })
        }
        val active = marked.firstOrNull { course -> course.lessons.any { !it.isCompleted } } ?: marked.lastOrNull()
        return copy(courses = marked.map { it.copy(isActive = it === active) })
    }
}
