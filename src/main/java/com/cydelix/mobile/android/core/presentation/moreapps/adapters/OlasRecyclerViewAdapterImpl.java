/*
 * An empty class that MoreAppsModule hands out wherever an OlasRecyclerViewAdapter is asked for.
 */
package com.cydelix.mobile.android.core.presentation.moreapps.adapters;

public class OlasRecyclerViewAdapterImpl implements OlasRecyclerViewAdapter {
}
