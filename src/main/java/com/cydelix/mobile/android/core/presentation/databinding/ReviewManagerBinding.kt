/*
 * Draws the review tab: the due count, vocabulary words, download status, download button and an
 * error panel. Setting the view model sets the toolbar title once, hooks a redraw to six fields,
 * wires download, start and hide, then draws once. Each redraw rebuilds the vocabulary rows and
 * rewrites every other view.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import app.domain.usecase.review.SessionDownloadState
import com.cydelix.mobile.android.core.presentation.review.download.DownloadViewState
import com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels.ReviewManagerViewModelImpl
import com.cydelix.mobile.android.fr.R

/**
 * The binding of the review tab's layout: the due count and vocabulary, the download's status and button, the review's
 * start and the error with its hide button; it shows them again whenever the view model changes.
 */
class ReviewManagerBinding(root: View) : LayoutBinding(root) {
    private val due = root.findViewById<TextView>(R.id.review_manager_due)!!
    private val vocabulary = root.findViewById<LinearLayout>(R.id.review_manager_vocabulary)!!
    private val progress = root.findViewById<View>(R.id.review_manager_progress)!!
    private val status = root.findViewById<TextView>(R.id.review_manager_status)!!
    private val download = root.findViewById<Button>(R.id.review_manager_download)!!
    private val error = root.findViewById<View>(R.id.review_manager_error)!!
    private val errorTitle = root.findViewById<TextView>(R.id.review_manager_error_title)!!
    private val errorMessage = root.findViewById<TextView>(R.id.review_manager_error_message)!!
    private val hide = root.findViewById<Button>(R.id.review_manager_error_hide)!!

    var viewModel: ReviewManagerViewModelImpl? = null
        set(value) {
            field = value ?: return
            root.findViewById<Toolbar>(R.id.review_manager_toolbar)!!.setTitle(R.string.review_title)
            val rebinding = PropertyRebinding(::executeBindings)
            listOf<Observable>(value.statistics, value.vocabulary, value.errorState, value.loading, value.downloadStatus, value.statusItem)
                .forEach { it.addOnPropertyChangedCallback(rebinding) }
            download.setOnClickListener { value.download() }
            root.findViewById<View>(R.id.review_manager_start)!!.setOnClickListener { value.startReview() }
            // Runs the current error's hide callback, and does nothing when no callbacks are set.
            hide.setOnClickListener { value.errorState.get()?.callbacks?.hide?.invoke() }
            executeBindings()
        }

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        // statistics is read with !!, so it must not be null; count picks the plural form and is
        // also formatted into it.
        val count = viewModel.statistics.get()!!.itemsForReview
        due.text = root.resources.getQuantityString(R.plurals.review_due_items, count, count)
        vocabulary.removeAllViews()
        viewModel.vocabulary.get()!!.forEach { vocabulary.addView(TextView(root.context).apply { text = it }) }
        val item = viewModel.statusItem.get()
        // The status shows only while loading with a status item; with no item, the previous text
        // stays.
        status.visibility = visibleIf(viewModel.loading.get() && item != null)
        item?.let { status.setText(it.text) }
        // The spinner needs loading and a DOWNLOADING item together.
        progress.visibility = visibleIf(viewModel.loading.get() && item?.state == DownloadViewState.DOWNLOADING)
        val downloadStatus = viewModel.downloadStatus.get()
        // Enabled only while PENDING; DOWNLOADING and DOWNLOADED get their own labels, and any
        // other state, null included, reads download.
        download.isEnabled = downloadStatus == SessionDownloadState.PENDING
        download.setText(when (downloadStatus) {
            SessionDownloadState.DOWNLOADING -> R.string.review_downloading
            SessionDownloadState.DOWNLOADED -> R.string.review_downloaded
            else -> R.string.review_download
        })
        val errorState = viewModel.errorState.get()!!
        // The panel shows only when callbacks exist, yet its title, message and hide label are
        // still set while it is hidden.
        error.visibility = visibleIf(errorState.callbacks != null)
        errorTitle.setText(errorState.title)
        // The error resource's text, plus the callbacks' error message on a new line when there is
        // one.
        errorMessage.text = listOfNotNull(root.context.getString(errorState.message), errorState.callbacks?.error?.message).joinToString("\n")
        hide.setText(errorState.hideLabel)
    }

    override fun invalidateAll() = executeBindings()
}
