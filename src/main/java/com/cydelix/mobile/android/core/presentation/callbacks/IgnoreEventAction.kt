/*
 * Singleton handler that takes a page number and a UI event and ignores both.
 */
package com.cydelix.mobile.android.core.presentation.callbacks

import com.cydelix.mobile.android.core.presentation.ui.events.UiEvent

internal object IgnoreEventAction : (Int, UiEvent) -> Unit {
    override fun invoke(page: Int, event: UiEvent) {
        // no-op
    }
}
