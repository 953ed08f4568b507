package base.media

import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor
import io.reactivex.Single
import java.io.File

/** Hands out the file of a media item of the content. */
interface MediaRepository {
    fun loadFile(imageDescriptor: ImageDescriptor): Single<File>
}
