/*
 * Lists the learn languages for a token, domain and tld passed as given.
 */
package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguages;

import io.reactivex.Single;

import java.util.List;

public interface LearnLanguagesService {

    Single<List<ApiLearnLanguages>> getLearnLanguages(String authToken, String domain, String tld);
}
