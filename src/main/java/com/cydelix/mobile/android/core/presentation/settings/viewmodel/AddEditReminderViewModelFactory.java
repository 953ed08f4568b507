/*
 * Creates AddEditReminderViewModelImpl for dependency injection by holding one Provider per
 * constructor argument and resolving all nine when get() is called. The inputs cover resources,
 * time-picker, back-navigation and alert commands, use cases that create and delete learning
 * reminders, reminder event tracking and a notification manager wrapper. The constructor and the
 * static create only capture the providers, so nothing is instantiated until a view model is
 * requested.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel;

import app.reminders.NotificationManagerWrapper;
import com.app.mobile.android.core.domain.tracking.ReminderEvents;
import com.app.mobile.android.core.domain.usecases.CreateLearningReminderUseCase;
import com.app.mobile.android.core.domain.usecases.DeleteLearningReminderUseCase;

import com.cydelix.mobile.android.core.presentation.alerts.DisplayAlertCommand;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.alerts.NoReturnDisplayAlertCommand;
import com.cydelix.mobile.android.core.presentation.common.timepicker.DisplayTimePickerCommand;
import com.cydelix.mobile.android.core.presentation.reminders.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditReminderViewModelFactory implements Factory<AddEditReminderViewModelImpl> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<DisplayTimePickerCommand> displayTimePickerCommand;

  private final Provider<GoBackCommand> goBackCommand;

  /**
   * The create and delete reminder use cases come from separate providers, and both are passed on
   * every get(), so the view model always holds both.
   */
  private final Provider<CreateLearningReminderUseCase> createLearningReminderUseCase;

  private final Provider<DeleteLearningReminderUseCase> deleteLearningReminderUseCase;

  private final Provider<ReminderEvents> reminderEvents;

  private final Provider<NotificationManagerWrapper> notificationManagerWrapper;

  /**
   * Two alert-related commands are injected: DisplayAlertCommand here and
   * NoReturnDisplayAlertCommand below, stored as displayAndroidSettingsPageCommand; their distinct
   * types keep them from being swapped when the view model is built.
   */
  private final Provider<DisplayAlertCommand> displayAlertCommand;

  private final Provider<NoReturnDisplayAlertCommand> displayAndroidSettingsPageCommand;

  /**
   * Parameters follow the view model constructor order. The body only assigns fields, so a null
   * provider goes unnoticed until get() dereferences it and throws NullPointerException.
   */
  public AddEditReminderViewModelFactory(Provider<ResourceProvider> resourceProvider,
      Provider<DisplayTimePickerCommand> displayTimePickerCommand,
      Provider<GoBackCommand> goBackCommand,
      Provider<CreateLearningReminderUseCase> createLearningReminderUseCase,
      Provider<DeleteLearningReminderUseCase> deleteLearningReminderUseCase, Provider<ReminderEvents> reminderEvents,
      Provider<NotificationManagerWrapper> notificationManagerWrapper,
      Provider<DisplayAlertCommand> displayAlertCommand,
      Provider<NoReturnDisplayAlertCommand> displayAndroidSettingsPageCommand) {
    this.resourceProvider = resourceProvider;
    this.displayTimePickerCommand = displayTimePickerCommand;
    this.goBackCommand = goBackCommand;
    this.createLearningReminderUseCase = createLearningReminderUseCase;
    this.deleteLearningReminderUseCase = deleteLearningReminderUseCase;
    this.reminderEvents = reminderEvents;
    this.notificationManagerWrapper = notificationManagerWrapper;
    this.displayAlertCommand = displayAlertCommand;
    this.displayAndroidSettingsPageCommand = displayAndroidSettingsPageCommand;
  }

  @Override
  public AddEditReminderViewModelImpl get() {
    // Each provider's get() runs exactly once per call, left to right as Java evaluates arguments.
    // If one throws, the later providers are never called and no view model is produced.
    return new AddEditReminderViewModelImpl(resourceProvider.get(), displayTimePickerCommand.get(), goBackCommand.get(), createLearningReminderUseCase.get(), deleteLearningReminderUseCase.get(), reminderEvents.get(), notificationManagerWrapper.get(), displayAlertCommand.get(), displayAndroidSettingsPageCommand.get());
  }

  public static AddEditReminderViewModelFactory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<DisplayTimePickerCommand> displayTimePickerCommand,
      Provider<GoBackCommand> goBackCommand,
      Provider<CreateLearningReminderUseCase> createLearningReminderUseCase,
      Provider<DeleteLearningReminderUseCase> deleteLearningReminderUseCase, Provider<ReminderEvents> reminderEvents,
      Provider<NotificationManagerWrapper> notificationManagerWrapper,
      Provider<DisplayAlertCommand> displayAlertCommand,
      Provider<NoReturnDisplayAlertCommand> displayAndroidSettingsPageCommand) {
    // Static shortcut equivalent to the constructor, taking the same nine providers in the same
    // order.
    return new AddEditReminderViewModelFactory(resourceProvider, displayTimePickerCommand, goBackCommand, createLearningReminderUseCase, deleteLearningReminderUseCase, reminderEvents, notificationManagerWrapper, displayAlertCommand, displayAndroidSettingsPageCommand);
  }
}
