/*
 * Sends login, sign-up and registration straight to AuthService and keeps an ApiAuth in an rx
 * Preference. The remote calls never touch that store. A caller persists a returned auth through
 * saveAuth, removes it through logout, and reads it back through get, and all three take one
 * static lock.
 */
package app.core.repository;

import app.common.utils.rx.PreferenceRx;
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider;
import app.data.auth.AuthService;

import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.data.entities.ApiAuth;
import com.cydelix.mobile.android.core.data.entities.ApiUser;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public class AuthRepositoryImpl implements AuthRepository {

    /**
     * Static, so every AuthRepositoryImpl instance shares it. It serializes the write in saveAuth,
     * the delete in logout and the building of the read Maybe in get.
     */
    private static final Object lock = new Object();

    private final AuthService authService;
    private final Preference<ApiAuth> authStore;

    AuthRepositoryImpl(AuthService authService, Preference<ApiAuth> authStore) {
        this.authService = authService;
        this.authStore = authStore;
    }

    @Override
    public Single<ApiAuth> signUp(String email, String password, String name) {
        return authService.signUp(email, password, name);
    }

    @Override
    public Maybe<ApiAuth> get() {
        synchronized (lock) {
            return PreferenceRx.toMaybe(authStore);
        }
    }

    /**
     * Arguments are forwarded in the order received.
     */
    @Override
    public Single<ApiAuth> registerUser(final AuthProvider authProvider, final String username, final String email, final String password, final ApiUser apiUser) {
        return this.authService.register(authProvider, username, email, password, apiUser);
    }

    @Override
    public Single<ApiAuth> login(String username, String password) {
        return authService.login(username, password);
    }

    @Override
    public Completable saveAuth(ApiAuth auth) {
        // fromAction defers the write until subscription, so a caller that never subscribes stores
        // nothing.
        return Completable.fromAction(() -> {
            synchronized (lock) {
                authStore.set(auth);
            }
        });
    }

    @Override
    public Completable logout() {
        // Like saveAuth, this runs only on subscription and under the same lock.
        return Completable.fromAction(() -> {
            synchronized (lock) {
                authStore.delete();
            }
        });
    }
}
