package app.learning.mobile.android.common.media.audio

import app.media.player.SoundPlayerControl
import com.cydelix.mobile.android.commons.media.entities.Sound

/** Plays the sounds of the lesson's items for the trainer pages. */
class AudioProvider(private val player: SoundPlayerControl) {

    /** Items without a sound play nothing. */
    fun play(file: String?) {
        if (!file.isNullOrEmpty()) player.play(Sound(file))
    }
}
