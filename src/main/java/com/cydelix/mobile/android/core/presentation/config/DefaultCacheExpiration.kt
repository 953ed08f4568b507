/*
 * Returns 3600 as the remote config fetch cache expiration, used as a lazy initializer.
 */
package com.cydelix.mobile.android.core.presentation.config

internal object DefaultCacheExpiration : () -> Long {
	override fun invoke() = getDefaultCacheExpirationTime()

	@SuppressWarnings("MagicNumber")
	private fun getDefaultCacheExpirationTime() = 3600L
}
