package com.cydelix.mobile.android.core.lessonplayer.trainer.controller

import app.mobile.client.android.core.domain.model.LessonItem
import app.mobile.client.android.core.domain.model.trainer.Trainer2
import com.cydelix.mobile.android.core.data.entities.lessonplayer.InteractionMode
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity
import com.cydelix.mobile.android.core.lessonplayer.trainer.PurgeDataProvider
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialStateProvider
import app.mobile.client.android.core.domain.model.trainer.TranslationVisibility
import org.json.JSONArray

/**
 * Plays a retry round: one page per page of mistakes, each a trainer holding the wrong items only (see
 * TrainerItemsJson). A page that can't be read is an empty card page.
 */
class PurgeTrainerController(dataProvider: PurgeDataProvider, errors: JSONArray, activity: CydelixTrainerActivity, lesson: LessonItem?) :
    TrainerController(dataProvider, TutorialStateProvider(activity, dataProvider.speechEnabled), (0 until errors.length()).map {
        runCatching { Trainer2.fromJson(errors.getJSONObject(it)) }
            .getOrElse { Trainer2("", TrainerType.TABLE, InteractionMode.WRITE, TranslationVisibility.FULL, lesson?.title.orEmpty(), emptyList()) }
    }, activity)
