/*
 * Supplies the OlasRecyclerViewAdapter binding by taking an OlasRecyclerViewAdapterImpl from the
 * held Provider and returning it under the interface type. get() passes the provider's value to
 * the static provideAdapter, which can also be called directly without a factory instance.
 */
package com.cydelix.mobile.android.core.presentation.moreapps.di;

import com.cydelix.mobile.android.core.presentation.moreapps.adapters.OlasRecyclerViewAdapter;
import com.cydelix.mobile.android.core.presentation.moreapps.adapters.OlasRecyclerViewAdapterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OlasAdapterModuleFactory implements Factory<OlasRecyclerViewAdapter> {
  private final Provider<OlasRecyclerViewAdapterImpl> adapterProvider;

  public OlasAdapterModuleFactory(Provider<OlasRecyclerViewAdapterImpl> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public OlasRecyclerViewAdapter get() {
    // Queries the provider on every call, so whether adapters are shared depends on how that
    // provider is scoped.
    return provideAdapter(adapterProvider.get());
  }

  public static OlasAdapterModuleFactory create(Provider<OlasRecyclerViewAdapterImpl> adapterProvider) {
    return new OlasAdapterModuleFactory(adapterProvider);
  }

  public static OlasRecyclerViewAdapter provideAdapter(OlasRecyclerViewAdapterImpl adapter) {
    MoreAppsModule.provideAdapter(adapter);
    // A null adapter makes this throw NullPointerException with the given message before the cast
    // is reached.
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return (OlasRecyclerViewAdapter) adapter;
  }
}
