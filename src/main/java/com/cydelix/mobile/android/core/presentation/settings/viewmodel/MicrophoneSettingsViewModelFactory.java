/*
 * Produces MicrophoneSettingsViewModelImpl from three Providers: microphone permission handling, a
 * stored integer gain preference and a go-back command. Each provider is resolved only when get()
 * is called.
 */
package com.cydelix.mobile.android.core.presentation.settings.viewmodel;

import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.reminders.permissions.MicrophonePermissions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MicrophoneSettingsViewModelFactory implements Factory<MicrophoneSettingsViewModelImpl> {
  private final Provider<MicrophonePermissions> microphonePermissions;

  /**
   * Yields the rx-preferences Preference handle rather than the stored number, so the view model
   * can read or change the integer gain after it is constructed.
   */
  private final Provider<Preference<Integer>> gainPreference;

  private final Provider<GoBackCommand> goBackCommand;

  public MicrophoneSettingsViewModelFactory(
      Provider<MicrophonePermissions> microphonePermissions,
      Provider<Preference<Integer>> gainPreference, Provider<GoBackCommand> goBackCommand) {
    this.microphonePermissions = microphonePermissions;
    this.gainPreference = gainPreference;
    this.goBackCommand = goBackCommand;
  }

  @Override
  public MicrophoneSettingsViewModelImpl get() {
    // Resolves the three providers once per call in argument order and returns a new view model
    // each time; a provider that throws stops construction.
    return new MicrophoneSettingsViewModelImpl(microphonePermissions.get(), gainPreference.get(), goBackCommand.get());
  }

  public static MicrophoneSettingsViewModelFactory create(
      Provider<MicrophonePermissions> microphonePermissions,
      Provider<Preference<Integer>> gainPreference, Provider<GoBackCommand> goBackCommand) {
    return new MicrophoneSettingsViewModelFactory(microphonePermissions, gainPreference, goBackCommand);
  }
}
