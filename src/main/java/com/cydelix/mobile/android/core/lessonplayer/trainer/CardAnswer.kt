package com.cydelix.mobile.android.core.lessonplayer.trainer

import app.mobile.client.android.core.domain.model.trainer.Trainer2
import app.mobile.client.android.core.domain.model.trainer.TranslationVisibility

/**
 * A card page (TABLE): it presents all its items with their translations; tapping an item plays its sound and shows
 * a hidden translation. Presented items count as known.
 */
class CardAnswer(host: CydelixTrainerActivity, trainer: Trainer2, state: TutorialStateProvider) :
    Answer<Int>(host, trainer, state) {

    init {
        items.forEachIndexed { index, item ->
            addView(text(label(index, trainer.translationVisibility == TranslationVisibility.FULL)).apply {
                setOnClickListener { onAnswer(index) }
            })
        }
        items.forEach { state.answered(it, 0) }
        state.pageDone(trainer, wrongItems)
    }

    override fun getTrainerShown() = "card"

    /** The learner taps the item at that index. */
    override fun onAnswer(answer: Int) {
        val item = items[answer]
        host.getAudioProvider().play(item.sound)
        (getChildAt(answer) as android.widget.TextView).text = label(answer, true)
        state.trackInteraction(this, trainer, item, "tap")
    }

    override fun showItem() = Unit

    private fun label(index: Int, withTranslation: Boolean) =
        items[index].let { if (withTranslation) "${it.vocabularyName} \u2013 ${it.vocabularyTranslation}" else it.vocabularyName }
}
