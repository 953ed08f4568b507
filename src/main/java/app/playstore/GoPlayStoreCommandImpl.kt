/*
 * Opens the app's store page through a market: view intent built from the args' application id.
 */
package app.playstore

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the store's listing of the application.
 */
class GoPlayStoreCommandImpl(private val context: Context) : GoPlayStoreCommand {
    override fun execute(args: GoPlayStoreCommand.Args) {
        // When no installed app handles market: URIs, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${args.applicationId}")))
    }
}
