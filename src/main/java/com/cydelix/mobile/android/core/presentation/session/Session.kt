package com.cydelix.mobile.android.core.presentation.session

import app.core.repository.AuthRepository
import app.shared.mobile.android.core.domain.events.SessionEvent
import io.reactivex.Completable
import io.reactivex.subjects.Subject

/**
 * The learner's session on this device. end() forgets the stored login and tells the session-event bus.
 */
class Session(private val authRepository: AuthRepository, private val sessionEvents: Subject<SessionEvent>) {
    fun end(): Completable = authRepository.logout().doOnComplete { sessionEvents.onNext(SessionEvent.ENDED) }
}
