package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.presentation.common.routes.Route
import io.reactivex.functions.Consumer

/**
 * RxJava Consumer used to get notified when the user was loaded.  Used to report
 * the success of a performance trace and also trigger navigation from this
 * screen to the proper screen for the session.
 */
internal class UserLoadedConsumer<T>(private val viewModel: SplashViewModelImpl) :
        Consumer<Pair<Route, ApiUser>> {
    override fun accept(routeUserPair: Pair<Route, ApiUser>) {
        viewModel.warmUpCache()
        // The auto login trace may be null, but the screen loading trace is stopped regardless.
        viewModel.autoLoginTrace?.let { trace ->
            trace.putAttribute("trace_finished_at", "call_succeeded")
            trace.stop()
        }
        viewModel.stopScreenLoadingTrace("call_succeeded")
        // Navigation subscriptions go into the view model's disposables, so they end with it.
        viewModel.navigateFromStartScreen.navigate(
                routeUserPair.first,
                routeUserPair.second,
                viewModel.disposables
        )
    }
}
