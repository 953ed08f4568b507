package com.cydelix.mobile.android.core.presentation

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Recreates the activity when a new language combination changes the display language, so its
 * texts follow.
 */
class LanguageCombinationObserver(private val activity: MainActivity) : Observer<ApiLanguageCombination> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(combination: ApiLanguageCombination) {
        val shown = activity.resources.configuration.locales[0].language
        if (combination.displayLanguage.isNotEmpty() && combination.displayLanguage != shown) {
            activity.recreate()
        }
    }

    override fun onError(e: Throwable) {
        Timber.e(e, "Language combination changes failed")
    }

    override fun onComplete() {}
}
