package com.cydelix.mobile.android.core.presentation.login.social

import android.app.Activity
import android.content.Intent
import com.cydelix.mobile.android.core.presentation.results.handlers.ActivityResultHandler
import signin.SocialSignIn

/**
 * Signs in with a social provider: launch() opens the provider's sign-in, whose answer comes back
 * to the activity as the result of [requestCode]; the account goes to the result handler, a
 * cancelled or failed sign-in to the error handler.
 */
class SocialLoginLauncher(
    private val activity: Activity,
    private val signIn: SocialSignIn,
    private val requestCode: Int
) : ActivityResultHandler {
    var resultHandler: (SocialLoginResult) -> Unit = {}
    var errorHandler: (Throwable) -> Unit = {}

    fun launch() = activity.startActivityForResult(signIn.signInIntent(), requestCode)

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            val result = try {
                signIn.account(resultCode, data)
            } catch (e: Exception) {
                return errorHandler(e)
            }
            resultHandler(result)
        }
    }
}
