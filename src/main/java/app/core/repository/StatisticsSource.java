/*
 * Pairs a one-shot statistics fetch for a user and a language pair with an observable stream of
 * statistics.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiStatistics;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface StatisticsSource {

  Single<ApiStatistics> fetchStatistics(String userId, String sourceLanguage, String targetLanguage);

  Observable<ApiStatistics> statisticsStream();
}
