package com.cydelix.mobile.android.core.presentation.ui.events

/** Something that happened on a screen and is handed to a (page, event) handler. */
interface UiEvent
