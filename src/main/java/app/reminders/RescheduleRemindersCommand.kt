package app.reminders

import com.cydelix.mobile.android.core.domain.utils.LearningRemindersAlarmScheduler
import com.shared.mobile.android.common.base.commands.Command

/**
 * Sets the alarms of all saved reminders again: alarms do not outlive a stopped app or a reboot.
 */
class RescheduleRemindersCommand(
    private val store: LearningReminderStore,
    private val scheduler: LearningRemindersAlarmScheduler
) : Command {
    override fun execute() {
        store.all().forEach(scheduler::reschedule)
    }
}
