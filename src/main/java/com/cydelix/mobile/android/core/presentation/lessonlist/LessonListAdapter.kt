/*
 * RecyclerView adapter over lesson list rows, where a LessonListItemViewModel row is drawn with
 * the item layout and any other row with the header layout. The layout resource id doubles as the
 * view type, so onCreateViewHolder inflates it directly into a plain ViewHolder. setItems replaces
 * the whole list, while updateRow rewrites one row through a RowTransformer and redraws only that
 * position. Click listeners receive the row and the holder's adapter position, which counts any
 * header rows before it, so receivers must shift it to reach a lesson.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoaderFactory
import app.ui.ids.recycler.adapter.ItemClickListener
import com.cydelix.mobile.android.commons.media.entities.ImageDescriptor
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.DownloadState
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.LessonListItemViewModel
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.LessonListRowViewModel
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.RowTransformer
import com.cydelix.mobile.android.core.uilibrary.LessonListImageLayout
import com.cydelix.mobile.android.fr.R

/**
 * The rows of the lesson list: the header, then a row per lesson with its number, image, title,
 * completion and download state. A lesson row that is enabled opens on a tap; a tap on its download
 * state downloads it or stops its download.
 */
class LessonListAdapter(
    private val imageLoaderFactory: ImageLoaderFactory,
    private val rowClickListener: ItemClickListener<LessonListRowViewModel>,
    private val downloadClickListener: ItemClickListener<LessonListRowViewModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows = ArrayList<LessonListRowViewModel>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setItems runs again.
     */
    fun setItems(items: List<LessonListRowViewModel>) {
        rows.clear()
        rows.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * index is an adapter position, header rows included; an index outside the list throws from
     * the ArrayList access.
     */
    fun updateRow(index: Int, transformer: RowTransformer) {
        rows[index] = transformer.transform(rows[index])
        notifyItemChanged(index)
    }

    fun row(index: Int) = rows[index]

    override fun getItemCount() = rows.size

    /**
     * Example: with a header at 0 and lessons after it, position 0 gets lesson_list_header and
     * position 1 gets lesson_list_item.
     */
    override fun getItemViewType(position: Int) =
        if (rows[position] is LessonListItemViewModel) R.layout.lesson_list_item else R.layout.lesson_list_header

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows keep what their layout shows; nothing is bound to them.
        val row = rows[position] as? LessonListItemViewModel ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.lesson_number)!!.text = row.lessonNumber
        view.findViewById<TextView>(R.id.lesson_title)!!.text = row.title
        view.findViewById<View>(R.id.lesson_completed)!!.visibility = if (row.completed) View.VISIBLE else View.GONE
        val state = view.findViewById<TextView>(R.id.lesson_download_state)!!
        // A disabled row shows the locked text instead of its download label; getValue throws for
        // a DownloadState missing from DOWNLOAD_LABELS.
        state.setText(if (row.enabled) DOWNLOAD_LABELS.getValue(row.downloadState) else R.string.lesson_list_item_locked)
        view.isEnabled = row.enabled
        // The listeners are set to null for disabled rows too, because a recycled holder would
        // otherwise keep the listener of the row it showed before.
        view.setOnClickListener(if (row.enabled) View.OnClickListener { rowClickListener.onItemClick(row, holder.adapterPosition) } else null)
        state.setOnClickListener(if (row.enabled) View.OnClickListener { downloadClickListener.onItemClick(row, holder.adapterPosition) } else null)
        imageLoaderFactory.create(ImageDescriptor(row.imageUrl)).load(view.findViewById<LessonListImageLayout>(R.id.lesson_image))
    }

    companion object {
        /** What a lesson's download state says, and what a tap on it does. */
        val DOWNLOAD_LABELS = mapOf(
            DownloadState.NOT_DOWNLOADED to R.string.lesson_download,
            DownloadState.DOWNLOADING to R.string.lesson_download_cancel,
            DownloadState.DOWNLOADED to R.string.lesson_downloaded,
            DownloadState.ERROR to R.string.lesson_download_retry
        )
    }
}
