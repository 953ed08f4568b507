/*
 * Forwards the authToken, domain and tld arguments unchanged to LearnLanguagesService and returns
 * its Single list, adding no caching, mapping or error handling.
 */
package app.core.repository;

import app.data.api.LearnLanguagesService;

import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguages;

import io.reactivex.Single;

import java.util.List;

public class LearnLanguagesRepository implements LearnLanguagesSource {

    private final LearnLanguagesService service;

    public LearnLanguagesRepository(LearnLanguagesService service) {
        this.service = service;
    }

    @Override
    public Single<List<ApiLearnLanguages>> fetchLearnLanguages(String authToken, String domain, String tld) {
        return service.getLearnLanguages(authToken, domain, tld);
    }
}
