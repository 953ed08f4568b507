/*
 * Fetches a user's statistics for a source and target language pair from the backend as one
 * asynchronous result.
 */
package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiStatistics;

import io.reactivex.Single;

public interface StatisticsApi {

    Single<ApiStatistics> fetchStatistics(String userId, String sourceLanguage, String targetLanguage);
}
