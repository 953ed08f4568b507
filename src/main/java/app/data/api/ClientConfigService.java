/*
 * Fetches the app's client configuration from the backend for one locale.
 */
package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiClientConfig;

import io.reactivex.Single;

public interface ClientConfigService {

    Single<ApiClientConfig> get(String locale);
}
