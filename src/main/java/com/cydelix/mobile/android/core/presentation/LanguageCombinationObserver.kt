package com.cydelix.mobile.android.core.presentation

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Warms the statistics for each new language combination, and recreates the activity when it changes the display
 * language, so its texts follow. The subscription ends with the activity's others.
 */
class LanguageCombinationObserver(private val activity: MainActivity) : Observer<ApiLanguageCombination> {
    override fun onSubscribe(d: Disposable) {
        activity.disposables.add(d)
    }

    override fun onNext(combination: ApiLanguageCombination) {
        activity.warmUpCache()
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
