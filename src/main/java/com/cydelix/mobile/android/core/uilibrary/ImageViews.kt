package com.cydelix.mobile.android.core.uilibrary

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The image of a content item. */
open class ContentItemView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)

/** The image of a lesson list row. */
open class LessonListImageLayout(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
