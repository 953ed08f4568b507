/*
 * Each subscription to the Single from getToken runs TokenSubscriber to request the token.
 */
package com.cydelix.mobile.android.core.presentation.config

import io.reactivex.Single

class TokenProviderImpl : TokenProvider {
    override fun getToken(): Single<String>  = Single.create(TokenSubscriber)
}
