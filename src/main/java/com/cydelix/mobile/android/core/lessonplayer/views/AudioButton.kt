package com.cydelix.mobile.android.core.lessonplayer.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.cydelix.mobile.android.fr.R

/** The record button of the voice bar: its word tells the state, its brightness the loudness while recording. */
class AudioButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    enum class AudioButtonState { RECORD, IDLE }

    init {
        setState(AudioButtonState.IDLE)
    }

    fun setState(state: AudioButtonState) {
        setText(if (state == AudioButtonState.RECORD) R.string.audiorecordbar_stop else R.string.audiorecordbar_record)
        alpha = 1f
    }

    /** 0..1 of the loudest possible input. */
    fun setPercentage(percentage: Float) {
        alpha = 0.4f + 0.6f * percentage
    }
}
