package app.lib.common.android.core.service.registration

import com.cydelix.mobile.android.core.data.entities.ApiUser
import io.reactivex.Single

/**
 * Sends the fields of a registration form to the backend, which answers the user or the fields it
 * refuses.
 */
interface RegistrationService {
    fun register(user: ApiUser): Single<ApiUser>
}
