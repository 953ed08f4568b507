package com.cydelix.mobile.android.core.presentation.config

import io.reactivex.Single

/**
 * Provides us with Firebase instance token
 */
interface TokenProvider {
	/**
	 * Each subscription yields exactly one token string.
	 */
	fun getToken(): Single<String>
}
