package app.core.lessonplayer.config

import com.cydelix.mobile.android.core.data.entities.ProficiencyLevel

/** The lesson player's configuration; empty until a proficiency level is set. */
class ConfigProvider private constructor() {
    var proficiencyLevel: ProficiencyLevel? = null

    fun isEmpty() = proficiencyLevel == null

    companion object {
        private val instance = ConfigProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
