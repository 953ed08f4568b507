/*
 * Declares the backend calls on a user account: update, fetch, delete, a password reset request
 * and a new email confirmation request.
 */
package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiUser;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface UserApi {

    /**
     * forceOverwrite is a boxed Boolean, so callers may pass null.
     */
    Single<ApiUser> updateUser(String userId, Boolean forceOverwrite, ApiUser user);

    Single<ApiUser> fetchUser(String userId);

    Completable deleteUser(String userId);

    Completable requestPasswordReset(String email);

    Completable requestNewEmailConfirmation(String userId, String locale);
}
