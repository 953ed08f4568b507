package com.cydelix.mobile.android.core.presentation.base.viewmodels

import app.shared.mobile.android.core.domain.usecase.UserSessionUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object UseCaseSubscriber {
    /**
     * Runs the use case off the main thread; a failure is logged.
     */
    @JvmStatic
    fun subscribe(useCase: UserSessionUseCase): Disposable = useCase.execute()
        .subscribeOn(Schedulers.io())
        .subscribe({}, { Timber.e(it, "User session failed") })
}
