package app.learning.mobile.android.core.lessonplayer.alphabet

import com.cydelix.mobile.android.core.data.entities.Alphabet

/** The alphabet of the lesson being played, shared by the player's pages. */
class AlphabetHolder private constructor() {
    var alphabet: Alphabet? = null

    companion object {
        private val instance = AlphabetHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
