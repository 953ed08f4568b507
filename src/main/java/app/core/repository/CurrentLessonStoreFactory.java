/*
 * Dagger factory that wraps the Preference<CurrentLesson> from its provider in a new
 * CurrentLessonStore on each get(); create() is a static form of the constructor.
 */
package app.core.repository;

import com.f2prateek.rx.preferences2.Preference;

import com.cydelix.mobile.android.core.data.entities.CurrentLesson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentLessonStoreFactory implements Factory<CurrentLessonStore> {
  private final Provider<Preference<CurrentLesson>> store;

  public CurrentLessonStoreFactory(Provider<Preference<CurrentLesson>> store) {
    this.store = store;
  }

  public static CurrentLessonStoreFactory create(Provider<Preference<CurrentLesson>> store) {
    return new CurrentLessonStoreFactory(store);
  }

  @Override
  public CurrentLessonStore get() {
    return new CurrentLessonStore(store.get());
  }
}
