package com.cydelix.mobile.android.core.presentation.common.auth

import app.lib.common.android.core.model.social.SocialProvider

/**
 * How an account signs in: with e-mail and password or through a social provider.
 */
enum class AuthProvider {
    EMAIL, GOOGLE, FACEBOOK;

    companion object {
        @JvmStatic
        fun from(provider: SocialProvider): AuthProvider = valueOf(provider.name)
    }
}
