/*
 * Runs the view model's next-page task for a new user and its previous-page task for any other
 * user.
 */
package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiUser

internal class RouteByUserAction(private val viewModel: FunnelQuestionnaireViewModelImpl) {

    fun routeForUser(user: ApiUser) {
        if (user.isNewUser) {
            viewModel.nextPageIndexTask.execute()
        } else {
            viewModel.previousPageIndexTask.execute()
        }
    }

}
