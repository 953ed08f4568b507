package com.cydelix.mobile.android.core.presentation.reminders

import app.common.utils.LanguageMappings
import app.core.repository.AuthRepository
import app.core.repository.LearnLanguagesSource
import com.cydelix.mobile.android.core.data.entities.ApiAuth
import io.reactivex.Single
import java.util.Locale

/** A learn language as a list shows it: its backend code and its name in the app's language. */
data class LanguageDisplayItem(val languageCode: String, val name: String)

/**
 * The learn languages that the backend offers now, named in the app's language. Without a login
 * they are asked for without a session.
 */
class LanguageDisplayItemProvider(
    private val learnLanguagesSource: LearnLanguagesSource,
    private val authRepository: AuthRepository
) {
    fun getItems(locale: Locale): Single<List<LanguageDisplayItem>> = authRepository.get()
        .map(ApiAuth::token)
        .toSingle("")
        .flatMap { learnLanguagesSource.fetchLearnLanguages(it, locale.language, locale.country) }
        .map { languages ->
            languages.filter { it.isAvailable }.map { language ->
                val name = LanguageMappings.fromApi(listOf(language.language)).firstOrNull()
                    ?.let { Locale(it).getDisplayLanguage(locale).replaceFirstChar { c -> c.titlecase(locale) } }
                LanguageDisplayItem(language.language, name ?: language.language)
            }
        }
}
