package app.core.application

import android.app.Application
import java.io.File

/**
 * The app's private storage: initialize makes the folders that downloaded content and speech
 * recognition files go to.
 */
class AppContext(private val application: Application) {
    fun initialize() {
        File(application.cacheDir, "content").mkdirs()
        File(application.filesDir, "speech").mkdirs()
    }
}
