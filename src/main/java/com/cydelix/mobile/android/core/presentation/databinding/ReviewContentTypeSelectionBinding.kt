/*
 * Binds the choice between flashcards and writing: each view hands its choice to the view model,
 * and changes to showProgress or uiError redraw the progress and the error.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.Observable
import com.cydelix.mobile.android.core.presentation.contentselection.viewmodels.ReviewContentTypeSelectionViewModel
import com.cydelix.mobile.android.fr.R

/**
 * The binding of the review's choice of flashcards or writing: the two buttons hand the choice to the view model, which
 * shows its progress and its error here.
 */
class ReviewContentTypeSelectionBinding(root: View) : LayoutBinding(root) {
    private val flashcards = root.findViewById<View>(R.id.review_content_type_flashcards)!!
    private val writing = root.findViewById<View>(R.id.review_content_type_writing)!!
    private val progress = root.findViewById<View>(R.id.review_content_type_progress)!!
    private val error = root.findViewById<TextView>(R.id.review_content_type_error)!!

    var viewModel: ReviewContentTypeSelectionViewModel? = null
        set(value) {
            field = value ?: return
            val rebinding = PropertyRebinding(::executeBindings)
            listOf<Observable>(value.showProgress, value.uiError).forEach { it.addOnPropertyChangedCallback(rebinding) }
            flashcards.setOnClickListener { value.onFlashcardsSelected() }
            writing.setOnClickListener { value.onWritingExercisesSelected() }
            executeBindings()
        }

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        val showProgress = viewModel.showProgress.get()
        // Both choices are disabled while progress shows.
        flashcards.isEnabled = !showProgress
        writing.isEnabled = !showProgress
        progress.visibility = visibleIf(showProgress)
        // uiError is read with !!, so a null value throws here.
        val uiError = viewModel.uiError.get()!!
        error.visibility = visibleIf(uiError.isVisible)
        // The fixed error text, plus the throwable's message on a new line when there is one.
        error.text = listOfNotNull(root.context.getString(R.string.review_content_type_error), uiError.throwable?.message).joinToString("\n")
    }

    override fun invalidateAll() = executeBindings()
}
