package com.cydelix.mobile.android.core.lessonplayer.trainer

import app.mobile.client.android.core.domain.model.trainer.Trainer2

/**
 * Counts what a lesson's progress bar and page counter show: the items of all its trainers, and one page per
 * trainer.
 */
class TutorialItemCounter(private val trainers: List<Trainer2>, private val lookForRussianLetters: Boolean) {

    fun count(): Int = trainers.sumOf { trainer -> trainer.itemGroups.sumOf { it.items.size } }

    fun getPageCount(): Int = trainers.size
}
