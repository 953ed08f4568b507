package com.cydelix.mobile.android.core.presentation.navigation.data;

/**
 * Provides navigation data; MainActivity holds one and uses no member of it.
 */
public class DataProvider {
}
