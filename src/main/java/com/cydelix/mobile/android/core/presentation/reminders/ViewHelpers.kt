package com.cydelix.mobile.android.core.presentation.reminders

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView

object ViewHelpers {
    /** Sets the text only when it differs, so the cursor and the text watchers stay still otherwise. */
    @JvmStatic
    fun setTextIfChanged(view: TextView, text: String) {
        if (view.text.toString() != text) {
            view.text = text
        }
    }

    /** Fades an error banner in. */
    @JvmStatic
    fun createErrorAnimator(view: TextView): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300)
}
