/*
 * An empty class that MoreAppsModule hands out wherever a MoreAppsViewModel is asked for.
 */
package com.cydelix.mobile.android.core.presentation.moreapps.viewmodels;

public class MoreAppsViewModelImpl implements MoreAppsViewModel {
}
