package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * The binding of a layout that binds no variable: its views bind themselves or are looked up by
 * their screen. The bindings with variables build on it.
 */
open class LayoutBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}
