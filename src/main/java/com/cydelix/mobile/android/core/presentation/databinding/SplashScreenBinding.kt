package com.cydelix.mobile.android.core.presentation.databinding

import android.view.View

/**
 * The binding of the splash screen's layout, which binds no variable.
 */
class SplashScreenBinding(root: View) : LayoutBinding(root)
