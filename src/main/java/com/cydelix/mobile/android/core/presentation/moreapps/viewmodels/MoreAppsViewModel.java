package com.cydelix.mobile.android.core.presentation.moreapps.viewmodels;

/** The view model of a list of the maker's other apps; no screen of the app shows it yet. */
public interface MoreAppsViewModel {
}
