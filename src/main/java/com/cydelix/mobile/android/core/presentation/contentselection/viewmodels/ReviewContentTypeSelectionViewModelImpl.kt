/*
 * Handles the choice between flashcard and writing review. A choice tracks the start, shows
 * progress and clears the error, then zips the user's alphabet with the review session for that
 * type and passes the result to DownloadMediaAndNotify on the main thread;
 * downloadMediaAndNotifyListeners runs the media download and hands off to
 * ResetAndNotifyLessonReady. Both pipelines put their Disposable in one bag that the pause handler
 * clears, and resume resets progress and error.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import android.content.Context
import android.view.MenuItem
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.domain.MediaDownloader
import com.cydelix.mobile.android.core.domain.entities.adapters.TutorialAdapter
import com.cydelix.mobile.android.core.domain.media.MediaRequests
import com.cydelix.mobile.android.core.domain.tracking.VocabularyReviewTrackingEvents
import com.cydelix.mobile.android.core.domain.usecases.GetReviewReviewSessionUseCase
import com.cydelix.mobile.android.core.domain.usecases.GetUserAlphabetUseCase
import com.cydelix.mobile.android.core.data.entities.Alphabet
import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.data.entities.InteractionTypeId
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand
import com.cydelix.mobile.android.core.presentation.base.commands.ResetPlayAllCommand
import com.cydelix.mobile.android.core.presentation.base.models.UiError
import com.cydelix.mobile.android.core.presentation.home.OnLessonReadyCallbacks
import com.cydelix.mobile.android.core.presentation.utils.rx.UiErrorHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import platform.kit.mobile.core.app.common.util.disposables.DisposableBag

class ReviewContentTypeSelectionViewModelImpl(
    private val context: Context,
    private val goBackCommand: GoBackCommand,
    private val getReviewReviewSessionUseCase: GetReviewReviewSessionUseCase,
    internal val tutorialAdapter: TutorialAdapter,
    private val mediaDownloader: MediaDownloader,
    private val getUserAlphabetUseCase: GetUserAlphabetUseCase,
    private val vocabularyReviewTrackingEvents: VocabularyReviewTrackingEvents,
    internal val resetPlayAllCommand: ResetPlayAllCommand
) : ReviewContentTypeSelectionViewModel {

    internal var onLessonReadyCallbacks: OnLessonReadyCallbacks? = null

    /**
     * Receives the Disposable of every subscription made here through doOnSubscribe;
     * onScreenPaused clears it.
     */
    private val disposables = DisposableBag()

    /**
     * Never null, so tracking can read its counts directly; starts as an empty ApiStatistics.
     */
    private var statistics = ApiStatistics()

    override val showProgress = ObservableBoolean(false)

    /**
     * Handed to UiErrorHandler in the load pipeline; this class itself only ever resets it to
     * DEFAULT.
     */
    override val uiError = ObservableField(UiError.DEFAULT)

    override fun onFlashcardsSelected() {
        downloadLessonAndNotifyListeners(InteractionTypeId.FLASHCARD)
    }

    override fun onWritingExercisesSelected() {
        downloadLessonAndNotifyListeners(InteractionTypeId.WRITE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onScreenPaused() {
        disposables.clear()
    }

    /**
     * A load cleared on pause can leave showProgress true, so resume returns both fields to their
     * idle values.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onScreenResumed() {
        showProgress.set(false)
        uiError.set(UiError.DEFAULT)
    }

    private fun vocabularyAsTutorial(interactionTypeId: InteractionTypeId) =
        getReviewReviewSessionUseCase.getReviewSession(interactionTypeId)
            .map(ReviewSessionToLessonItem(this))

    /**
     * Only the toolbar home item is handled, returning the result of goBackCommand.execute; any
     * other item yields false.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
        if (menuItem.itemId == android.R.id.home) {
            goBackCommand.execute()
        } else {
            false
        }

    override fun setStatistics(statistics: ApiStatistics?) {
        this.statistics = statistics ?: ApiStatistics()
    }

    override fun setOnLessonReadyCallbacks(onLessonReadyCallbacks: OnLessonReadyCallbacks?) {
        this.onLessonReadyCallbacks = onLessonReadyCallbacks
    }

    /**
     * Tracking happens before any loading, with the counts held now: with 5 due and 20 total
     * items, choosing writing tracks WRITE, 5 and 20 even if the load fails.
     */
    private fun downloadLessonAndNotifyListeners(interactionTypeId: InteractionTypeId) {
        vocabularyReviewTrackingEvents.trackVocabularyReviewStarted(
            interactionTypeId,
            statistics.dueItemsCount,
            statistics.totalItemsCount
        )
        showProgress.set(true)
        uiError.set(UiError.DEFAULT)
        // alphabetOrDefault turns its own errors into a default, so only a review session error
        // can fail the zip; work subscribes on io and results arrive on the main thread.
        alphabetOrDefault()
            .zipWith(vocabularyAsTutorial(interactionTypeId), AlphabetAndTutorialCombiner())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposables)
            .compose(UiErrorHandler.create(uiError, LessonDownloadErrorLogger))
            .subscribeBy(
                onError = DownloadErrorLogger,
                onSuccess = DownloadMediaAndNotify(this)
            )
    }

    /**
     * Use case errors become an empty completion, and toSingle then emits an alphabet from an
     * empty builder, so a missing alphabet does not block review.
     */
    private fun alphabetOrDefault(): Single<Alphabet> = getUserAlphabetUseCase.get()
            .onErrorComplete()
        .toSingle(Alphabet.builder().build())

    /**
     * Download errors are swallowed and emitted items ignored, so ResetAndNotifyLessonReady runs
     * on completion whether or not media arrived; this subscription joins the bag cleared on
     * pause.
     */
    internal fun downloadMediaAndNotifyListeners(tutorial: LessonItem, alphabet: Alphabet) =
        mediaDownloader.download(MediaRequests.create(tutorial, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposables)
            .ignoreElements()
            .onErrorComplete()
            .subscribe(ResetAndNotifyLessonReady(this, tutorial, alphabet))
}
