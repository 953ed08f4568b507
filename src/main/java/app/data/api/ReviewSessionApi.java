package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary;
import com.cydelix.mobile.android.core.data.entities.ApiVocabulary;
import com.cydelix.mobile.android.core.data.entities.ReviewType;

import io.reactivex.Completable;
import io.reactivex.Single;

/** The backend's review API: the learner's due vocabulary page by page, and the answers given to it. */
public interface ReviewSessionApi {

    /** The first page, of the backend's page size. */
    Single<ApiVocabulary> getVocabulary(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType);

    Single<ApiVocabulary> getVocabularyPage(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType, int offset, int limit);

    Completable updateVocabulary(String fromLanguage, String courseId, String toLanguage, ReviewType reviewType, ApiUpdatedVocabulary vocabulary);
}
