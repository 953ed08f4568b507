package app.shared.mobile.android.core.domain.usecase

import app.core.repository.AuthRepository
import app.shared.mobile.android.core.domain.events.SessionEvent
import io.reactivex.Completable
import io.reactivex.subjects.Subject

/**
 * Starts the session of a logged-in user: it sends STARTED on the session-event bus when a login is
 * stored, and nothing otherwise.
 */
class UserSessionUseCase(
    private val authRepository: AuthRepository,
    private val sessionEvents: Subject<SessionEvent>
) {
    fun execute(): Completable = authRepository.get()
        .doOnSuccess { sessionEvents.onNext(SessionEvent.STARTED) }
        .ignoreElement()
}
