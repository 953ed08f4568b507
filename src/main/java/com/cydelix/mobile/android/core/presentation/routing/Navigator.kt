/*
 * Declares a single navigation entry point: a route, an optional user and an optional container
 * for any asynchronous work started.
 */
package com.cydelix.mobile.android.core.presentation.routing

import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.presentation.common.routes.Route
import io.reactivex.internal.disposables.DisposableContainer

interface Navigator {
    fun navigate(route: Route, user: ApiUser?, disposables: DisposableContainer?)
}
