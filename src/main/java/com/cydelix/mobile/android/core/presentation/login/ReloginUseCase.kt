package com.cydelix.mobile.android.core.presentation.login

import app.core.repository.AuthRepository
import app.core.repository.UserSource
import app.data.auth.AuthService
import com.cydelix.mobile.android.core.data.entities.ApiAuth
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Logs in with the token of the stored login, e.g. "Relogin" on start: the backend renews the
 * session, which is stored with its user. Fails when no login is stored or the backend refuses it.
 */
class ReloginUseCase(
    private val authRepository: AuthRepository,
    private val autoLoginUseCase: AutoLoginUseCase
) {
    fun relogin(): Completable = authRepository.get()
        .switchIfEmpty(Single.error(NoSuchElementException("No stored login")))
        .flatMapCompletable { auth: ApiAuth -> autoLoginUseCase.login(auth.token) }
}

/**
 * Logs in with a token that the backend issued (a stored login or a deep link's token): the new
 * session and its user are stored.
 */
class AutoLoginUseCase(
    private val authService: AuthService,
    private val authRepository: AuthRepository,
    private val userSource: UserSource
) {
    fun login(token: String): Completable = authService.autoLogin(token)
        .flatMapCompletable { auth -> authRepository.saveAuth(auth).andThen(userSource.fetchUser(auth.userId).ignoreElement()) }
}
