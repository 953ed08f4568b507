package com.cydelix.mobile.android.core.domain.usecases

import app.core.repository.LanguageCombinationSource
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import io.reactivex.Single

/**
 * Saves the learner's language combination through the backend, which answers it as stored; the
 * observers of the combinations hear of it.
 */
class StoreLanguageCombinationUseCase(private val languageCombinationSource: LanguageCombinationSource) {
    fun store(combination: ApiLanguageCombination): Single<ApiLanguageCombination> = languageCombinationSource.fetch(combination)
}
