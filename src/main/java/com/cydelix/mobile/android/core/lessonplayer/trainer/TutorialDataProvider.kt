package com.cydelix.mobile.android.core.lessonplayer.trainer

import app.learning.mobile.android.core.platform.util.DeviceUtils
import app.mobile.client.android.core.domain.model.trainer.Trainer2
import com.cydelix.mobile.android.core.data.entities.lessonplayer.InteractionMode
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType
import java.util.Locale

/** Makes the page of a trainer: cards for TABLE, speaking when speech is on, else writing. */
open class TutorialDataProvider(
    private val activity: CydelixTrainerActivity,
    private val locale: Locale,
    val speechEnabled: Boolean
) {

    fun createAnswer(trainer: Trainer2, state: TutorialStateProvider): Answer<*> = when {
        trainer.type == TrainerType.TABLE -> CardAnswer(activity, trainer, state)
        trainer.interactionMode == InteractionMode.SPEAK && speechEnabled -> SpeakAnswer(activity, trainer, state)
        else -> WriteAnswer(activity, trainer, state, locale)
    }
}

/** The pages of a retry round. */
class PurgeDataProvider(activity: CydelixTrainerActivity, locale: Locale, speechEnabled: Boolean) :
    TutorialDataProvider(activity, locale, speechEnabled)

/** The pages of a review session. */
class ReviewDataProvider(activity: CydelixTrainerActivity, speechEnabled: Boolean) :
    TutorialDataProvider(activity, DeviceUtils.getLocale(activity), speechEnabled)
