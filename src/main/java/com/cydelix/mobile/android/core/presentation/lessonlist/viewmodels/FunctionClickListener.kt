/*
 * Adapts a Kotlin function into a View click listener and passes the clicked view, which may be
 * null, straight through.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import android.view.View

internal class FunctionClickListener(private val action: Function1<View?, Unit>) : View.OnClickListener {
    override fun onClick(it: View?) {
        action.invoke(it)
    }
}
