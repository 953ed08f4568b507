package com.cydelix.mobile.android.core.lessonplayer.trainer

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.mobile.client.android.core.domain.model.trainer.Trainer2
import app.mobile.client.android.core.domain.model.trainer.TrainerItem
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType

/**
 * A trainer page: it asks the trainer's items one after the other, takes the learner's answers of type [T] and
 * reports them to the [state]. The page is done (continue shows) when every item is answered.
 */
abstract class Answer<T>(
    protected val host: CydelixTrainerActivity,
    protected val trainer: Trainer2,
    protected val state: TutorialStateProvider
) : LinearLayout(host) {

    protected val items: List<TrainerItem> = trainer.itemGroups.flatMap { it.items }
    protected val wrongItems = mutableListOf<TrainerItem>()
    protected var itemIndex = 0
    protected var attempts = 0
    /** The item in progress and its attempts when the page was saved: a recreated page, which starts again, takes them up. */
    private var savedAttempts: Pair<String?, Int>? = null

    init {
        orientation = VERTICAL
    }

    fun getTrainerType(): TrainerType = trainer.type

    /** How the page was shown, e.g. "write". */
    abstract fun getTrainerShown(): String

    /** Takes the learner's answer to the current item. */
    abstract fun onAnswer(answer: T)

    /** Called when another page replaces this one. */
    open fun release() = Unit

    fun saveState(outState: Bundle) {
        outState.putString("ANSWER_ITEM", currentItem()?.uuid)
        outState.putInt("ANSWER_ATTEMPTS", attempts)
    }

    fun restoreState(savedState: Bundle) {
        savedAttempts = savedState.getString("ANSWER_ITEM") to savedState.getInt("ANSWER_ATTEMPTS")
        takeSavedAttempts()
    }

    private fun takeSavedAttempts() {
        val saved = savedAttempts ?: return
        if (saved.first == currentItem()?.uuid) attempts = saved.second.also { savedAttempts = null }
    }

    protected fun currentItem(): TrainerItem? = items.getOrNull(itemIndex)

    /** Records the current item with its errors (negative: done, not scored) and goes on to the next one. */
    protected fun finishItem(errors: Int) {
        val item = currentItem() ?: return
        if (errors > 0) wrongItems.add(item)
        state.answered(item, errors)
        itemIndex++
        attempts = 0
        takeSavedAttempts()
        if (currentItem() == null) state.pageDone(trainer, wrongItems) else showItem()
    }

    protected abstract fun showItem()

    protected fun text(value: String?) = TextView(context).apply {
        text = value
        textSize = 18f
        setPadding(0, 16, 0, 16)
    }
}
