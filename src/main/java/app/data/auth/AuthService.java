/*
 * Declares the backend sign-in calls, each answering an ApiAuth session: email login, email
 * sign-up, registration through an AuthProvider that also takes a prepared ApiUser, and auto-login
 * with an earlier token.
 */
package app.data.auth;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider;

import io.reactivex.Single;

public interface AuthService {

    Single<ApiAuth> login(String email, String password);

    Single<ApiAuth> signUp(String email, String password, String name);

    Single<ApiAuth> register(AuthProvider provider, String username, String email, String password, ApiUser user);

    /** A new session for a token that the backend issued earlier. */
    Single<ApiAuth> autoLogin(String token);
}
