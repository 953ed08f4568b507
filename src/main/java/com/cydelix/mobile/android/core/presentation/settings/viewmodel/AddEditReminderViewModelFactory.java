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

/**
 * Dagger factory for AddEditReminderViewModelImpl. It holds one Provider per constructor argument
 * and asks each for an instance only when get() runs.
 */
public final class AddEditReminderViewModelFactory implements Factory<AddEditReminderViewModelImpl> {
  /**
   * The field names do not describe what the fields hold. The Provider type parameter is what
   * identifies each dependency.
   */
  private final Provider<ResourceProvider> reminderRepository;

  private final Provider<DisplayTimePickerCommand> reminderSettings;

  private final Provider<GoBackCommand> timeFormatter;

  private final Provider<CreateLearningReminderUseCase> dispatcher;

  private final Provider<DeleteLearningReminderUseCase> errorReporter;

  private final Provider<ReminderEvents> resources;

  private final Provider<NotificationManagerWrapper> schedulerRepository;

  private final Provider<DisplayAlertCommand> validator;

  private final Provider<NoReturnDisplayAlertCommand> analytics;

  public AddEditReminderViewModelFactory(Provider<ResourceProvider> reminderRepository,
      Provider<DisplayTimePickerCommand> reminderSettings,
      Provider<GoBackCommand> timeFormatter,
      Provider<CreateLearningReminderUseCase> dispatcher,
      Provider<DeleteLearningReminderUseCase> errorReporter, Provider<ReminderEvents> resources,
      Provider<NotificationManagerWrapper> schedulerRepository,
      Provider<DisplayAlertCommand> validator,
      Provider<NoReturnDisplayAlertCommand> analytics) {
    this.reminderRepository = reminderRepository;
    this.reminderSettings = reminderSettings;
    this.timeFormatter = timeFormatter;
    this.dispatcher = dispatcher;
    this.errorReporter = errorReporter;
    this.resources = resources;
    this.schedulerRepository = schedulerRepository;
    this.validator = validator;
    this.analytics = analytics;
  }

  @Override
  public AddEditReminderViewModelImpl get() {
    // Each call builds a new view model and calls every Provider once. Arguments are passed by
    // position, so this order must match the AddEditReminderViewModelImpl constructor exactly.
    return new AddEditReminderViewModelImpl(reminderRepository.get(), reminderSettings.get(), timeFormatter.get(), dispatcher.get(), errorReporter.get(), resources.get(), schedulerRepository.get(), validator.get(), analytics.get());
  }

  /**
   * Static entry point taking the same nine Providers in the same order as the constructor.
   */
  public static AddEditReminderViewModelFactory create(
      Provider<ResourceProvider> reminderRepository,
      Provider<DisplayTimePickerCommand> reminderSettings,
      Provider<GoBackCommand> timeFormatter,
      Provider<CreateLearningReminderUseCase> dispatcher,
      Provider<DeleteLearningReminderUseCase> errorReporter, Provider<ReminderEvents> resources,
      Provider<NotificationManagerWrapper> schedulerRepository,
      Provider<DisplayAlertCommand> validator,
      Provider<NoReturnDisplayAlertCommand> analytics) {
    return new AddEditReminderViewModelFactory(reminderRepository, reminderSettings, timeFormatter, dispatcher, errorReporter, resources, schedulerRepository, validator, analytics);
  }
}
