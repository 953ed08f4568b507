package com.cydelix.mobile.android.core.presentation.login

import app.core.repository.AuthRepository
import app.core.repository.LanguageCombinationSource
import app.core.repository.UserSource
import app.lib.common.android.core.model.social.SocialProvider
import app.lib.common.android.core.service.registration.RegistrationService
import com.cydelix.mobile.android.core.data.entities.ApiAuth
import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginResult
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Stores the session that the backend answered, then its user and the learner's language combination (the saved
 * one, else the locale's default) as the backend answers it, with the languages it offers, as every login does.
 */
class SessionStarter(
    private val authRepository: AuthRepository,
    private val userSource: UserSource,
    private val languageCombinationSource: LanguageCombinationSource
) {
    fun start(session: Single<ApiAuth>): Completable = session
        .flatMapCompletable { auth -> authRepository.saveAuth(auth).andThen(userSource.fetchUser(auth.userId).ignoreElement())
            .andThen(languageCombinationSource.get().toSingle().flatMap { languageCombinationSource.fetch(it) }.ignoreElement()) }
}

/** The backend finds the provider's account by its e-mail address, or registers it. */
class SocialLoginServiceImpl(private val authRepository: AuthRepository, private val sessionStarter: SessionStarter) : SocialLoginService {
    override fun login(provider: SocialProvider, result: SocialLoginResult): Completable = sessionStarter.start(
        authRepository.registerUser(AuthProvider.from(provider), result.name, result.email, "", ApiUser()))
}

class EmailRegistrationServiceImpl(private val authRepository: AuthRepository, private val sessionStarter: SessionStarter) : EmailRegistrationService {
    override fun register(user: ApiUser): Completable = sessionStarter.start(
        authRepository.registerUser(AuthProvider.EMAIL, user.name, user.email, user.password, user))
}

/**
 * Sends the fields of an e-mail registration to the backend's register call, which answers the
 * fields it refuses, checked in its order. The registration screen sends the first name and the
 * e-mail address here without a password, so the backend registers no account from these calls.
 */
class RegistrationServiceImpl(private val authRepository: AuthRepository) : RegistrationService {
    override fun register(user: ApiUser): Single<ApiUser> =
        authRepository.registerUser(AuthProvider.EMAIL, user.name, user.email, user.password, user).map { user }
}
