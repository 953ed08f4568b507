package com.cydelix.mobile.android.core.domain.usecases

import app.core.repository.LanguageCombinationSource
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import io.reactivex.Single

/**
 * The learner's language combination: the saved one, else the default for the device's locale.
 */
class GetLanguageCombinationUseCase(private val languageCombinationSource: LanguageCombinationSource) {
    fun get(): Single<ApiLanguageCombination> = languageCombinationSource.get().toSingle()
}
