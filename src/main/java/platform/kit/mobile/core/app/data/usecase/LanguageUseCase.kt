package platform.kit.mobile.core.app.data.usecase

import app.common.utils.LanguageMappings
import app.core.repository.LanguageCombinationSource
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import io.reactivex.Completable
import java.util.Locale

/**
 * The app's display languages, those of the learn languages that the backend offers with a combination, and the
 * change of the display language: the saved combination is fetched again with it, which tells the combination's
 * observers (MainActivity shows its texts again in that language).
 */
class LanguageUseCase(private val languageCombinationSource: LanguageCombinationSource) {
    fun getDisplayLanguages(combination: ApiLanguageCombination): List<Locale> =
        LanguageMappings.fromApi(combination.languages).map { Locale(it) }

    fun setDisplayLanguage(locale: Locale): Completable = languageCombinationSource.get().toSingle()
        .flatMap { languageCombinationSource.fetch(it.copy(locale = locale.language, displayLanguage = locale.language)) }
        .ignoreElement()
}
