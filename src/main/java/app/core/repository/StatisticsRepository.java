package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiStatistics;

import app.data.api.StatisticsApi;

import e.b.k.b_2;
import e.b.k.e_2;
import io.reactivex.Observable;
import io.reactivex.Single;

public class StatisticsRepository implements StatisticsSource {
  private final StatisticsApi statisticsApi;
  /**
   * There is one subject per repository instance. fetchStatistics passes results to its onNext,
   * and statisticsStream hands the subject out.
   */
  private final e_2<ApiStatistics> statisticsSubject = b_2.b();

  StatisticsRepository(StatisticsApi statisticsApi) {
    this.statisticsApi = statisticsApi;
  }

  @Override
  public Single<ApiStatistics> fetchStatistics(String userId, String sourceLanguage, String targetLanguage) {
    return statisticsApi.fetchStatistics(userId, sourceLanguage, targetLanguage)
        .d(statisticsSubject::onNext);

  }

  @Override
  public Observable<ApiStatistics> statisticsStream() {
    // Subscribers see results from every fetch made through this instance, not only their own.
    return statisticsSubject;
  }
}
