// Stands in for the Google Sign-In and Facebook Login SDKs, whose services can't be had here (sign-in is not
// rebuilt): signInIntent() asks for the provider's sign-in screen, and account() reads the account that the
// screen's result carries (extras "email" and "name"); a result without one is a cancelled sign-in. No
// provider is contacted and no token is checked.
package signin

import android.app.Activity
import android.content.Intent
import app.lib.common.android.core.model.social.SocialProvider
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginResult

class SocialSignIn(private val provider: SocialProvider) {

    fun signInIntent(): Intent = Intent(ACTION_SIGN_IN).putExtra(EXTRA_PROVIDER, provider.name)

    fun account(resultCode: Int, data: Intent?): SocialLoginResult {
        val email = data?.getStringExtra(EXTRA_EMAIL)
        if (resultCode != Activity.RESULT_OK || email.isNullOrBlank()) {
            throw IllegalStateException("The ${provider.name} sign-in was cancelled")
        }
        return SocialLoginResult(email, data.getStringExtra(EXTRA_NAME).orEmpty())
    }

    companion object {
        const val ACTION_SIGN_IN = "signin.action.SIGN_IN"
        const val EXTRA_PROVIDER = "provider"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_NAME = "name"
    }
}
