/*
 * Loads the learn languages for the app's locale when the observed lifecycle is created, and on a
 * pick reads the current language combination, stores a copy with the picked learn language and
 * hands the stored result to onLanguageCombinationStored. Both chains run on the io scheduler,
 * deliver on the main thread and share one CompositeDisposable that is cleared on destroy. A
 * failure is only logged, so the list stays as it was and no subclass hook runs.
 */
package com.cydelix.mobile.android.core.presentation.base.viewmodels

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.data.local.LocaleProvider
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import com.cydelix.mobile.android.core.domain.usecases.StoreLanguageCombinationUseCase
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand
import com.cydelix.mobile.android.core.presentation.reminders.LanguageDisplayItem
import com.cydelix.mobile.android.core.presentation.reminders.LanguageDisplayItemProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import platform.kit.mobile.core.app.common.util.LocaleUtils
import timber.log.Timber
import java.util.Locale

/**
 * The learn languages to pick from. A pick saves the current language combination with that learn
 * language; subclasses say what follows.
 */
open class LanguageSelectionViewModel(
    private val goBackCommand: GoBackCommand,
    private val localeProvider: LocaleProvider,
    val localeUtils: LocaleUtils,
    private val languageDisplayItemProvider: LanguageDisplayItemProvider,
    private val getCurrentLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    private val storeLanguageCombinationUseCase: StoreLanguageCombinationUseCase
) : LifecycleObserver {

    /**
     * Observable for data binding; loadLanguages appends to it without clearing it first.
     */
    val languages = ObservableArrayList<LanguageDisplayItem>()

    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadLanguages() {
        disposables += languageDisplayItemProvider.getItems(localeProvider.locale)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ languages.addAll(it) }, { Timber.e(it, "Failed to get the learn languages") })
    }

    fun onLanguageClicked(item: LanguageDisplayItem) {
        // The app's locale before the pick: the saved combination may change it.
        val locale = localeProvider.locale
        // The store starts only after the read succeeds, and only learnLanguage changes in the
        // copy.
        disposables += getCurrentLanguageCombinationUseCase.get()
            .flatMap { storeLanguageCombinationUseCase.store(it.copy(learnLanguage = item.languageCode)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLanguageCombinationStored(it, locale) }, { Timber.e(it, "Failed to store the language combination") })
    }

    fun onBackClicked(): Boolean = goBackCommand.execute()

    /**
     * Called on the main thread with the stored combination; the default does nothing.
     */
    protected open fun onLanguageCombinationStored(combination: ApiLanguageCombination, previousLocale: Locale) {}

    /**
     * clear disposes any running load or store but, unlike dispose, leaves the container usable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() = disposables.clear()
}
