package com.cydelix.mobile.android.core.presentation.common.deeplink

import android.content.Intent
import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.presentation.common.routes.Route
import io.reactivex.Single

object RouteResolver {
    /**
     * Resolves the route that an intent asks for, with the user it is for. Nothing runs before
     * subscription.
     */
    @JvmStatic
    fun <S> resolve(router: Resolver<Intent, S, Pair<Route, ApiUser>>, intent: Intent): Single<Pair<Route, ApiUser>> =
        Single.defer { router.resolve(router.source(intent)) }
}
