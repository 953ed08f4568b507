package com.cydelix.mobile.android.core.lessonplayer.trainer.controller

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity
import com.cydelix.mobile.android.core.lessonplayer.trainer.ReviewDataProvider
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialStateProvider

/** Plays the trainers of a review session. */
class ReviewTrainerController(dataProvider: ReviewDataProvider, lesson: LessonItem, activity: CydelixTrainerActivity) :
    TrainerController(dataProvider, TutorialStateProvider(activity, dataProvider.speechEnabled), lesson.items, activity)
