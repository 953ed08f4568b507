package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;

import io.reactivex.Single;

public interface LanguageCombinationService {

    /** Answers the given combination with the learn languages the backend offers along with it. */
    Single<ApiLanguageCombination> fetch(ApiLanguageCombination combination);
}
