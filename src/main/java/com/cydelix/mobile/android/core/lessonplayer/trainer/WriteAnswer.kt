package com.cydelix.mobile.android.core.lessonplayer.trainer

import android.widget.Button
import android.widget.EditText
import app.mobile.client.android.core.domain.model.trainer.Trainer2
import com.cydelix.mobile.android.fr.R
import java.util.Locale

/**
 * A writing page: for each item the learner reads its translation (and hears its sound: a dictation) and types it.
 * Case and spaces do not count, unless strict mode is on: then only the exact solution does. Two wrong attempts show
 * the solution and count as the item's errors.
 */
class WriteAnswer(host: CydelixTrainerActivity, trainer: Trainer2, state: TutorialStateProvider, private val locale: Locale) :
    Answer<String>(host, trainer, state) {

    private val prompt = text(null)
    private val input = EditText(host).apply { setHint(R.string.trainer_type_hint) }
    private val check = Button(host).apply { setText(R.string.trainer_check) }
    private val feedback = text(null)

    init {
        addView(prompt)
        addView(input)
        addView(check)
        addView(feedback)
        check.setOnClickListener { onAnswer(input.text.toString()) }
        showItem()
    }

    override fun getTrainerShown() = "write"

    override fun showItem() {
        val item = currentItem()!!
        prompt.text = item.vocabularyTranslation
        input.setText("")
        host.getAudioProvider().play(item.sound)
    }

    override fun onAnswer(answer: String) {
        val item = currentItem() ?: return
        attempts++
        val solved = if (host.isStrictMode) answer == item.vocabularyName else normalize(answer) == normalize(item.vocabularyName)
        val errorClass = if (solved) null else host.classifiedErrors.firstOrNull { normalize(it.answer) == normalize(answer) }?.errorClass
        val dictationId = item.sound?.let { "${item.uuid}:$attempts" }
        if (dictationId != null) state.trackDictation(this, trainer, item, answer, attempts, dictationId)
        state.trackAttempt(this, trainer, item, answer, attempts, solved, errorClass, dictationId)
        feedback.text = when {
            solved -> "\u2713"
            attempts >= 2 -> host.getString(R.string.trainer_solution, item.vocabularyName)
            else -> "\u2717"
        }
        if (solved || attempts >= 2) finishItem(if (solved) attempts - 1 else attempts)
    }

    private fun normalize(text: String) = text.trim().replace(Regex("\\s+"), " ").lowercase(locale)
}
