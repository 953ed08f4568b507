package com.cydelix.mobile.android.core.lessonplayer.trainer

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/** Shows the trainer pages one after the other and tells the listener which page is left and entered. */
class LinearFlipper(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    interface TrainerChangedListener {
        fun onTrainerEnter(index: Int)
        fun onTrainerLeave(index: Int)
    }

    private var listener: TrainerChangedListener? = null

    fun setTrainerChangedListener(listener: TrainerChangedListener) {
        this.listener = listener
    }

    override fun showNext() {
        listener?.onTrainerLeave(displayedChild)
        super.showNext()
        listener?.onTrainerEnter(displayedChild)
    }
}
