/*
 * Backs the microphone settings screen. Gain reads and writes go straight to an Rx preference.
 * Once permission is granted, it subscribes to the microphone level stream, which is sampled every
 * 50 ms on io and delivered on the main thread into rms. Pausing clears the subscription, so
 * levels stop until onMicPermissionGranted runs again.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import android.view.MenuItem
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableFloat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand
import com.cydelix.mobile.android.core.presentation.reminders.permissions.MicrophonePermissions
import com.f2prateek.rx.preferences2.Preference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MicrophoneSettingsViewModelImpl(
    private val microphone: MicrophonePermissions,
    private val gainPreference: Preference<Int>,
    private val goBackCommand: GoBackCommand
) : BaseObservable(),
    MicrophoneSettingsViewModel {
    private val disposables = CompositeDisposable()

    override val rms: ObservableFloat = ObservableFloat()

    override fun getGain(): Int {
        return gainPreference.get()
    }

    /**
     * Only the home item runs the go-back command and returns its result; any other item, or null,
     * returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem?) =
        (item?.takeIf { it.itemId == android.R.id.home }?.let { goBackCommand.execute() } ?: false)

    override fun setGain(value: Int) {
        // Writes only on change, so setting the current gain again does not touch the preference.
        if (value != gainPreference.get()) {
            gainPreference.set(value)
        }
    }

    override fun onMicPermissionGranted() {
        startRms()
    }

    /**
     * clear rather than dispose keeps the composite usable, so a later startRms can add a new
     * subscription.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        disposables.clear()
    }

    private fun startRms() {
        // Sampling passes on at most the latest level per 50 ms window.
        disposables += microphone.rms()
            .sample(50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = RmsErrorLogger, onNext = RmsUpdateHandler(this))
    }
}
