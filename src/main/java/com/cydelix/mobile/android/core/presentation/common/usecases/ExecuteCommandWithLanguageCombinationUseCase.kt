/*
 * Reads the stored language combination off the main thread, then on the main thread compares its
 * learn language with the wanted one, ignoring case. A match runs the command; a mismatch opens
 * the conflict screen with the wanted language as a two-letter code. A failed read is only logged,
 * and neither path runs.
 */
package com.cydelix.mobile.android.core.presentation.common.usecases

import android.content.Context
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import com.cydelix.mobile.android.core.presentation.languageconflict.ConflictScreenCommand
import com.shared.mobile.android.common.base.commands.Command
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale

/**
 * Runs a command for a language combination: at once when the user learns that language, else
 * the language conflict screen shows instead.
 */
class ExecuteCommandWithLanguageCombinationUseCase(
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    private val conflictScreenCommand: ConflictScreenCommand
) {
    fun execute(context: Context, combination: ApiLanguageCombination, command: Command): Disposable =
        getLanguageCombinationUseCase.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ current ->
                if (current.learnLanguage.equals(combination.learnLanguage, ignoreCase = true)) {
                    command.execute()
                } else {
                    conflictScreenCommand.display(ConflictScreenCommand.Args(alpha2(combination.learnLanguage)))
                }
            }, { Timber.e(it, "No language combination for %s", context.packageName) })

    /**
     * Returns the ISO language whose three-letter code matches the input; with no match the input
     * comes back lowercased, e.g. "XYZ" gives "xyz".
     */
    private fun alpha2(alpha3: String): String =
        Locale.getISOLanguages().firstOrNull { Locale(it).isO3Language.equals(alpha3, ignoreCase = true) } ?: alpha3.lowercase()
}
