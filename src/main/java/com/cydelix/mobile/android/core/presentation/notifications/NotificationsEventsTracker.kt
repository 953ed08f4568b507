/*
 * Records notification permission checks as tracking events. A call builds an event with the
 * inherited createEvent, adds status and channel, and passes it to the inherited prepareEvent.
 * Preparation is subscribed on the io scheduler, and the prepared result is handed to tracker on
 * the main thread. Apart from tracker, the constructor dependencies only go to BaseLessonTracker.
 */
package com.cydelix.mobile.android.core.presentation.notifications

import android.annotation.SuppressLint
import app.common.time.TrackingSettings
import com.cydelix.mobile.android.core.common.tracking.Tracker
import app.mobile.client.android.core.common.util.LessonContext
import app.mobile.client.android.core.common.util.ProgressStore
import app.core.repository.AuthRepository
import com.cydelix.mobile.android.core.domain.tracking.BaseLessonTracker
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class NotificationsEventsTracker(
    private val tracker: Tracker,
    getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    authRepository: AuthRepository,
    userAgentBuilder: ProgressStore,
    deviceIdentifier: LessonContext,
    clock: TrackingSettings
) : BaseLessonTracker(getLanguageCombinationUseCase, authRepository,
        userAgentBuilder, deviceIdentifier, clock),
    NotificationsEvents {

    /**
     * Replaces the base tracker's retry count with 1.
     */
    override fun getRetryCount() = 1

    /**
     * subscribeBy returns a Disposable that is not kept, and CheckResult silences the lint warning
     * about that.
     */
    @SuppressLint("CheckResult")
    override fun trackPermissionChecked(status: Status, channel: String?) {
        prepareEvent(
            createEvent("notifications:permission_checked").apply {
                // The name is lowercased with the English locale, so the result does not depend on
                // the device locale: AUTHORIZED becomes "authorized" and DENIED becomes "denied".
                put("status", status.name.lowercase(Locale.ENGLISH))
                // The interface gives channel a default of null, so a call that omits channel puts
                // a null value here.
                put("channel", channel)
            }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = tracker::track)
    }
}
