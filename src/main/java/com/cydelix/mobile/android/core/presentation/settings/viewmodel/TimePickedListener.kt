/*
 * Receives the time chosen in a time picker dialog and stores it in the view model's time field.
 * The text is formatted with the device's default time zone as the source zone.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.reminders.formatTime
import java.util.TimeZone

class TimePickedListener(private val viewModel: AddEditReminderViewModelImpl) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        viewModel.time.set(formatTime(hour = hour, minute = minute, sourceTimeZone = TimeZone.getDefault()))
    }
}
