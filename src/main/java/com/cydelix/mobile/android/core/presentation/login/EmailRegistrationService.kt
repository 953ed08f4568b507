package com.cydelix.mobile.android.core.presentation.login

import com.cydelix.mobile.android.core.data.entities.ApiUser
import io.reactivex.Completable

/**
 * Registers an account with e-mail and password and logs it in.
 */
interface EmailRegistrationService {
    fun register(user: ApiUser): Completable
}
