/*
 * Routes the splash flow by the fetched client config status. DEPRECATED and MUST_UPDATE stop the
 * screen loading trace as succeeded and run their screen command, with no auto login after.
 * SHOULD_UPDATE runs its prompt command and then still starts auto login, as OK does. Any other
 * status leaves the flow where it is.
 */
package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import com.cydelix.mobile.android.core.data.entities.ApiClientConfig
import com.cydelix.mobile.android.core.data.entities.ClientConfigStatus
import io.reactivex.functions.Consumer

internal class ClientConfigConsumer<T>(private val viewModel: SplashViewModelImpl) :
        Consumer<ApiClientConfig> {
    override fun accept(clientConfig: ApiClientConfig) {
        when (clientConfig.status) {
            ClientConfigStatus.DEPRECATED -> {
                viewModel.stopScreenLoadingTrace("call_succeeded")
                viewModel.displayAppDeprecatedScreenCommand.execute()
            }
            ClientConfigStatus.MUST_UPDATE -> {
                viewModel.stopScreenLoadingTrace("call_succeeded")
                viewModel.displayAppMustUpdateScreenCommand.execute()
            }
            ClientConfigStatus.SHOULD_UPDATE -> {
                viewModel.displayAppShouldUpdateScreenCommand.execute()
                viewModel.startAutoLogin()
            }
            ClientConfigStatus.OK -> viewModel.startAutoLogin()
            else -> {
            }
        }
    }
}
