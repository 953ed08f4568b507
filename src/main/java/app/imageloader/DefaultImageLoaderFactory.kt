/*
 * Creates one ImageLoader per image descriptor, sharing this factory's context, repository and
 * file-to-bitmap function across all of them. Placeholder and keep-existing flag are left at the
 * ImageLoader defaults.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import base.media.MediaRepository
import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor
import io.reactivex.functions.Function
import java.io.File

class DefaultImageLoaderFactory(
    private val context: Context,
    private val mediaRepository: MediaRepository,
    private val fileBitmapFunction: Function<File, Bitmap>
) : ImageLoaderFactory {
    override fun create(imageDescriptor: ImageDescriptor): ImageTarget = ImageLoader(
        context,
        mediaRepository,
        fileBitmapFunction,
        imageDescriptor
    )
}
