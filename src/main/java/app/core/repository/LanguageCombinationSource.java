/*
 * Contract for language combinations. fetch loads one, get reads the current one if present, and
 * observeCombinations streams fetched combinations.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface LanguageCombinationSource {

    Single<ApiLanguageCombination> fetch(ApiLanguageCombination languageCombination);

    Maybe<ApiLanguageCombination> get();

    Observable<ApiLanguageCombination> observeCombinations();

}
