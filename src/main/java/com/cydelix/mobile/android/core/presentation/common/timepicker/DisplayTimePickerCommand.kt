package com.cydelix.mobile.android.core.presentation.common.timepicker

/**
 * Lets the user pick a time of day, starting at the given hour and minute; the callback gets the
 * picked hour and minute.
 */
interface DisplayTimePickerCommand {
    fun execute(params: Params)

    data class Params(val hour: Int, val minute: Int, val callback: (Int, Int) -> Unit)
}
