package com.cydelix.mobile.android.core.lessonplayer.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The trainer's title; its raw text is shown as it comes from the lesson content. */
class StyledTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setRawText(text: String?) = setText(text)
}
