package platform.kit.mobile.core.app.data.usecase

import app.course.content.LearningReminder
import app.reminders.LearningReminderStore

/**
 * The learning reminders set on this device.
 */
class RemindersUseCase(private val reminderStore: LearningReminderStore) {
    fun getReminders(): List<LearningReminder> = reminderStore.all()
}
