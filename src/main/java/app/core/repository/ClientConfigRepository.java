/*
 * Passes client config requests for a locale string straight to ClientConfigService and returns
 * its Single unchanged, adding no caching or error handling.
 */
package app.core.repository;

import app.data.api.ClientConfigService;

import com.cydelix.mobile.android.core.data.entities.ApiClientConfig;

import io.reactivex.Single;

public class ClientConfigRepository implements ClientConfigSource {

    private final ClientConfigService service;

    ClientConfigRepository(ClientConfigService service) {
        this.service = service;
    }

    @Override
    public Single<ApiClientConfig> get(String locale) {
        return service.get(locale);
    }
}
