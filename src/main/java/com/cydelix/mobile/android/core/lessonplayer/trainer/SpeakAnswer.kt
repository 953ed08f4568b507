package com.cydelix.mobile.android.core.lessonplayer.trainer

import app.mobile.client.android.core.domain.model.trainer.Trainer2
import com.cydelix.mobile.android.core.lessonplayer.views.AudioRecordBar
import com.cydelix.mobile.android.fr.R

/**
 * A speaking page: with the microphone allowed, the learner hears each item, records saying it, listens to the
 * take and confirms it was right (or tries again, or skips: a mistake). Without the microphone its items are done
 * unscored.
 */
class SpeakAnswer(host: CydelixTrainerActivity, trainer: Trainer2, state: TutorialStateProvider) :
    Answer<Boolean>(host, trainer, state), CydelixTrainerActivity.PermissionCallback, AudioRecordBar.OnRecordDoneListener {

    private val prompt = text(null)
    private var recordBar: AudioRecordBar? = null

    init {
        addView(prompt)
        host.setTrainerPermission(this)
    }

    override fun getTrainerShown() = "speak"

    override fun onPermissionGranted() = showItem()

    override fun onPermissionDenied() {
        prompt.setText(R.string.trainer_microphone_denied)
        items.forEach { state.answered(it, -1) }
        state.pageDone(trainer, wrongItems)
    }

    /** Each item gets a new voice bar. */
    override fun showItem() {
        val item = currentItem()!!
        removeView(recordBar)
        recordBar = AudioRecordBar(host).also {
            it.setOnRecordDoneListener(this)
            addView(it)
        }
        prompt.text = "${item.vocabularyName} \u2013 ${item.vocabularyTranslation}"
        host.getAudioProvider().play(item.sound)
    }

    /** true: the learner confirms the take was right; false: skipped. */
    override fun onAnswer(answer: Boolean) {
        val item = currentItem() ?: return
        attempts++
        state.trackSpeech(this, trainer, item, attempts, answer)
        finishItem(if (answer) attempts - 1 else attempts)
    }

    override fun onConfirmed() = onAnswer(true)

    override fun onSkipped() = onAnswer(false)

    override fun onDiscarded() {
        attempts++
    }

    override fun onPlaybackCompleted() = Unit

    override fun release() {
        recordBar?.stopRecording()
    }
}
