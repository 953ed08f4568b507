package com.cydelix.mobile.android.core.presentation.utils.widgets

import android.content.Context
import android.util.AttributeSet
import com.cydelix.mobile.android.fr.R
import com.google.android.material.button.MaterialButton

/**
 * A button that shows that its action runs: while the spinner shows, a progress text stands in for
 * its label.
 */
class SpinnerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {
    private var label: CharSequence? = null

    fun showSpinner() {
        if (label == null) {
            label = text
            setText(R.string.spinner_button_progress)
        }
    }

    fun hideSpinner() {
        label?.let { text = it }
        label = null
    }
}
