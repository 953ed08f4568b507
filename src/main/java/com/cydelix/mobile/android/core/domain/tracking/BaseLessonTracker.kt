/*
 * Gives event trackers a shared way to build TrackingEvents and fill in common fields before they
 * are sent. Subclasses call createEvent, then prepareEvent. prepareEvent waits for both the
 * language combination and the auth record, then writes the user, language, device, time and
 * version fields into that same event object. When no auth is stored, a default ApiAuth supplies
 * the user id. The open methods let a subclass set batch size, retries and the tracking version.
 */
package com.cydelix.mobile.android.core.domain.tracking

import app.common.time.TrackingSettings
import app.core.repository.AuthRepository
import app.mobile.client.android.core.common.util.LessonContext
import app.mobile.client.android.core.common.util.ProgressStore
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent
import com.cydelix.mobile.android.core.data.entities.ApiAuth
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Base of the app's event trackers: it makes events and fills in what every event carries (user,
 * languages, device, time, tracking version).
 */
abstract class BaseLessonTracker(
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase,
    private val authRepository: AuthRepository,
    private val progressStore: ProgressStore,
    private val lessonContext: LessonContext,
    private val trackingSettings: TrackingSettings
) {

    protected fun createEvent(name: String): TrackingEvent = TrackingEvent(name)

    /**
     * Fills the event's common properties; retried as often as [getRetryCount] says.
     */
    protected fun prepareEvent(event: TrackingEvent): Single<TrackingEvent> =
        Single.zip(
            getLanguageCombinationUseCase.get(),
            authRepository.get().defaultIfEmpty(ApiAuth()).toSingle(),
            { combination, auth ->
                event.put("user_id", auth.userId)
                    .put("learn_language", combination.learnLanguage)
                    .put("display_language", combination.displayLanguage)
                    .put("user_agent", progressStore.userAgent())
                    .put("device_id", lessonContext.deviceId())
                    .put("timestamp", timestamp())
                    .put("tracking_version", trackingVersion())
            }
        ).retry(getRetryCount().toLong())

    /** How many events are sent together. */
    protected open fun getBatchSize(): Int = 1

    /**
     * With zero, prepareEvent fails on the first error of either source; a higher count makes
     * retry subscribe to both sources again.
     */
    protected open fun getRetryCount(): Int = 0

    /**
     * Written as tracking_version into every prepared event.
     */
    protected open fun trackingVersion(): Int = 2

    /**
     * The Z in the pattern is a literal, so only the UTC time zone set here makes it true; e.g.
     * 14:05:09.250 UTC is written as ...T14:05:09.250Z.
     */
    private fun timestamp(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(trackingSettings.now())
}
