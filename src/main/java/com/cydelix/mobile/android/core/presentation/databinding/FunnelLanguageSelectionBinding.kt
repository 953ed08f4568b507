/*
 * Shows one button per language in the view model's list and redraws all of them on any list
 * change; a tap hands that language to onLanguageClicked. Setting the view model hooks the list
 * callback and draws once.
 */
package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.ObservableList
import com.cydelix.mobile.android.core.presentation.funnel.viewmodels.FunnelLanguageSelectionViewModel
import com.cydelix.mobile.android.core.presentation.reminders.LanguageDisplayItem
import com.cydelix.mobile.android.fr.R

/**
 * The binding of the funnel's language list: one button per learn language, shown again whenever
 * the list changes; a tap picks the language.
 */
class FunnelLanguageSelectionBinding(root: View) : LayoutBinding(root) {
    private val languages = root.findViewById<LinearLayout>(R.id.funnel_languages)!!

    var viewModel: FunnelLanguageSelectionViewModel? = null
        set(value) {
            // A null value is ignored and leaves the current view model bound.
            field = value ?: return
            value.languages.addOnListChangedCallback(ListRebinding())
            executeBindings()
        }

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        // Cleared first so the buttons mirror the list exactly; an empty list leaves no buttons.
        languages.removeAllViews()
        viewModel.languages.forEach { item ->
            languages.addView(Button(root.context).apply {
                text = item.name
                setOnClickListener { viewModel.onLanguageClicked(item) }
            })
        }
    }

    override fun invalidateAll() = executeBindings()

    /**
     * Inner so that every event, whatever its range, redraws this binding's buttons.
     */
    private inner class ListRebinding : ObservableList.OnListChangedCallback<ObservableList<LanguageDisplayItem>>() {
        override fun onChanged(sender: ObservableList<LanguageDisplayItem>) = executeBindings()
        override fun onItemRangeChanged(sender: ObservableList<LanguageDisplayItem>, positionStart: Int, itemCount: Int) = executeBindings()
        override fun onItemRangeInserted(sender: ObservableList<LanguageDisplayItem>, positionStart: Int, itemCount: Int) = executeBindings()
        override fun onItemRangeMoved(sender: ObservableList<LanguageDisplayItem>, fromPosition: Int, toPosition: Int, itemCount: Int) = executeBindings()
        override fun onItemRangeRemoved(sender: ObservableList<LanguageDisplayItem>, positionStart: Int, itemCount: Int) = executeBindings()
    }
}
