package app.shared.mobile.android.core.domain.usecase

import android.content.Context
import io.reactivex.Completable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Deletes the files of the content cache that were not written for a month.
 */
class CachedContentCleaner(private val context: Context) {
    fun deleteOldCachedContent(): Completable = Completable.fromAction {
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
        File(context.cacheDir, "content").walkBottomUp()
            .filter { it.isFile && it.lastModified() < oldest }
            .forEach { it.delete() }
    }
}
