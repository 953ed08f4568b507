/*
 * Declares the lesson operations: loading one lesson, checking whether it is cached, reporting it
 * finished, fetching one by a fetch request, and getting a tutorial. The parameter order differs
 * between methods: isLessonCached takes lessonRequest before lessonId, while loadLesson and
 * finishLesson take it after.
 */
package app.core.repository;

import app.core.content.LessonRequest;
import app.mobile.client.android.core.domain.model.LessonItem;

import com.cydelix.mobile.android.core.data.entities.LessonFetchRequest;
import com.cydelix.mobile.android.core.data.entities.Proficiency;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface LessonFinishSource {
  Single<LessonItem> loadLesson(String userId, String courseId, String unitId,
      String lessonId, LessonRequest lessonRequest);

  Single<Boolean> isLessonCached(String userId, String courseId, String unitId,
      LessonRequest lessonRequest, String lessonId);

  Completable finishLesson(String userId, String courseId, String unitId, String lessonId, String token,
      LessonRequest lessonRequest);

  Single<LessonItem> fetchLesson(String userId, String courseId, LessonFetchRequest lessonFetchRequest);

  /** The tutorial (demo lesson) of a learn language for a native language and proficiency. */
  Single<LessonItem> getTutorial(String nativeLanguage, String learnLanguage, Proficiency proficiency);
}
