package app.shared.mobile.android.core.domain.events

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Listens to the session-event bus for the whole life of the app and tracks each event.
 */
class SessionEventSubscriber(private val tracker: Tracker) : Observer<SessionEvent> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(event: SessionEvent) {
        tracker.track(TrackingEvent("session:" + event.name.lowercase()))
    }

    override fun onError(e: Throwable) {
        Timber.e(e, "Session events failed")
    }

    override fun onComplete() {}
}
