package com.cydelix.mobile.android.core.presentation.settings.viewmodel;

import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.reminders.permissions.MicrophonePermissions;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MicrophoneSettingsViewModelImpl, with three Providers resolved only in get().
 */
public final class MicrophoneSettingsViewModelFactory implements Factory<MicrophoneSettingsViewModelImpl> {
  private final Provider<MicrophonePermissions> microphonePermissions;

  private final Provider<Preference<Integer>> volumeLevel;

  private final Provider<GoBackCommand> resourceProvider;

  public MicrophoneSettingsViewModelFactory(
      Provider<MicrophonePermissions> microphonePermissions,
      Provider<Preference<Integer>> volumeLevel, Provider<GoBackCommand> resourceProvider) {
    this.microphonePermissions = microphonePermissions;
    this.volumeLevel = volumeLevel;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MicrophoneSettingsViewModelImpl get() {
    // A new view model is built on every call. The argument order must match the
    // MicrophoneSettingsViewModelImpl constructor.
    return new MicrophoneSettingsViewModelImpl(microphonePermissions.get(), volumeLevel.get(), resourceProvider.get());
  }

  public static MicrophoneSettingsViewModelFactory create(
      Provider<MicrophonePermissions> microphonePermissions,
      Provider<Preference<Integer>> volumeLevel, Provider<GoBackCommand> resourceProvider) {
    return new MicrophoneSettingsViewModelFactory(microphonePermissions, volumeLevel, resourceProvider);
  }
}
