package com.cydelix.mobile.android.core.presentation.base

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.ui.base.Presenter
import app.ui.base.ToolbarView

/**
 * Hands the presenter to the layout's root view, a ToolbarView, and lets the view follow the
 * lifecycle of the screen's view.
 */
@Suppress("UNCHECKED_CAST")
fun <P : Presenter, V : ToolbarView<P>> Fragment.bindPresenter(binding: ViewDataBinding, presenter: P): V =
    (binding.root as V).also {
        it.setPresenter(presenter)
        viewLifecycleOwner.lifecycle.addObserver(it)
    }
