package com.cydelix.mobile.android.core.lessonplayer.trainer.controller

import app.mobile.client.android.core.domain.model.trainer.Trainer2
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialDataProvider
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialStateProvider

/** Plays a lesson's trainers (tutorial and demo). */
class TutorialTrainerController(
    dataProvider: TutorialDataProvider,
    stateProvider: TutorialStateProvider,
    trainers: List<Trainer2>,
    activity: CydelixTrainerActivity
) : TrainerController(dataProvider, stateProvider, trainers, activity)
