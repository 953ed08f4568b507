/*
 * Declares the backend calls around playing a lesson: reporting its finish, fetching its learning
 * data and fetching a tutorial chosen by language pair and proficiency.
 */
package app.data.progress.sync;

import com.cydelix.mobile.android.core.data.entities.Proficiency;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.LessonFinish;

import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.Single;

/** The backend's lessons: their learning data (in the lesson format of LessonItem) and their completion. */
public interface LessonUpdater {

    /**
     * Takes only the target language, while fetchLearningData also needs the source language.
     */
    Completable sendLessonFinish(String userId, String courseId, String unitId, String lessonId, String targetLanguage,
            LessonFinish lessonFinish);

    /**
     * The answer is an unparsed JSONObject, so callers turn it into a typed lesson themselves.
     */
    Single<JSONObject> fetchLearningData(String userId, String courseId, String unitId, String lessonId,
            String sourceLanguage, String targetLanguage);

    Single<JSONObject> fetchTutorial(String nativeLanguage, String learnLanguage, Proficiency proficiency);
}
