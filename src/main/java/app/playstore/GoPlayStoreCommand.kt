/*
 * Command that takes an application id and returns no result.
 */
package app.playstore

import com.cydelix.mobile.android.core.common.command.NoReturnCommand

interface GoPlayStoreCommand : NoReturnCommand<GoPlayStoreCommand.Args> {
    data class Args(val applicationId: String)
}
