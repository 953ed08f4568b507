package com.cydelix.mobile.android.core.presentation.moreapps.adapters;

/** The list adapter of the maker's other apps; no screen of the app shows it yet. */
public interface OlasRecyclerViewAdapter {
}
