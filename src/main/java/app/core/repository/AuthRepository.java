/*
 * Contract for authentication where remote login, sign-up and registration return an ApiAuth as a
 * Single. Saving, reading and clearing the locally kept auth are separate calls.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.data.entities.ApiUser;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface AuthRepository {

    Completable saveAuth(ApiAuth auth);

    Completable logout();

    Single<ApiAuth> login(String email, String password);

    Single<ApiAuth> signUp(String email, String password, String name);

    Single<ApiAuth> registerUser(AuthProvider authProvider, String username, String email, String password, ApiUser apiUser);

    /**
     * Returns a Maybe, so callers must handle completion without a value as well as a stored auth.
     */
    Maybe<ApiAuth> get();

}
