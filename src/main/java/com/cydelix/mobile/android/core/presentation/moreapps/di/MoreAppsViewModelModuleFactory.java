/*
 * Supplies the MoreAppsViewModel binding by taking a MoreAppsViewModelImpl from the held Provider
 * and returning it under the interface type. get() passes the provider's value to the static
 * provideViewModel, which can also be called directly without a factory instance.
 */
package com.cydelix.mobile.android.core.presentation.moreapps.di;

import com.cydelix.mobile.android.core.presentation.moreapps.viewmodels.MoreAppsViewModel;
import com.cydelix.mobile.android.core.presentation.moreapps.viewmodels.MoreAppsViewModelImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoreAppsViewModelModuleFactory implements Factory<MoreAppsViewModel> {
  private final Provider<MoreAppsViewModelImpl> viewModelProvider;

  public MoreAppsViewModelModuleFactory(Provider<MoreAppsViewModelImpl> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public MoreAppsViewModel get() {
    // Queries the provider on every call, so whether instances are shared depends on how that
    // provider is scoped.
    return provideViewModel(viewModelProvider.get());
  }

  public static MoreAppsViewModelModuleFactory create(
      Provider<MoreAppsViewModelImpl> viewModelProvider) {
    return new MoreAppsViewModelModuleFactory(viewModelProvider);
  }

  public static MoreAppsViewModel provideViewModel(MoreAppsViewModelImpl viewModel) {
    MoreAppsModule.provideViewModel(viewModel);
    // A null instance makes this throw NullPointerException with the given message before the cast
    // is reached.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return (MoreAppsViewModel) viewModel;
  }
}
