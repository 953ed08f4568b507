/*
 * Declares purchase verification as one asynchronous call that takes a request path, an
 * authorization header value and the verification payload.
 */
package app.core.repository;

import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerification;
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerificationResult;

import io.reactivex.Single;

public interface GooglePlayVerifier {
  Single<ApiGooglePlayVerificationResult> verifyPurchase(
      String path, String authHeader, ApiGooglePlayVerification verification);
}
