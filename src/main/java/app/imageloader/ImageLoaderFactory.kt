/*
 * Creates an ImageTarget for the image a given descriptor describes.
 */
package app.imageloader

import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor

interface ImageLoaderFactory {
    fun create(imageDescriptor: ImageDescriptor): ImageTarget
}
