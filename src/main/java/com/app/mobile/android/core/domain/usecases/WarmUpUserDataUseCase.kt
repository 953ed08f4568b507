package com.app.mobile.android.core.domain.usecases

import app.core.repository.AuthRepository
import app.core.repository.StatisticsSource
import app.core.repository.UserSource
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.Completable

/**
 * Loads the logged-in user's data ahead of use: the user and the statistics of the learn language
 * (which the review tab's badge shows). Nothing happens without a stored login.
 */
class WarmUpUserDataUseCase(
    private val authRepository: AuthRepository,
    private val userSource: UserSource,
    private val statisticsSource: StatisticsSource,
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase
) {
    fun warmUp(): Completable = authRepository.get().flatMapCompletable { auth ->
        userSource.refreshUser(auth.userId).andThen(
            getLanguageCombinationUseCase.get()
                .flatMap { statisticsSource.fetchStatistics(auth.userId, it.nativeLanguage, it.learnLanguage) }
                .ignoreElement()
        )
    }
}
