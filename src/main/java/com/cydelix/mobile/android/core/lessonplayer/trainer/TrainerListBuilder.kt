package com.cydelix.mobile.android.core.lessonplayer.trainer

import app.mobile.client.android.core.domain.model.trainer.Trainer2

/**
 * The trainers a lesson is played with, one page each, in the lesson's order.
 */
class TrainerListBuilder(private val trainers: List<Trainer2>, private val lookForRussianLetters: Boolean) {

    fun build(): List<Trainer2> = trainers.toList()
}
