/*
 * Keeps the last opened lesson in a preference: get reads it lazily and set writes it at once.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.CurrentLesson;
import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.Single;

/** Keeps the lesson the learner opened last. */
public class CurrentLessonStore {
  private final Preference<CurrentLesson> store;

  CurrentLessonStore(Preference<CurrentLesson> store) {
    this.store = store;
  }

  public Single<CurrentLesson> get() {
    // The preference is read at subscription, not when get is called, so a later set is seen.
    return Single.fromCallable(store::get);
  }

  public void set(CurrentLesson currentLesson) {
    store.set(currentLesson);
  }
}
