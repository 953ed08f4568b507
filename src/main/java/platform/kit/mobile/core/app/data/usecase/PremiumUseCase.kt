package platform.kit.mobile.core.app.data.usecase

import app.core.repository.AuthRepository
import app.core.repository.GooglePlayVerifier
import com.cydelix.mobile.android.core.data.entities.ApiGooglePlayVerification
import io.reactivex.Single

/**
 * Whether the logged-in learner has bought the full product, as the store's purchase verification answers for
 * the learner's session. Fails without a login.
 */
class PremiumUseCase(private val authRepository: AuthRepository, private val googlePlayVerifier: GooglePlayVerifier) {
    fun isPremium(): Single<Boolean> = authRepository.get().toSingle()
        .flatMap { googlePlayVerifier.verifyPurchase(PATH, "Bearer " + it.token, ApiGooglePlayVerification(PRODUCT_ID, "")) }
        .map { it.isPaid }

    private companion object {
        const val PATH = "purchases/verify"
        const val PRODUCT_ID = "full_access"
    }
}
