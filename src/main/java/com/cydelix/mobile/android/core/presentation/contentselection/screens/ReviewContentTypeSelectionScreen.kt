/*
 * Review-type picker on DataBindingBaseFragment: it passes the statistics from its arguments to
 * the view model, registers itself as the view model's lesson-ready callback and binds the view
 * model into the layout. When the view model reports a ready lesson, the screen starts the lesson
 * player with the review source and itself as the host. The callback is cleared when the view is
 * destroyed, so the view model stops holding the screen once its view is gone.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.screens

import android.os.Bundle
import android.view.MenuItem
import app.core.lesson.LessonPlayerSource
import app.demo.lesson.LessonPlayerArgs
import app.demo.lesson.StartLessonPlayerCommand
import app.mobile.client.android.core.domain.model.LessonItem
import app.ui.base.host.FragmentActivityHost
import com.cydelix.mobile.android.core.data.entities.Alphabet
import com.cydelix.mobile.android.core.data.entities.ApiStatistics
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment
import com.cydelix.mobile.android.core.presentation.contentselection.viewmodels.ReviewContentTypeSelectionViewModel
import com.cydelix.mobile.android.core.presentation.databinding.ReviewContentTypeSelectionBinding
import com.cydelix.mobile.android.core.presentation.home.OnLessonReadyCallbacks
import com.cydelix.mobile.android.fr.R

/** The choice of how to review, flashcards or writing; the review's lesson, once ready, starts in the lesson player. */
class ReviewContentTypeSelectionScreen :
    DataBindingBaseFragment<ReviewContentTypeSelectionBinding, ReviewContentTypeSelectionViewModel>(), OnLessonReadyCallbacks {

    /**
     * lateinit: reading it before it has been set throws.
     */
    lateinit var startLessonPlayerCommand: StartLessonPlayerCommand

    override val screenName: String = "ReviewContentTypeSelection"

    override val layoutResource: Int = R.layout.review_content_type_selection

    override val toolbarId: Int = R.id.review_content_type_toolbar

    /**
     * A getter, since getString needs an attached context; the base class reads it in
     * onCreateView.
     */
    override val toolbarTitle: String get() = getString(R.string.review_content_type_title)

    override val isUpButtonSupported: Boolean = true

    override fun onViewDataBindingCreated(binding: ReviewContentTypeSelectionBinding) {
        // Null when create was given null statistics.
        viewModel?.setStatistics(requireArguments().getParcelable(STATISTICS))
        viewModel?.setOnLessonReadyCallbacks(this)
        binding.viewModel = viewModel
    }

    override fun onDestroyView() {
        viewModel?.setOnLessonReadyCallbacks(null)
        super.onDestroyView()
    }

    /**
     * With no view model the item counts as not handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = viewModel?.onOptionsItemSelected(item) ?: false

    /** The review's lesson is played under its own id, so that its answers are kept as the review's. */
    override fun onLessonReady(lessonItem: LessonItem, courseUuid: String?, lessonId: String?, lessonIncludeId: String?, title: String?,
                               alphabet: Alphabet, lessonNotCompletedYet: Boolean, loadSavedProgress: Boolean, purgeReviewMode: Boolean) {
        // When lessonId is null, the lesson item's uuid is used as the id.
        startLessonPlayerCommand.execute(LessonPlayerArgs.builder().lesson(lessonItem).callingContext(FragmentActivityHost(this))
            .source(LessonPlayerSource.REVIEW).title(title).courseUuid(courseUuid).lessonId(lessonId ?: lessonItem.uuid)
            .includeId(lessonIncludeId).lessonNotCompletedYet(lessonNotCompletedYet).loadSavedProgress(loadSavedProgress).build())
    }

    companion object {
        private const val STATISTICS = "statistics"

        /**
         * statistics may be null and then reaches the view model as null.
         */
        fun create(statistics: ApiStatistics?) = ReviewContentTypeSelectionScreen().apply {
            arguments = Bundle().apply { putParcelable(STATISTICS, statistics) }
        }
    }
}
