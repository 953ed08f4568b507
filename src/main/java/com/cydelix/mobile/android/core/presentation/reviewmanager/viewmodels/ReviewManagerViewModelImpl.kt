/*
 * Holds the review tab's state as data-binding observables and drives it with RxJava. Resuming
 * subscribes to the statistics and runs refresh, which checks whether the sessions of every review
 * type are stored and collects their vocabulary. download fetches the sessions, pushes progress
 * into a BehaviorSubject and reports start, finish or error to consumer objects. Pausing clears
 * the DisposableBag that receives each subscription and stops progress tracking. download and
 * refresh work on the io scheduler and set fields only on the main thread.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.core.repository.ReviewSessionSource
import app.core.repository.StatisticsSource
import app.domain.download.DownloadProgress
import app.domain.usecase.review.SessionDownloadState
import app.ui.base.Presenter
import app.ui.domain.download.DownloadEventType
import com.cydelix.mobile.android.core.common.command.NoReturnCommand
import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.data.entities.ReviewType
import com.cydelix.mobile.android.core.data.local.LocalStore
import com.cydelix.mobile.android.core.data.local.ReviewSessionKey
import com.cydelix.mobile.android.core.domain.usecases.GetReviewCourseUseCase
import com.cydelix.mobile.android.core.presentation.base.callbacks.ErrorCallbacks
import com.cydelix.mobile.android.core.presentation.review.download.DownloadStatusItem
import com.cydelix.mobile.android.core.presentation.review.download.DownloadViewState
import com.cydelix.mobile.android.fr.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import platform.kit.mobile.core.app.common.util.disposables.DisposableBag
import timber.log.Timber

/** The review tab's error: shown while it has [callbacks], with its texts and a button that hides it. */
data class ReviewErrorState(
    val isLoading: Boolean = false,
    val title: Int = R.string.review_error_title,
    val message: Int = R.string.review_error_message,
    val isRetrying: Boolean = false,
    val hideLabel: Int = R.string.review_error_hide,
    val callbacks: ErrorCallbacks? = null
)

/**
 * The review tab: how many items are due and the vocabulary downloaded for review, the download of the review sessions
 * with its status and progress, its errors until they are hidden, and the way into a review.
 */
class ReviewManagerViewModelImpl(
    private val getReviewCourseUseCase: GetReviewCourseUseCase,
    private val reviewSessionSource: ReviewSessionSource,
    private val localStore: LocalStore,
    private val statisticsSource: StatisticsSource,
    private val openContentTypeSelection: NoReturnCommand<ApiStatistics>
) : Presenter {

    /**
     * Starts as an empty ApiStatistics, so startReview has a value before the stream delivers one.
     */
    val statistics = ObservableField(ApiStatistics())
    val vocabulary = ObservableField<List<String>>(emptyList())
    val errorState = ObservableField(ReviewErrorState())
    val loading = ObservableBoolean(false)
    val downloadFinished = ObservableBoolean(false)
    val downloadStatus = ObservableField(SessionDownloadState.PENDING)
    val statusItem = ObservableField<DownloadStatusItem>()
    /**
     * Keeps the latest progress, so a tracker that subscribes late gets the current count at once.
     */
    private val progress = BehaviorSubject.create<DownloadProgress>()
    private val disposables = DisposableBag()
    /**
     * The single progress subscription: trackDownloadProgress replaces it and
     * clearDownloadProgress ends it.
     */
    private var progressTracking: Disposable? = null

    /**
     * Each resume makes a new statistics subscription, since pausing clears the previous one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onScreenResumed() {
        statisticsSource.statisticsStream()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposables)
            .subscribe({ statistics.set(it) }, { Timber.e(it, "Failed to read the statistics") })
        refresh()
    }

    /** Leaving the screen stops a download that is still running. */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onScreenPaused() {
        disposables.clear()
        clearDownloadProgress()
    }

    /** Downloads the sessions of every review type; the progress counts the review types done. */
    fun download() {
        // Example: with three review types, progress goes 0/3 as soon as the download is
        // subscribed, because scan emits its seed first. It then goes 1/3, 2/3 and 3/3 as
        // downloadSessions emits.
        val total = ReviewType.values().size
        // On failure, DOWNLOAD_ERROR is emitted first and the error is passed on after it.
        // observeOn with delayError true keeps that order, so DownloadStatusConsumer sees the
        // error event before DownloadErrorHandler gets the throwable. On completion, refresh runs
        // again so the stored state is read anew.
        getReviewCourseUseCase.downloadSessions()
            .scan(0) { done, _ -> done + 1 }
            .doOnNext { progress.onNext(DownloadProgress(it, total)) }
            .ignoreElements()
            .andThen(Observable.just(DownloadEventType.DOWNLOAD_FINISHED))
            .startWith(DownloadEventType.DOWNLOAD_STARTED)
            .onErrorResumeNext { error: Throwable -> Observable.just(DownloadEventType.DOWNLOAD_ERROR).concatWith(Observable.error(error)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .doOnSubscribe(disposables)
            .subscribe(DownloadStatusConsumer(this), DownloadErrorHandler(this), Action { refresh() })
    }

    fun startReview() = openContentTypeSelection.execute(statistics.get()!!)

    fun setDownloadFlags(loading: Boolean, downloadFinished: Boolean) {
        this.loading.set(loading)
        this.downloadFinished.set(downloadFinished)
    }

    /**
     * Drops any earlier progress subscription first, so only one tracker updates the status.
     */
    fun trackDownloadProgress() {
        clearDownloadProgress()
        progressTracking = progress.observeOn(AndroidSchedulers.mainThread()).subscribe(DownloadProgressConsumer(this), ProgressErrorLogger)
    }

    fun clearDownloadProgress() {
        progressTracking?.dispose()
        progressTracking = null
    }

    /**
     * Built fresh on each call; its progress of 0 against Int.MAX_VALUE keeps the ratio at zero.
     */
    fun errorStatusItem() = DownloadStatusItem(R.string.review_sessions_download_failed, DownloadViewState.ERROR, 0, Int.MAX_VALUE)

    /**
     * Resetting to the default state drops the callbacks, and that is what hides the error.
     */
    fun hideError() = errorState.set(ReviewErrorState())

    /** Whether the sessions of every review type are on the device, and the vocabulary they review. */
    private fun refresh() {
        // concatMapSingle asks about the review types one at a time in declared order. all yields
        // false at the first type whose sessions are missing. The result passes BooleanFilter
        // before DownloadedStateConsumer gets it.
        getReviewCourseUseCase.get()
            .flatMap { course ->
                Observable.fromArray(*ReviewType.values())
                    .concatMapSingle { reviewSessionSource.isReviewAvailable(course.courseId, course.fromLanguage, course.toLanguage, it) }
                    .all { it }
            }
            .filter(BooleanFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposables)
            .subscribe(DownloadedStateConsumer(this), LocalSessionErrorLogger)
        // Walks every cached session of every review type down to its items and lists each one as
        // name – translation. distinct keeps a single line for an item found in several sessions:
        // two sessions holding the same word give one entry.
        getReviewCourseUseCase.get()
            .flatMap { course ->
                Observable.fromArray(*ReviewType.values())
                    .concatMapSingle { localStore.getCachedConcepts(ReviewSessionKey(course.courseId, course.toLanguage, course.fromLanguage, it)) }
                    .flatMapIterable { it }
                    .flatMapIterable { session -> session.trainers.flatMap { it.itemGroups }.flatMap { it.items } }
                    .map { "${it.vocabularyName} – ${it.vocabularyTranslation}" }
                    .distinct()
                    .toList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposables)
            .subscribe(Consumer { vocabulary.set(it) }, VocabularyErrorLogger)
    }
}
