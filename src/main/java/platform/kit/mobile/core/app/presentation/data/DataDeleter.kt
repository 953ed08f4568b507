package platform.kit.mobile.core.app.presentation.data

import io.reactivex.Completable
import java.io.File

/**
 * Deletes what the app has downloaded: the folders it keeps lessons, media and cached content in, with all they
 * hold. The app makes them again when it downloads.
 */
class DataDeleter(private vararg val folders: File) {
    fun delete(): Completable = Completable.fromAction { folders.forEach { it.deleteRecursively() } }
}
