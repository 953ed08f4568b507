/*
 * Sends a purchase verification to a path with an auth header; the Single emits the verification
 * result.
 */
package app.data.api;

import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerification;
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerificationResult;

import io.reactivex.Single;

public interface GooglePlayApi {

    Single<ApiGooglePlayVerificationResult> verifyPurchase(String path, String authHeader, ApiGooglePlayVerification verification);
}
