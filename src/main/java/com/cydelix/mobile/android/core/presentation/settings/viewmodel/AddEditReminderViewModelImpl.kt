/*
 * Backs the screen that creates a learning reminder or edits an existing one, exposing observable
 * fields for data binding. In add mode the fields keep their defaults; if editingReminder is set
 * before ON_CREATE, onScreenCreated copies that reminder's time, weekdays and habit into them.
 * Saving turns the HH:mm text into a UTC hour and minute, deletes the old reminder when editing,
 * then creates the new one on the io scheduler and handles the result on the main thread. Save and
 * delete subscriptions share one CompositeDisposable, which is cleared on ON_PAUSE.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.course.content.LearningReminder
import app.course.content.LearningReminderHabit
import app.course.content.LearningReminderWeekDay
import com.app.mobile.android.core.domain.tracking.ReminderEvents
import com.app.mobile.android.core.domain.usecases.CreateLearningReminderUseCase
import com.app.mobile.android.core.domain.usecases.DeleteLearningReminderUseCase
import app.reminders.NotificationManagerWrapper
import app.reminders.formatTime
import com.cydelix.mobile.android.core.presentation.common.timepicker.DisplayTimePickerCommand
import com.cydelix.mobile.android.core.presentation.alerts.DisplayAlertCommand
import com.cydelix.mobile.android.core.presentation.alerts.NoReturnDisplayAlertCommand
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand
import com.cydelix.mobile.android.core.presentation.settings.models.LearningReminderHabitListItem
import com.cydelix.mobile.android.core.presentation.settings.models.WeekDayListItem
import com.cydelix.mobile.android.core.presentation.reminders.ResourceProvider
import com.cydelix.mobile.android.fr.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AddEditReminderViewModelImpl(
    internal val resourceProvider: ResourceProvider,
    private val displayTimePickerCommand: DisplayTimePickerCommand,
    internal val goBackCommand: GoBackCommand,
    private val createLearningReminderUseCase: CreateLearningReminderUseCase,
    private val deleteLearningReminderUseCase: DeleteLearningReminderUseCase,
    internal val reminderEvents: ReminderEvents,
    internal val notificationManagerWrapper: NotificationManagerWrapper,
    internal val displayAlertCommand: DisplayAlertCommand,
    internal val displayAndroidSettingsPageCommand: NoReturnDisplayAlertCommand
) : AddEditReminderViewModel {

    /**
     * Holds the save and delete subscriptions so that onScreenPause can cancel them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Fixed list of six habits; an item's position here is the index stored in
     * learningReminderHabitsScrollPosition when editing.
     */
    override val learningReminderHabits = ObservableArrayList<LearningReminderHabitListItem>().apply {
        addAll(
            listOf(
                LearningReminderHabitListItem(
                    drawableRes = R.drawable.ic_toaster,
                    name = resourceProvider.getString(R.string.reminders_setreminder_option_breakfast),
                    habit = LearningReminderHabit.AROUND_BREAKFAST
                ),
                LearningReminderHabitListItem(
                    drawableRes = R.drawable.ic_train,
                    name = resourceProvider.getString(R.string.reminders_setreminder_option_onthego),
                    habit = LearningReminderHabit.ON_THE_GO
                ),
                LearningReminderHabitListItem(
                    drawableRes = R.drawable.ic_lunch,
                    name = resourceProvider.getString(R.string.reminders_setreminder_option_lunchtime),
                    habit = LearningReminderHabit.AROUND_LUNCHTIME
                ),
                LearningReminderHabitListItem(
                    drawableRes = R.drawable.ic_mug,
                    name = resourceProvider.getString(R.string.reminders_setreminder_option_breaktime),
                    habit = LearningReminderHabit.DURING_MY_BREAK
                ),
                LearningReminderHabitListItem(
                    drawableRes = R.drawable.ic_house,
                    name = resourceProvider.getString(R.string.reminders_setreminder_option_wayhome),
                    habit = LearningReminderHabit.ON_MY_WAY_HOME
                ),
                LearningReminderHabitListItem(
                    drawableRes = R.drawable.ic_dinner,
                    name = resourceProvider.getString(R.string.reminders_setreminder_option_dinner),
                    habit = LearningReminderHabit.AROUND_DINNER
                )
            )
        )
    }

    /**
     * Starts with the add-mode title; onScreenCreated switches it to the edit title.
     */
    override val toolbarTitle = ObservableInt(R.string.reminders_setreminder_title)

    /**
     * Disabled at first; in edit mode onScreenCreated enables it only when at least one weekday is
     * checked.
     */
    override val saveButtonEnabled = ObservableBoolean(false)
    override val buttonLabel = ObservableInt(R.string.reminders_setreminder_button_setreminders)

    override val learningReminderHabitsScrollPosition = ObservableInt(0)
    override val detailPageIndex = ObservableInt(0)
    override val selectedTabIndex = ObservableInt(0)
    override val weekdayIndex = ObservableInt(0)

    /**
     * Listed Monday to Sunday. This list is declared before timesPerWeek because Kotlin
     * initializes properties from top to bottom, and that initializer counts this list's checked
     * items.
     */
    override val learningReminderWeekDays: ObservableArrayList<WeekDayListItem> =
        ObservableArrayList<WeekDayListItem>().apply {
            addAll(
                listOf(
                    WeekDayListItem(R.string.reminders_setreminder_monday, LearningReminderWeekDay.MONDAY, true),
                    WeekDayListItem(R.string.reminders_setreminder_tuesday, LearningReminderWeekDay.TUESDAY),
                    WeekDayListItem(R.string.reminders_setreminder_wednesday, LearningReminderWeekDay.WEDNESDAY, true),
                    WeekDayListItem(R.string.reminders_setreminder_thursday, LearningReminderWeekDay.THURSDAY),
                    WeekDayListItem(R.string.reminders_setreminder_friday, LearningReminderWeekDay.FRIDAY, true),
                    WeekDayListItem(R.string.reminders_setreminder_saturday, LearningReminderWeekDay.SATURDAY),
                    WeekDayListItem(R.string.reminders_setreminder_sunday, LearningReminderWeekDay.SUNDAY)
                )
            )
        }

    /**
     * Must stay in HH:mm form, because onTimeClicked and timeToUtc parse it with timeFormatter.
     */
    override val time = ObservableField<String>("18:30")
    /**
     * Computed once from the default weekday state; onScreenCreated recomputes it after loading a
     * reminder.
     */
    override val timesPerWeek = ObservableField<String>(formatTimesPerWeekText())
    override var introductionMode = ObservableBoolean(false)
    /**
     * onScreenCreated sets this and deleteReminderActionVisibility to VISIBLE only for an existing
     * reminder.
     */
    override val reminderTimeAndFrequencyVisibility = ObservableInt(View.GONE)
    override val deleteReminderActionVisibility = ObservableInt(View.GONE)

    /**
     * Written in the same 24-hour hour:minute form that time holds.
     */
    internal val learningReminderPreselectTimes = listOf(
        "8:00", "9:00", "13:30", "16:00", "18:30", "20:00"
    )

    override fun onDeleteReminderClicked() {
        // In add mode there is nothing to delete, so the click does nothing.
        val reminder = editingReminder ?: return
        // On success the screen closes. On failure the error is logged and the alert appears, and
        // the screen stays open.
        disposables += deleteLearningReminderUseCase.delete(reminder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { DeleteReminderErrorLogger(reminder)(it); showError() },
                onComplete = { goBackCommand.execute() }
            )
    }

    override fun onTimeClicked() {
        // The formatter reads the text in the device's zone, so the parsed Date falls on the epoch
        // day at that local time.
        val date = timeFormatter.get().parse(time.get())

        // Reading fields in the same default zone gives back the typed values: "18:30" yields 18
        // and 30.
        val timeOfDay = Calendar.getInstance().also { it.time = date }

        // The picker opens on the current time, and the chosen hour and minute go to a
        // TimePickedListener built on this view model.
        displayTimePickerCommand
            .execute(
                DisplayTimePickerCommand.Params(
                    timeOfDay.get(Calendar.HOUR_OF_DAY),
                    timeOfDay.get(Calendar.MINUTE)
                ) { hourOfDay, minute -> TimePickedListener(this).onTimeSet(null, hourOfDay, minute) }
            )
    }

    /**
     * Runs only if this object observes a lifecycle. It changes nothing unless editingReminder was
     * set before ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onScreenCreated() {
        editingReminder?.let { reminder ->
            deleteReminderActionVisibility.set(View.VISIBLE)

            buttonLabel.set(R.string.reminders_editreminder_button_save)
            time.set(getTimeFromReminder(reminder))

            // pre-select the week days according to the reminder schedule
            learningReminderWeekDays.forEachIndexed { index, weekdayItem ->
                learningReminderWeekDays[index] = weekdayItem.copy(
                    checked = reminder.weekDays.contains(weekdayItem.day)
                )
            }

            // pre-select the habit
            learningReminderHabits.forEachIndexed { index, listItem ->
                val selected = listItem.habit == reminder.habit
                // Each item is replaced with a copy rather than changed in place, so the
                // ObservableArrayList reports the change to bound views. Assigning by index leaves
                // the list's size unchanged while it is being iterated.
                learningReminderHabits[index] = listItem.copy(
                    selected = selected
                )
                if (selected) {
                    learningReminderHabitsScrollPosition.set(index)
                }
            }

            // These run after both lists are rebuilt, so the text and the button state reflect the
            // reminder's weekdays.
            reminderTimeAndFrequencyVisibility.set(View.VISIBLE)
            toolbarTitle.set(R.string.reminders_editreminder_title)
            timesPerWeek.set(formatTimesPerWeekText())
            saveButtonEnabled.set(countSelectedWeekdays() > 0)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onScreenPause() {
        // clear() rather than dispose() keeps the container usable for later clicks. A save or
        // delete still running at pause is cancelled, and its callbacks never run.
        disposables.clear()
    }

    override fun onSaveClicked() {
        // Computed before the chain is built, from the text shown at the moment of the click.
        val timeUtc = timeToUtc()

        // When editing, the old reminder is deleted first and the new one is created only after
        // that completes; in add mode Completable.complete() skips the delete step. The create
        // arguments are evaluated right here on the calling thread, so getSelectedHabit throws at
        // once if no habit is selected. The success handler is chosen from editingReminder at this
        // moment: ReminderCreatedHandler for a new reminder, ReminderSaveAction for an edited one.
        disposables += (editingReminder?.let { deleteLearningReminderUseCase.delete(it) } ?: Completable.complete())
            .andThen(
                createLearningReminderUseCase.create(
                    timeUtc.first,
                    timeUtc.second,
                    getSelectedWeekDays(),
                    getSelectedHabit()
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { CreateReminderErrorLogger(it); showError() },
                onSuccess = if (editingReminder == null) ReminderCreatedHandler(this) else { reminder -> ReminderSaveAction(reminder, this)() }
            )
    }

    override fun onUpButtonClicked() {
        goBackCommand.execute()
    }

    /** Tells the user that a save or delete failed; the screen stays, so it can be tried again. */
    private fun showError() = displayAlertCommand.execute(
        DisplayAlertCommand.Args(
            message = resourceProvider.getString(R.string.generic_error_message),
            positiveButtonLabel = resourceProvider.getString(R.string.ok)
        )
    )

    private fun getTimeFromReminder(reminder: LearningReminder): String {
        return formatTime(reminder.hour, reminder.minute)
    }

    /**
     * Returns an empty set when no day is checked; duplicate entries collapse because the result
     * is a set.
     */
    private fun getSelectedWeekDays(): Set<LearningReminderWeekDay> {
        return learningReminderWeekDays.filter { it.checked }
            .map { it.day }
            .toSet()
    }

    /**
     * Precondition: some habit is selected. Otherwise this throws IllegalStateException.
     */
    private fun getSelectedHabit(): LearningReminderHabit {
        return learningReminderHabits.firstOrNull { it.selected }?.habit ?: throw IllegalStateException("No reminder is selected.")
    }

    /**
     * Returns (hour, minute) in UTC for the local time text. For a device at UTC+2, "18:30" gives
     * (16, 30).
     */
    private fun timeToUtc(): Pair<Int, Int> {
        val userTime = Calendar.getInstance().also {
            it.timeInMillis = timeFormatter.get().parse(time.get()).time
        }
        // The hour and minute go onto today's date so that the zone offset used is today's,
        // including daylight saving, not the offset on the epoch date that parsing produces.
        val utcTime = Calendar.getInstance().also {
            it.timeInMillis = System.currentTimeMillis()

            it.set(Calendar.HOUR_OF_DAY, userTime.get(Calendar.HOUR_OF_DAY))
            it.set(Calendar.MINUTE, userTime.get(Calendar.MINUTE))

            // reading the fields makes the calendar compute its time in the local zone before switching to UTC
            it.get(Calendar.HOUR_OF_DAY)
            it.get(Calendar.MINUTE)

            // If the reads above were skipped, the fields would be reinterpreted as UTC and the
            // hour would come back unchanged, 18:30 in the example above.
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
        return Pair(
            utcTime.get(Calendar.HOUR_OF_DAY),
            utcTime.get(Calendar.MINUTE)
        )
    }

    override val onHabitClickListener: (Int, LearningReminderHabitListItem) -> Unit = HabitSelectedHandler(this)

    override val onWeekDayClickListener: (Int, WeekDayListItem) -> Unit = WeekdayToggleHandler(this)

    /**
     * Null means add mode. It drives onScreenCreated, whether onSaveClicked deletes first, and
     * which success handler runs.
     */
    override var editingReminder: LearningReminder? = null

    /**
     * Counts the current list each time it is called; with the defaults it returns 3.
     */
    internal fun countSelectedWeekdays() = learningReminderWeekDays.count { it.checked }

    /**
     * Reads the current weekday state, so it must be called again whenever checks change, as
     * onScreenCreated does.
     */
    internal fun formatTimesPerWeekText() = resourceProvider.getQuantityFormattedString(
        R.plurals.reminders_setreminder_timesperweek,
        countSelectedWeekdays(),
        countSelectedWeekdays()
    )

    companion object {
        // Each thread gets its own SimpleDateFormat, because that class is not safe to share
        // across threads. The object is shared by every instance of the view model.
        private val timeFormatter = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("HH:mm", Locale.getDefault())
            }

            // A formatter keeps the zone it was made in: it follows the device's zone as Calendar does.
            override fun get(): SimpleDateFormat = super.get()!!.apply { timeZone = TimeZone.getDefault() }
        }
    }
}
