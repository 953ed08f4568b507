/*
 * Splash screen presenter contract that declares no members beyond Presenter.
 */
package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import app.ui.base.Presenter

interface SplashViewModel : Presenter
