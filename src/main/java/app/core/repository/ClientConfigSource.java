/*
 * Contract for fetching the client config for a given locale string.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiClientConfig;

import io.reactivex.Single;

public interface ClientConfigSource {

    Single<ApiClientConfig> get(String locale);

}
