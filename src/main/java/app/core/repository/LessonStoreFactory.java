/*
 * Dagger factory that wraps the LessonStoreDataSource from its provider in a new LessonStore on
 * every get(); create() is a static form of the constructor.
 */
package app.core.repository;

import app.data.api.LessonStoreDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonStoreFactory implements Factory<LessonStore> {
  private final Provider<LessonStoreDataSource> dataSource;

  public LessonStoreFactory(Provider<LessonStoreDataSource> dataSource) {
    this.dataSource = dataSource;
  }

  public static LessonStoreFactory create(Provider<LessonStoreDataSource> dataSource) {
    return new LessonStoreFactory(dataSource);
  }

  @Override
  public LessonStore get() {
    return new LessonStore(dataSource.get());
  }
}
