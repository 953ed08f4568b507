/*
 * Implements GooglePlayVerifier by passing the path, header and payload unchanged to
 * GooglePlayApi.
 */
package app.core.repository;

import app.data.api.GooglePlayApi;

import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerification;
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerificationResult;

import io.reactivex.Single;

public class GooglePlayVerifierImpl implements GooglePlayVerifier {

  private GooglePlayApi api;

  public GooglePlayVerifierImpl(GooglePlayApi api) {
    this.api = api;
  }

  @Override
  public Single<ApiGooglePlayVerificationResult> verifyPurchase(
      String path, String authHeader, ApiGooglePlayVerification verification) {
    // There is no mapping or side effect here: the result and any error come straight from the
    // API's Single.
    return api.verifyPurchase(path, authHeader, verification);
  }
}
