/*
 * Receives an activity result with its request code, result code and data.
 */
package com.cydelix.mobile.android.core.presentation.results.handlers

import android.content.Intent

interface ActivityResultHandler {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
