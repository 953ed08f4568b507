package app.shared.mobile.android.core.domain.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Resolves a start that carries a deep link as its "deeplink" extra (as notifications do) into the
 * intent that opens that link in this app; null for any other start.
 */
class DeepLinkResolver(private val context: Context) {
    fun resolve(intent: Intent): Intent? {
        val link = intent.getStringExtra("deeplink") ?: return null
        return Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
    }
}
