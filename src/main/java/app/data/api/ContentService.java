package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguage;

import java.util.List;

import io.reactivex.Single;

/** The backend's course content of a learn language, and the lessons a user has finished. */
public interface ContentService {

    Single<ApiLearnLanguage> getLearnLanguage(String userId, String learnLanguage, String locale);

    Single<List<String>> getCompletedLessons(String userId);
}
