package app.media.loader

import com.cydelix.mobile.android.commons.media.entities.Sound
import io.reactivex.Single
import java.io.File

/** Hands out the local file of a sound of the lesson content. */
interface SoundLoader {
    fun load(sound: Sound): Single<File>
}
