package com.cydelix.mobile.android.core.lessonplayer.trainer.controller

import android.os.Bundle
import app.mobile.client.android.core.domain.model.trainer.Trainer2
import com.cydelix.mobile.android.core.lessonplayer.trainer.Answer
import com.cydelix.mobile.android.core.lessonplayer.trainer.CydelixTrainerActivity
import com.cydelix.mobile.android.core.lessonplayer.trainer.TrainerContract
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialDataProvider
import com.cydelix.mobile.android.core.lessonplayer.trainer.TutorialStateProvider
import org.json.JSONArray

/**
 * Plays a list of trainers page by page on the player: each page gets its title and view, and after the last one
 * the lesson finishes. Across recreation it keeps the page, the scores of the pages done and the attempts at the
 * item in progress.
 */
abstract class TrainerController(
    private val dataProvider: TutorialDataProvider,
    private val stateProvider: TutorialStateProvider,
    private val trainers: List<Trainer2>,
    private val activity: CydelixTrainerActivity
) : TrainerContract {

    private var currentPage = 0
    private var answer: Answer<*>? = null
    private var savedState: Bundle? = null

    fun getCurrentPage() = currentPage

    fun goToPage(page: Int) {
        currentPage = page
    }

    override fun getTrainer(): Trainer2? = trainers.getOrNull(currentPage)

    override fun play() = show()

    override fun next() {
        currentPage++
        show()
    }

    override fun saveState(outState: Bundle) {
        outState.putInt("TRAINER_PAGE", currentPage)
        outState.putString("TRAINER_SCORES", activity.scoreKeeper.toJson().toString())
        answer?.saveState(outState)
    }

    /** Gets null on a fresh start. */
    override fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        currentPage = savedInstanceState.getInt("TRAINER_PAGE")
        activity.scoreKeeper.loadScores(JSONArray(savedInstanceState.getString("TRAINER_SCORES")))
        savedState = savedInstanceState
    }

    private fun show() {
        val trainer = getTrainer()
        if (trainer == null) {
            activity.onLessonFinished()
            activity.onTrainerComplete()
            return
        }
        activity.setNextTitle(trainer.title)
        val page = dataProvider.createAnswer(trainer, stateProvider)
        savedState?.let { page.restoreState(it) }
        savedState = null
        answer = page
        activity.showTrainer(page)
        activity.onTrainerStarted()
        activity.onShowTitle()
    }
}
