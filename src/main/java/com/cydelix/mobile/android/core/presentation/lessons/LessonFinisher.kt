package com.cydelix.mobile.android.core.presentation.lessons

import app.core.content.LessonRequest
import app.core.domain.lesson.LessonCompletion
import app.core.repository.AuthRepository
import app.core.repository.CurrentLessonStore
import app.core.repository.LessonFinishSource
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Records a lesson that the lesson player's end page completed as finished, when it is the lesson
 * started from the course list (the current lesson): the course list then shows it completed.
 */
class LessonFinisher(
    private val authRepository: AuthRepository,
    private val currentLessonStore: CurrentLessonStore,
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    private val lessonRepository: LessonFinishSource
) : Consumer<LessonCompletion> {

    override fun accept(completion: LessonCompletion) {
        currentLessonStore.get()
            .filter { it.lessonId == completion.lessonId }
            .flatMapCompletable { current ->
                authRepository.get().flatMapCompletable { auth ->
                    getLanguageCombinationUseCase.get().flatMapCompletable { combination ->
                        lessonRepository.finishLesson(auth.userId, completion.courseUuid, current.courseId, current.lessonId,
                            auth.token, LessonRequest(combination.locale, combination.learnLanguage))
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it, "Failed to record the finished lesson %s", completion.lessonId) })
    }
}
