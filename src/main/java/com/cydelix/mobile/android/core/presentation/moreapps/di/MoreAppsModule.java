/*
 * Two static methods return the instance passed in, unchanged, typed as its interface. A caller
 * asking for the interface therefore gets that implementation instance.
 */
package com.cydelix.mobile.android.core.presentation.moreapps.di;

import com.cydelix.mobile.android.core.presentation.moreapps.adapters.OlasRecyclerViewAdapter;
import com.cydelix.mobile.android.core.presentation.moreapps.adapters.OlasRecyclerViewAdapterImpl;
import com.cydelix.mobile.android.core.presentation.moreapps.viewmodels.MoreAppsViewModel;
import com.cydelix.mobile.android.core.presentation.moreapps.viewmodels.MoreAppsViewModelImpl;

/** Binds the more-apps implementations to the types that their users ask for. */
final class MoreAppsModule {
  /**
   * The private constructor stops instantiation; the class exposes only static methods.
   */
  private MoreAppsModule() {
  }

  /**
   * Returns the same instance, widened to the interface type.
   */
  static MoreAppsViewModel provideViewModel(MoreAppsViewModelImpl viewModel) {
    return viewModel;
  }

  static OlasRecyclerViewAdapter provideAdapter(OlasRecyclerViewAdapterImpl adapter) {
    return adapter;
  }
}
