/*
 * Fetches statistics through StatisticsApi and republishes each successful result on a
 * BehaviorSubject. Subscribers to statisticsStream() get the latest fetched value at once and
 * later values as they arrive. Failed fetches emit nothing on the stream.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiStatistics;

import app.data.api.StatisticsApi;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class StatisticsRepository implements StatisticsSource {
  private final StatisticsApi statisticsApi;
  /**
   * Starts empty, so subscribers that arrive before the first successful fetch receive nothing
   * until one succeeds.
   */
  private final Subject<ApiStatistics> statisticsSubject = BehaviorSubject.create();

  StatisticsRepository(StatisticsApi statisticsApi) {
    this.statisticsApi = statisticsApi;
  }

  @Override
  public Single<ApiStatistics> fetchStatistics(String userId, String sourceLanguage, String targetLanguage) {
    return statisticsApi.fetchStatistics(userId, sourceLanguage, targetLanguage)
        .doOnSuccess(statisticsSubject::onNext);

  }

  @Override
  public Observable<ApiStatistics> statisticsStream() {
    return statisticsSubject;
  }
}
