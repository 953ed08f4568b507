package com.cydelix.mobile.android.core.presentation.login

import app.lib.common.android.core.model.social.SocialProvider
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginResult
import io.reactivex.Completable

/**
 * Logs in with the account that a social provider's sign-in answered.
 */
interface SocialLoginService {
    fun login(provider: SocialProvider, result: SocialLoginResult): Completable
}
