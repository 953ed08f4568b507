/*
 * Contract for fetching the list of learn languages for an authToken, domain and tld.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguages;

import io.reactivex.Single;

import java.util.List;

public interface LearnLanguagesSource {

    Single<List<ApiLearnLanguages>> fetchLearnLanguages(String authToken, String domain, String tld);

}
