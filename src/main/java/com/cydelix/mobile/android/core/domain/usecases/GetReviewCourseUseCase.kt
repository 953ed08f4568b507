package com.cydelix.mobile.android.core.domain.usecases

import app.core.repository.ReviewSessionSource
import app.course.content.CourseRepository
import com.cydelix.mobile.android.core.data.entities.ReviewSession
import com.cydelix.mobile.android.core.data.entities.ReviewType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/** Where the learner reviews: the course of the learn language, from the native language to the learn language. */
data class ReviewCourse(val courseId: String, val fromLanguage: String, val toLanguage: String)

/** The learner's review course, and the download of its review sessions. */
class GetReviewCourseUseCase(
    private val courseRepository: CourseRepository,
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    private val reviewSessionSource: ReviewSessionSource
) {
    fun get(): Single<ReviewCourse> = courseRepository.overview().zipWith(getLanguageCombinationUseCase.get(),
        BiFunction { overview, combination -> ReviewCourse(overview.id, combination.nativeLanguage, combination.learnLanguage) })

    /** Downloads and stores the sessions of each review type in turn, emitting each type's sessions. */
    fun downloadSessions(): Observable<List<ReviewSession>> = get().flatMapObservable { course ->
        Observable.fromArray(*ReviewType.values()).concatMapSingle {
            reviewSessionSource.fetchReviewSessions(PAGES, course.courseId, course.fromLanguage, course.toLanguage, it).toList()
        }
    }

    companion object {
        /** The vocabulary pages downloaded of each review type. */
        const val PAGES = 3
    }
}
