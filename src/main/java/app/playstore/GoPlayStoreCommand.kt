package app.playstore

import app.command.NoReturnCommand

/**
 * Command with no result whose only argument is the application id.
 */
interface GoPlayStoreCommand : NoReturnCommand<GoPlayStoreCommand.Args> {
    data class Args(val applicationId: String)
}
